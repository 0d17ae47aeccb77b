package com.garvolix.seekliving.ui.main.find.search.adapter;

// SKELETON-D
public class SearchHistoryAdapter {
}
