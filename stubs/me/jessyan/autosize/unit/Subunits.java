// Stand-in for AndroidAutoSize's Subunits: the less common units a layout may be adapted in.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
