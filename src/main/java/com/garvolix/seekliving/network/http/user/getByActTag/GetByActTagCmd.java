package com.garvolix.seekliving.network.http.user.getByActTag;

// SKELETON-D
public class GetByActTagCmd {
}
