/*
 * Click callback that receives the clicked view and its row position, registered on the list
 * adapter.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation;

import android.view.View;

public interface InnerItemOnclickListener {
     void itemClick(View v, int position);
}
