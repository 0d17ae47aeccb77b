/*
 * Supplies the rows of a task detail list. Each FindLiveDetailModel carries a ViewType, and that
 * enum constant does two jobs: it gives the row's numeric view type, and it builds the matching
 * row view item. getItemViewType and getViewItemAdapter both read only the model's viewType, so
 * every model added to the adapter needs one set before the list is drawn.
 */
package com.garvolix.seekliving.ui.main.find.live.task.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.item.ImageViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.item.Line15ViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.item.Line2ViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.item.TextHorizontalViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.item.TextViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.item.TimeViewItem;

import java.util.List;

/**
 * The rows come from the models added through DefaultAdapter; this subclass only maps each model
 * to its view type and to its view factory.
 */
public class FindLiveDetailAdapter extends DefaultAdapter<FindLiveDetailAdapter.FindLiveDetailModel> {

    public FindLiveDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // The count is the number of ViewType constants, six, so it grows by itself when a
        // constant is added.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The model at this position decides the row type, so rows of different kinds can be mixed
        // in any order.
        FindLiveDetailModel profileModel = getItem(position);
        // The loop compares constants by identity and returns the code passed to that constant's
        // constructor. For example, Text_Horizontal gives 2; a model whose viewType is null
        // matches nothing and gives -1.
        for (ViewType viewType : ViewType.values()) {
            if (viewType == profileModel.getViewType()) {
                return viewType.getType();
            }
        }
        return -1;
    }

    @Override
    public IViewItemAdapter<FindLiveDetailModel> getViewItemAdapter(int position) {
        // The model's ViewType constant is itself the IViewItemAdapter, so it builds the row view
        // directly; a model with no view type set yields null here.
        return getItem(position).getViewType();
    }

    /**
     * 详情中的数据
     */
    public static class FindLiveDetailModel {
        private ViewType viewType;
        private String title;
        private int titleRes;
        private String content;
        private String time;
        private List<String> imageUrls;
        private String publishPepopleName;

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

        public void setTime(String time) {
            this.time = time;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public String getPublishPepopleName() {
            return publishPepopleName;
        }

        public void setPublishPepopleName(String publishPepopleName) {
            this.publishPepopleName = publishPepopleName;
        }
    }

    /**
     * Each constant overrides getViewItem to create its own row view with the given context and
     * parent. The int passed to its constructor is the code that getItemViewType reports.
     */
    public enum ViewType implements IViewItemAdapter<FindLiveDetailModel> {

        Image(0) {
            @Override
            public IViewItem<FindLiveDetailModel> getViewItem(Context mContext,
                                                              ViewGroup mViewGroup) {
                return new ImageViewItem(mContext, mViewGroup);
            }
        },
        Text(1) {
            @Override
            public IViewItem<FindLiveDetailModel> getViewItem(Context mContext,
                                                              ViewGroup mViewGroup) {
                return new TextViewItem(mContext, mViewGroup);
            }
        },
        Text_Horizontal(2) {
            @Override
            public IViewItem<FindLiveDetailModel> getViewItem(Context mContext,
                                                              ViewGroup mViewGroup) {
                return new TextHorizontalViewItem(mContext, mViewGroup);
            }
        },
        Time(3) {
            @Override
            public IViewItem<FindLiveDetailModel> getViewItem(Context mContext,
                                                              ViewGroup mViewGroup) {
                return new TimeViewItem(mContext, mViewGroup);
            }
        },

        /*** 直播界面的分割线 */
        Line_15dip(4) {
            @Override
            public IViewItem<FindLiveDetailModel> getViewItem(Context mContext, ViewGroup mViewGroup) {
                return new Line15ViewItem(mContext, mViewGroup);
            }
        },

        Line_2dip(4) {
            @Override
            public IViewItem<FindLiveDetailModel> getViewItem(Context mContext, ViewGroup mViewGroup) {
                return new Line2ViewItem(mContext, mViewGroup);
            }
        };

        /**
         * The numeric code returned through getType, fixed per constant when the enum is loaded.
         */
        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }
}
