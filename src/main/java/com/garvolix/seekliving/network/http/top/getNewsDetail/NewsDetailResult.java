package com.garvolix.seekliving.network.http.top.getNewsDetail;

// SKELETON-D
public class NewsDetailResult {
}
