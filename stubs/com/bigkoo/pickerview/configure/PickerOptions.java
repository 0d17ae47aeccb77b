// Stand-in for Android-PickerView 4.1.x's PickerOptions: the settings the builders collect for the views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public CustomListener customListener;
    public int layoutRes;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String[] labels = {"", "", "", "", "", ""};
    public boolean cyclic, centerLabel = true, isDialog, outSideCancelable = true;
    public String titleText = "", submitText = "确定", cancelText = "取消";
    /**
     * In this stub both default to 0, which is a fully transparent color; the library's
     * PickerOptions starts them as visible grey shades.
     */
    public int dividerColor, textColorCenter;
    public int textSizeContent = 18;
}
