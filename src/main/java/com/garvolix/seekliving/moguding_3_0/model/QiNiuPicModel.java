/*
 * Carries one package-private String, namePic, with no accessors.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class QiNiuPicModel {

    String namePic;
}
