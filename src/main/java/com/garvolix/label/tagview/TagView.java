/*
 * Builds a tag marker in code as a horizontal row: a white dot with a translucent dark border, and
 * single-line white 12sp text on a rounded dark background. The constructor creates both children
 * but adds neither, so a subclass must call addParts once. setData stores the TagInfo and shows
 * its name. A tap anywhere on the row hands this view and the stored data to whichever
 * TagViewListener is set at tap time.
 */
package com.garvolix.label.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tag on a picture: a white dot and the tag text on a dark rounded label. Subclasses put the dot
 * on the left or the right side; a tap reports the tag's data to the TagViewListener.
 */
public abstract class TagView extends LinearLayout {

    public interface TagViewListener {
        void onTagViewClicked(View view, TagInfo info);
    }

    protected final View dotView;
    protected final TextView textView;
    private TagInfo data;
    private TagViewListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        // 0x99000000 is black at alpha 0x99, the same colour as the label background below.
        dot.setStroke(dp(2), 0x99000000);
        dotView.setBackground(dot);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setSingleLine(true);
        int pad = dp(8);
        // Vertical padding is a quarter of the side padding. At density 2, dp(8) is 16 px at the
        // sides and 4 px at top and bottom.
        textView.setPadding(pad, pad / 4, pad, pad / 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(dp(10));
        textView.setBackground(bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored. Because both fields are read here,
                // setting them after construction still works.
                if (listener != null) {
                    listener.onTagViewClicked(TagView.this, data);
                }
            }
        });
    }

    /** Adds the dot and the text in the subclass's order. */
    protected void addParts(boolean dotFirst) {
        // Runs once per view. Adding dotView or textView again throws IllegalStateException, since
        // each already has a parent.
        LayoutParams dotLp = new LayoutParams(dp(10), dp(10));
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (dotFirst) {
            textLp.leftMargin = dp(4);
            addView(dotView, dotLp);
            addView(textView, textLp);
        } else {
            textLp.rightMargin = dp(4);
            addView(textView, textLp);
            addView(dotView, dotLp);
        }
    }

    public void setData(TagInfo data) {
        this.data = data;
        // Null data shows empty text, and a tap then passes null to the listener.
        textView.setText(data == null ? "" : data.bname);
    }

    public TagInfo getData() {
        return data;
    }

    public void setTagViewListener(TagViewListener listener) {
        this.listener = listener;
    }

    protected int dp(int value) {
        // The cast truncates: 3 dp at density 1.5 is 4.5 px, which gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
