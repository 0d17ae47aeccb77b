package com.garvolix.seekliving.ui.main.me.profile.adapter;

// SKELETON-D
public class MeLiveAdapter {
}
