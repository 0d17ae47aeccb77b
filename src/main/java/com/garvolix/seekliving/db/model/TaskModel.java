/*
 * Persisted model type with no fields beyond those of BaseModel.
 */
package com.garvolix.seekliving.db.model;

import com.garvolix.libs.db.BaseModel;

public class TaskModel extends BaseModel {

}
