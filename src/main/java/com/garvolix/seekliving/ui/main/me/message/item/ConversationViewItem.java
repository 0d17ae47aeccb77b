package com.garvolix.seekliving.ui.main.me.message.item;

// SKELETON-D
public class ConversationViewItem {
}
