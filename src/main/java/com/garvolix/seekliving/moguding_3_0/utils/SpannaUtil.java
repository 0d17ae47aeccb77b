/*
 * Fills a TextView with items shown as bold, colored, underline-free clickable spans, followed by
 * a plain message. setSpanTv joins the items with a separator, turns on LinkMovementMethod so the
 * spans receive taps, and passes the text to addClickablePart, which finds each item and attaches
 * a span. Every span reports to one static listener that is read at tap time, so the last
 * setSpanItemClickListener call decides who receives the clicks.
 */
package com.garvolix.seekliving.moguding_3_0.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class SpannaUtil  {
    private static int fromIndex = 0;
    private static OnSpanItemClickListener spanItemClickListener;

    /**
     * @param textView    textview
     * @param spannaItems 可点击的文字数据
     * @param context     上下文
     * @param splitStr    可点击文字之间的分隔符
     * @param color       可点击文字的色值
     * @param msg         设置在文字请假的提醒语
     */
    public static void setSpanTv(TextView textView, String[] spannaItems, Context context, String splitStr,
                                 int color, String msg) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < spannaItems.length; i++) {
            sb.append(spannaItems[i]).append(splitStr);
        }
        // Drops the trailing separator: items {"A","B"} with "、" give "A、B、" and then "A、B". An
        // empty array makes lastIndexOf return -1, and substring then throws.
        String tvStr = sb.substring(0, sb.lastIndexOf(splitStr));

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);

        textView.setText(addClickablePart(context, tvStr, splitStr, color, msg), TextView.BufferType.SPANNABLE);
    }

    public static SpannableStringBuilder addClickablePart(Context context, String tvStr, String splitStr, int color, String msg) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(tvStr);
        // String.split reads splitStr as a regular expression, while setSpanTv joined with it
        // literally; a plain separator such as "、" splits back into the original items.
        String[] split = tvStr.split(splitStr);
        // 每段文字都从头查找位置
        fromIndex = 0;
        if (split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                final String name = split[i];

                // Searching from the end of the previous match gives repeated names their own
                // spans: in "A、A" the second A is found at index 2, not 0.
                int start = tvStr.indexOf(name, fromIndex);
                int end = name.length() + start;

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (null != spanItemClickListener) {
                            spanItemClickListener.onSpanItemClick(widget, name);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                        ds.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                };
                fromIndex = end;
                ssb.setSpan(clickableSpan, start, end, 0);

            }
        }
        ssb.append(msg);
        return ssb;
    }

    public static void setSpanItemClickListener(OnSpanItemClickListener listener) {
        spanItemClickListener = listener;
    }

    /**
     * 可点击文字的点击事件回调
     */
    public interface OnSpanItemClickListener {
        void onSpanItemClick(View v, String spanItemStr);
    }
}
