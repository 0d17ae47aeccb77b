/*
 * A plain ListView subclass used for score records: its three constructors pass their arguments
 * straight to ListView and add no behaviour of their own.
 */
package com.garvolix.seekliving.ui.main.me.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyScoreRecordListView extends ListView {

    public MyScoreRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScoreRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScoreRecordListView(Context context) {
        super(context);
    }

}
