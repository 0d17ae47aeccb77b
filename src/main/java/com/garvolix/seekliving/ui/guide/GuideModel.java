/*
 * An empty class with no fields or methods, so its instances hold no state.
 */
package com.garvolix.seekliving.ui.guide;

public class GuideModel {
}
