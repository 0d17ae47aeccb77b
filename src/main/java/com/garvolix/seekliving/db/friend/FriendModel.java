package com.garvolix.seekliving.db.friend;

// SKELETON-D
public class FriendModel {
}
