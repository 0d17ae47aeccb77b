package com.garvolix.label.tagview;

// SKELETON-D
public class TagInfo {
    public enum Direction {}
}
