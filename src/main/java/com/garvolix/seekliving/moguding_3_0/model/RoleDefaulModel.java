/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class RoleDefaulModel {
}
