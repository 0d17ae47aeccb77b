package com.garvolix.seekliving.ui.main.me.message.chat;

// SKELETON-D
public class ShowBigImage {
}
