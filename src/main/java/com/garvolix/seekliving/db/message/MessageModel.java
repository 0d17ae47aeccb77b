package com.garvolix.seekliving.db.message;

// SKELETON-D
public class MessageModel {
}
