package com.garvolix.label.model;

// SKELETON-D
public class TagInfoModel {
}
