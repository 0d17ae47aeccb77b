package com.garvolix.label.tagview;

// SKELETON-D
public class TagsView {
}
