package com.garvolix.seekliving.utils;

// SKELETON-D
public class SmileUtils {
}
