/*
 * Empty model class with no fields or methods, so its instances carry no data.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class ApplyOkJobMode {
}
