package com.sm.lib.util;

// SKELETON-D
public class ImageCache {
}
