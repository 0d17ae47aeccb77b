package com.garvolix.seekliving.network.entity;

// SKELETON-D
public class DataBaseLevelEntity {
}
