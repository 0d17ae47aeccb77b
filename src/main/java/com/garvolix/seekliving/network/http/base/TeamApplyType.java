package com.garvolix.seekliving.network.http.base;

// SKELETON-D
public enum TeamApplyType {
}
