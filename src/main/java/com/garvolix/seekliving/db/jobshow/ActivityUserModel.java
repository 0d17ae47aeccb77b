package com.garvolix.seekliving.db.jobshow;

// SKELETON-D
public class ActivityUserModel {
}
