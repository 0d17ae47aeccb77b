package com.garvolix.seekliving.db.position;

// SKELETON-D
public class PositionTagModel {
}
