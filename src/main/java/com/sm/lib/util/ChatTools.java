package com.sm.lib.util;

// SKELETON-D
public class ChatTools {
}
