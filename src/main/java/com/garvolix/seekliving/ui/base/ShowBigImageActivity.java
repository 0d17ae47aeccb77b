package com.garvolix.seekliving.ui.base;

// SKELETON-D
public class ShowBigImageActivity {
}
