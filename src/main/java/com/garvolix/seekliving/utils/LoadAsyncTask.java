package com.garvolix.seekliving.utils;

// SKELETON-D
public class LoadAsyncTask {
    public interface OnLoadListener {}
}
