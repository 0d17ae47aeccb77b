package com.garvolix.seekliving.db.team;

// SKELETON-D
public class TeamTable {
}
