package com.garvolix.seekliving.db.college;

// SKELETON-D
public class CollegeModel {
}
