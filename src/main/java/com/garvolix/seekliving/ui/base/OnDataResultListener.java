/*
 * Callbacks that deliver a result Bundle by request code or by page tag.
 */
package com.garvolix.seekliving.ui.base;

import android.os.Bundle;

public interface OnDataResultListener {

    void onFragmentResult(int requestCode, Bundle bundle);

    void  setResult(String pageTag, Bundle data, int resultCode);
}
