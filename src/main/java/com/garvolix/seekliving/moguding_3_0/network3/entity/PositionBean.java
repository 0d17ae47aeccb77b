/*
 * Declares an empty type with no fields or methods, so an instance carries no data.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class PositionBean {
}
