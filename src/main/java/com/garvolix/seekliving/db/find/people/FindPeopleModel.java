package com.garvolix.seekliving.db.find.people;

import com.garvolix.seekliving.db.model.UserModel;

/**
 * 获取热点好友
 * 
 * 
 */
public class FindPeopleModel extends UserModel {

}
