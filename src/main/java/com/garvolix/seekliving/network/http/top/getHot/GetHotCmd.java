package com.garvolix.seekliving.network.http.top.getHot;

// SKELETON-D
public class GetHotCmd {
}
