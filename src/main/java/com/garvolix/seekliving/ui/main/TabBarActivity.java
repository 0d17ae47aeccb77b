package com.garvolix.seekliving.ui.main;

// SKELETON-D
public class TabBarActivity {
}
