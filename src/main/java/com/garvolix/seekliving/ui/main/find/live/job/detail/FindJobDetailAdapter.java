/*
 * Drives a mixed job-detail list through DefaultAdapter's view-item mechanism. Each
 * FindJobDetailModel carries a ViewType. That ViewType's ordinal is reported as the Android view
 * type, and the enum constant itself acts as the factory for the row's IViewItem. The list view
 * therefore recycles rows only among models of the same ViewType, and adding a constant raises the
 * type count automatically. A model needs its ViewType set before it is shown.
 */
package com.garvolix.seekliving.ui.main.find.live.job.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.item.ImageViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.item.Line15ViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.item.TextHorizontalViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.item.TextViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.item.TimeViewItem;

/**
 * Rows of the job detail screen; each model's ViewType picks the row layout and builds its view
 * item.
 */
public class FindJobDetailAdapter extends DefaultAdapter<FindJobDetailAdapter.FindJobDetailModel> {

    public FindJobDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Must equal the number of ViewType constants, so that every ordinal from getItemViewType lies
     * in 0..count-1 as the list view requires. With five constants the types run from 0 to 4.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * A model whose viewType was never set makes ordinal() throw a NullPointerException here.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().ordinal();
    }

    /**
     * Returns the enum constant itself, because each ViewType implements IViewItemAdapter. That
     * constant's getViewItem builds the row's view item.
     */
    @Override
    public IViewItemAdapter<FindJobDetailModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    /** One row of the job detail. */
    public static class FindJobDetailModel {
        private ViewType viewType;
        private String title;
        /**
         * A resource id for the title, left at 0 when never set.
         */
        private int titleRes;
        private String content;
        /**
         * time and imageUrl have getters but no setters, so nothing in this class gives them a
         * value and they stay null.
         */
        private String time;
        private String imageUrl;

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /** Each constant builds the view item that draws its kind of row. */
    public enum ViewType implements IViewItemAdapter<FindJobDetailModel> {
        Image {
            @Override
            public IViewItem<FindJobDetailModel> getViewItem(Context context, ViewGroup parent) {
                return new ImageViewItem(context, parent);
            }
        },
        Text {
            @Override
            public IViewItem<FindJobDetailModel> getViewItem(Context context, ViewGroup parent) {
                return new TextViewItem(context, parent);
            }
        },
        Text_Horizontal {
            @Override
            public IViewItem<FindJobDetailModel> getViewItem(Context context, ViewGroup parent) {
                return new TextHorizontalViewItem(context, parent);
            }
        },
        Time {
            @Override
            public IViewItem<FindJobDetailModel> getViewItem(Context context, ViewGroup parent) {
                return new TimeViewItem(context, parent);
            }
        },
        Line {
            @Override
            public IViewItem<FindJobDetailModel> getViewItem(Context context, ViewGroup parent) {
                return new Line15ViewItem(context, parent);
            }
        }
    }
}
