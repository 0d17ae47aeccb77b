package com.garvolix.seekliving.network.http.base;

// SKELETON-D
public class HttpUserTagModel {
}
