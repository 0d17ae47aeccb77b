/*
 * Feeds the about screen's list, where every row is an AboutModel holding a string resource id and
 * a ViewType. The ViewType constant does two jobs: getItemViewType turns it into the row's view
 * type number, and getViewItemAdapter returns it so DefaultAdapter can have it build the row's
 * view item. Only Text exists, so every row becomes an AboutTextViewItem.
 */
package com.garvolix.seekliving.ui.main.me.setting.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.setting.adapter.item.AboutTextViewItem;

public class AboutAdapter extends DefaultAdapter<AboutAdapter.AboutModel> {

    public AboutAdapter(Context context) {
        super(context);
    }

    /**
     * Each constant is both a view type number and a factory for its row view; the numbers must
     * run from 0 up to getViewTypeCount() - 1.
     */
    public static enum ViewType implements IViewItemAdapter<AboutModel> {
        Text(0) {
            @Override
            public IViewItem<AboutModel> getViewItem(Context context, ViewGroup parent) {
                return new AboutTextViewItem(context, parent);
            }
        };

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Taken from the enum's size, so adding a constant raises the count by itself; here it is
        // 1.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws a NullPointerException if the row's model was built with a null ViewType.
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<AboutModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    public static class AboutModel {

        /**
         * titleRes is a string resource id that AboutTextViewItem turns into text with getString.
         */
        public AboutModel(ViewType viewType, int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }

        private ViewType viewType;
        private int titleRes;

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }
    }
}
