package com.garvolix.seekliving.moguding_3_0.model;

/**
 * 注册返回信息
 */

public class UserRegisterModel {
}
