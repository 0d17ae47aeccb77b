package com.garvolix.seekliving.ui.main.jobshow.model;

// SKELETON-D
public class AdvModel {
}
