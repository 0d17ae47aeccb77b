package com.garvolix.seekliving.network.http.activity.getByTag;

// SKELETON-D
public class GetByTagCmd {
}
