/*
 * Feeds a ListView from a list of BaseAdapterItem objects. Each item builds its own row view,
 * while the adapter only counts, looks up and classifies the items. getItemViewType maps an item's
 * class to an id from the ViewType enum, so the list recycles rows only among items of the same
 * kind. AuthAdapterModel is the data an item carries, and OnAuthActionListener is the click
 * callback set on a button item.
 */
package com.garvolix.seekliving.ui.auth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.seekliving.ui.auth.item.AuthButtonViewItem;
import com.garvolix.seekliving.ui.auth.item.AuthHeadViewItem;
import com.garvolix.seekliving.ui.auth.item.AuthTextViewItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

import java.util.List;

public class AuthAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied: callers add to this list and then call notifyDataSetChanged.
     */
    private List<BaseAdapterItem> mList;

    public AuthAdapter(Context mContext, List<BaseAdapterItem> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BaseAdapterItem getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public int getViewTypeCount() {
        // Returns three, one per ViewType constant; every id that getItemViewType returns must lie
        // in 0..2, and the enum ids 0, 1 and 2 keep to that range.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof AuthButtonViewItem) {
            return ViewType.Button.getType();
        } else if (getItem(position) instanceof AuthTextViewItem) {
            return ViewType.Text.getType();
        } else if (getItem(position) instanceof AuthHeadViewItem) {
            return ViewType.Head.getType();
        } else {
            // Any other item class falls back to 0, sharing the Head id.
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView passes as convertView only rows of this position's view type, so each item
        // class receives only views of its own kind to reuse.
        return getItem(position).getView(mContext, position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    /**
     * Each type value must stay below getViewTypeCount, which counts the constants, so a new
     * constant needs the next free id.
     */
    public enum ViewType {
        Head(0),
        Text(1),
        Button(2);

        private int type = 0;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 适配器的数据类型
     */
    public static class AuthAdapterModel {
        /**
         * Fields that the chosen constructor does not set keep Java defaults: null strings,
         * imageRes 0 and showLine false.
         */
        private ViewType viewType;
        private int imageRes;
        private String displayName;
        private String inputText;
        private String contentHint;
        private boolean showLine;

        public AuthAdapterModel(ViewType viewType, String displayName) {
            this.viewType = viewType;
            this.displayName = displayName;
        }

        public AuthAdapterModel(ViewType viewType, String displayName, String contentHint) {
            this.viewType = viewType;
            this.displayName = displayName;
            this.contentHint = contentHint;
        }

        public AuthAdapterModel(ViewType viewType, int imageRes, String displayName) {
            this.viewType = viewType;
            this.imageRes = imageRes;
            this.displayName = displayName;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getInputText() {
            return inputText;
        }

        public void setInputText(String inputText) {
            this.inputText = inputText;
        }

        public String getContentHint() {
            return contentHint;
        }

        public void setContentHint(String contentHint) {
            this.contentHint = contentHint;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }
    }

    // 按钮监听事件
    public interface OnAuthActionListener {
        /**
         * AuthActivity implements this to open the unbind confirmation dialog.
         */
        void onAuthConfirmClick();
    }
}
