package com.garvolix.libs.db;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 所有模型都必须要继承该类
 */
@DatabaseTable
public class BaseModel {

}
