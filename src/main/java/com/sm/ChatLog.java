package com.sm;

// SKELETON-D
public class ChatLog {
}
