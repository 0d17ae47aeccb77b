package com.garvolix.seekliving.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows its first lines with a "全文" toggle when it is longer, and the whole text with
 * "收起" once opened. The open/closed state can be read and handed back with new text, so a
 * recycled list row keeps it.
 */
public class StretchyTextView extends LinearLayout implements View.OnClickListener {

    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;
    private static final int MAX_LINES = 3;

    private final TextView contentTv;
    private final TextView toggleTv;
    private int mState = STATE_COLLAPSED;

    public StretchyTextView(Context context) {
        this(context, null);
    }

    public StretchyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentTv = new TextView(context);
        contentTv.setTextSize(14);
        contentTv.setTextColor(0xFF666666);
        contentTv.setLineSpacing(0, 1.2f);
        addView(contentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleTv = new TextView(context);
        toggleTv.setTextSize(14);
        toggleTv.setTextColor(0xFF1E88E5);
        toggleTv.setVisibility(GONE);
        toggleTv.setOnClickListener(this);
        addView(toggleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public int getmState() {
        return mState;
    }

    public void setContentTextColor(int color) {
        contentTv.setTextColor(color);
    }

    public void setContent(CharSequence text, int state) {
        mState = state;
        contentTv.setText(text);
        toggleTv.setVisibility(GONE);
        refresh();
    }

    /** Lays the text out in full once, then collapses or opens it by its real line count. */
    private void refresh() {
        contentTv.setMaxLines(Integer.MAX_VALUE);
        contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                apply();
                return false;
            }
        });
        contentTv.requestLayout();
    }

    private void apply() {
        if (contentTv.getLineCount() <= MAX_LINES) {
            toggleTv.setVisibility(GONE);
            contentTv.setMaxLines(Integer.MAX_VALUE);
            return;
        }
        toggleTv.setVisibility(VISIBLE);
        if (mState == STATE_EXPANDED) {
            contentTv.setMaxLines(Integer.MAX_VALUE);
            toggleTv.setText("收起");
        } else {
            contentTv.setMaxLines(MAX_LINES);
            toggleTv.setText("全文");
        }
    }

    @Override
    public void onClick(View v) {
        mState = mState == STATE_EXPANDED ? STATE_COLLAPSED : STATE_EXPANDED;
        refresh();
    }
}
