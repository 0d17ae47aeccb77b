package com.garvolix.seekliving.ui.main.me.friend.adapter;

// SKELETON-D
public class MutualFriendAdapter {
}
