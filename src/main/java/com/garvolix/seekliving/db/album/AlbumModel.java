package com.garvolix.seekliving.db.album;

// SKELETON-D
public class AlbumModel {
}
