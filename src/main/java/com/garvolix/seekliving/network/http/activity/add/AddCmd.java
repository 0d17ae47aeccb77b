package com.garvolix.seekliving.network.http.activity.add;

// SKELETON-D
public class AddCmd {
}
