/*
 * A focusable popup that lists ActionItem titles just below an anchor view, pushed toward the
 * right edge of the screen. addAction and cleanAction edit the backing list and mark it dirty.
 * show() rebuilds the adapter only when that flag is set, so list changes become visible on the
 * next show. Tapping a row dismisses the popup and then reports the item and its index to the
 * registered ListPopupwindow listener.
 */
package com.garvolix.seekliving.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.widget.ActionItem;
import com.garvolix.seekliving.util.widget.ListPopupwindow;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;

public class PracticeGroupSelectWindow extends PopupWindow {
    private ListView mListView;

    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

    /**
     * Used as a raw pixel offset in show(), with no dp conversion.
     */
    protected final int LIST_PADDING = 10;

    /**
     * Reused on every show() call so that no new objects are allocated. Only its bottom edge feeds
     * the y position.
     */
    private Rect mRect = new Rect();

    private final int[] mLocation = new int[2];


    private Context mContext;
    private ListPopupwindow.OnItemOnClickListener mItemOnClickListener;

    /**
     * 0 is Gravity.NO_GRAVITY, which is the gravity passed to showAtLocation.
     */
    private int popupGravity = 0;

    /**
     * Starts false, so if no action is ever added, show() never sets an adapter and the list stays
     * empty.
     */
    private boolean mIsDirty;

    public PracticeGroupSelectWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The weight parameter is the width passed to setWidth.
     */
    public PracticeGroupSelectWindow(Context context, int weight, int height) {
        this.mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(weight);
        setHeight(height);

        // A background is set so that touches outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(mContext).inflate(
                R.layout.popup_group_select_layout, null));
        setAnimationStyle(R.style.TopBottomPopAnimationFade);
        initUI();
    }

    private void initUI() {
        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismisses first, then looks up the item by the clicked index in mActionItems,
                // the same list the adapter reads.
                dismiss();
                if (null != mItemOnClickListener) {
                    mItemOnClickListener.onItemClick(mActionItems.get(i), i);
                }
            }
        });
    }

    /**
     * x = display width − 10 − getWidth()/2, and y = anchor bottom + 2dp. For example, with a
     * 1080px display and a 400px width, x = 1080 − 10 − 200 = 870. With WRAP_CONTENT (−2) as the
     * width, getWidth()/2 is −1, so x = 1071.
     */
    public void show(View view) {
        view.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());
        if (mIsDirty) {
            populateActions();
        }
        showAtLocation(view, popupGravity,
                Tools.getDisplayWidth(mContext) - LIST_PADDING - getWidth() / 2,
                mRect.bottom + Tools.dip2px(mContext, 2));
    }

    private void populateActions() {
        // The flag is cleared and a new adapter is built over the live list. Later adds only reach
        // the screen through another show().
        mIsDirty = false;
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mActionItems.size();
            }

            @Override
            public Object getItem(int i) {
                return mActionItems.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Styling is applied only when a new TextView is created. Recycled views keep it
                // and only get new text.
                TextView textView = null;
                if (null == view) {
                    textView = new TextView(mContext);
                    textView.setTextColor(mContext.getResources().getColor
                            (R.color.app_text_brown_color));
                    textView.setTextSize(16);
                    textView.setGravity(Gravity.CENTER);
                    int pading = Tools.dip2px(mContext, 10);
                    int padingh = Tools.dip2px(mContext, 8);
                    // Padding is 8dp left, 10dp top, 10dp right and 8dp bottom.
                    textView.setPadding(padingh, pading, Tools.dip2px(mContext, 10), padingh);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    textView = (TextView) view;
                }
                textView.setText(mActionItems.get(i).mTitle);
                return textView;
            }
        });
    }

    public void addAction(ActionItem item) {
        // A null item is ignored. Duplicate items are allowed and each one gets its own row.
        if (null != item) {
            mActionItems.add(item);
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        // Only a non-empty list is cleared and marked dirty, so clearing an empty list does not
        // force a rebuild.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    public ActionItem getAction(int position) {
        // Returns null instead of throwing when the position is out of range, for example −1 or
        // size().
        if (position < 0 || position >= mActionItems.size()) {
            return null;
        }
        return mActionItems.get(position);
    }

    public void setItemOnClickListener(
            ListPopupwindow.OnItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        public void onItemClick(ActionItem item, int position);
    }
}
