/*
 * Draws section headers over a list of City rows. getItemOffsets reserves mSectionHeight pixels
 * above the first row and above every row whose section differs from the row before it. onDraw
 * paints a header band with the section text into that space, and onDrawOver paints a sticky
 * header for the first visible row's section. mData, set by the constructor or setData, is read by
 * layout position, so it must follow the adapter's order.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private List<City> mData;
    /**
     * Header height and text size are raw pixels, not scaled for screen density.
     */
    private int mSectionHeight = 70;

    private int mBgColor = Color.parseColor("#F8F9FB");
    private int mTextColor = Color.parseColor("#000000");
    private int mTextSize = 50;

    private Paint mBgPaint;
    private TextPaint mTextPaint;
    private Rect mBounds;

    public SectionItemDecoration(Context context, List<City> data) {
        mData = data;
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(mBgColor);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mBounds = new Rect();
    }

    public void setData(List<City> data) {
        mData = data;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            // No header is drawn when the list is missing or empty, or when a view's position has
            // no matching entry.
            if (mData == null || mData.isEmpty() || position > mData.size() - 1 || position <= -1) {
                continue;
            }
            if (position == 0) {
                drawSection(c, left, right, child, params, position);
            } else {
                // A band is drawn only where the section name changes; a row with a null section
                // never starts one.
                if (mData.get(position).getSection() != null && !mData.get(position).getSection().equals(mData.get(position - 1).getSection())) {
                    drawSection(c, left, right, child, params, position);
                }
            }
        }
    }

    private void drawSection(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        // 此处调整Decoration的高度
        c.drawRect(left, child.getTop() - params.topMargin - mSectionHeight, right, child.getTop() - params.topMargin, mBgPaint);
        // The band is still painted when the section is null; only the text is skipped.
        if (mData.get(position).getSection() == null) {
            return;
        }
        mTextPaint.getTextBounds(mData.get(position).getSection(), 0, mData.get(position).getSection().length(), mBounds);
        // The baseline sits half the band height minus half the text height above the row's top.
        // For a text 36px tall, 35 - 18 = 17, so the baseline is 17px above the row.
        c.drawText(mData.get(position).getSection(), child.getPaddingLeft(), child.getTop() - params.topMargin - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager; a negative position means no item is laid out.
        int firstPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstPosition < 0) {
            return;
        }
        if (mData == null || mData.isEmpty()) {
            return;
        }
        String section = mData.get(firstPosition).getSection();
        if (section == null) {
            return;
        }
        View child = parent.findViewHolderForLayoutPosition(firstPosition).itemView;
        boolean flag = false;
        //当前第一个可见的Item的下一个Item position小于数据源的size, 防止“最后一个条目”越界
        if (firstPosition + 1 < mData.size()) {
            //当前第一个可见的Item的与下一个Item的“组”名不同, 说名已经是该组的最后一个Item
            if (null != section && !section.equals(mData.get(firstPosition + 1).getSection())) {
                //当该Item即将划出顶部,“组Item” 开始被顶上去, 效果实现
                if (child.getHeight() + child.getTop() < mSectionHeight) {
                    // When the section's last row scrolls up far enough, the header is shifted up
                    // by the shortfall. For example, with height 100 and top -50 the bottom is at
                    // 50, so the canvas moves up 20px. The canvas is restored only when this shift
                    // was applied.
                    c.save();
                    flag = true;
                    c.translate(0, child.getHeight() + child.getTop() - mSectionHeight);
                }
            }
        }
        // The sticky band spans the padded width at the top padding, and its text uses the same
        // centring as drawSection.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mSectionHeight, mBgPaint);
        mTextPaint.getTextBounds(section, 0, section.length(), mBounds);
        c.drawText(section, child.getPaddingLeft(), parent.getPaddingTop() + mSectionHeight - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
        if (flag) {
            c.restore();
        }
    }

    @Override // 此处给 Decoration 预留的高度,
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (mData == null || mData.isEmpty() || position > mData.size() - 1 || position <= -1) {
            return;
        }
        // Offsets follow the same rule as onDraw, so every painted band has space reserved above
        // its row. Rows in the same section as the previous row keep zero offsets.
        if (position == 0) {
            outRect.set(0, mSectionHeight, 0, 0);
        } else {
            if (mData.get(position).getSection() != null && !mData.get(position).getSection().equals(mData.get(position - 1).getSection())) {
                outRect.set(0, mSectionHeight, 0, 0);
            }
        }
    }
}
