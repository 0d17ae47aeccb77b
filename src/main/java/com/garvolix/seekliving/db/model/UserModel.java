package com.garvolix.seekliving.db.model;

// SKELETON-D
public class UserModel {
}
