package com.garvolix.seekliving.ui.main.find.master.adapter;

// SKELETON-D
public class FindMasterTabIndicatorAdapter {
}
