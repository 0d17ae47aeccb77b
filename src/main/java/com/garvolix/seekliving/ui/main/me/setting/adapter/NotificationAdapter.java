/*
 * Feeds the notification settings list from NotificationModel rows. Each row's ViewType constant
 * gives both its view type number and the factory for its view item: Title builds a
 * NotificationTitleViewItem switch row and Line builds a SettingLineViewItem separator. The
 * model's resource ids are optional, and any id a constructor does not take stays 0.
 */
package com.garvolix.seekliving.ui.main.me.setting.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.setting.adapter.item.NotificationTitleViewItem;
import com.garvolix.seekliving.ui.main.me.setting.adapter.item.SettingLineViewItem;

public class NotificationAdapter extends DefaultAdapter<NotificationAdapter.NotificationModel> {

    public NotificationAdapter(Context context) {
        super(context);
    }

    public static class NotificationModel {

        /**
         * For rows that show no text, such as Line; titleRes and contentRes stay 0.
         */
        public NotificationModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public NotificationModel(ViewType viewType, int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }

        /**
         * contentRes is a second string resource id, kept separate from the title.
         */
        public NotificationModel(ViewType viewType, int titleRes, int contentRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.contentRes = contentRes;
        }

        private ViewType viewType;
        private int titleRes;
        private int contentRes;

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getContentRes() {
            return contentRes;
        }

        public void setContentRes(int contentRes) {
            this.contentRes = contentRes;
        }
    }

    /**
     * Numbers 0 and 1 match getViewTypeCount() of 2, so each number is a valid view type index.
     */
    public static enum ViewType implements IViewItemAdapter<NotificationModel> {
        Title(0) {
            @Override
            public IViewItem<NotificationModel> getViewItem(Context context, ViewGroup parent) {
                return new NotificationTitleViewItem(context, parent);
            }
        },
        Line(1) {
            @Override
            public IViewItem<NotificationModel> getViewItem(Context context, ViewGroup parent) {
                return new SettingLineViewItem(context, parent);
            }
        };

        /**
         * Fixed per constant and read by getItemViewType, so two constants must never share a
         * number.
         */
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
        // Derived from the enum, so it stays in step when constants are added.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the ViewType stored on the model at this position; a model with a null ViewType
        // throws here.
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<NotificationModel> getViewItemAdapter(int position) {
        // Returns the same constant that getItemViewType used, so the view item built for a row
        // matches the view type it was counted under.
        return getItem(position).getViewType();
    }
}
