package com.garvolix.seekliving.network.base;

// SKELETON-D
public class BaseHttpHeaderResult {
}
