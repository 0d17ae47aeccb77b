// Stand-in for XPopup 1.8.x's OnSelectListener: the position and text of the entry picked in a popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
