package com.garvolix.seekliving.ui.main.find.people.detail.adapter;

// SKELETON-D
public class TeamImageAdapter {
}
