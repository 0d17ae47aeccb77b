package com.garvolix.seekliving.ui.main.me.message.group.item;

// SKELETON-D
public class TeamViewItem {
}
