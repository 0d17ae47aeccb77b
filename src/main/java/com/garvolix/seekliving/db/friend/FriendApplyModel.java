package com.garvolix.seekliving.db.friend;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No table name is given, so the library derives it from the class name.
 */
@DatabaseTable
public class FriendApplyModel {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String name;
	
	
	
}
