// Stand-in for Android-PickerView 4.1.x's OnOptionsSelectListener: the picked index in each level.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
