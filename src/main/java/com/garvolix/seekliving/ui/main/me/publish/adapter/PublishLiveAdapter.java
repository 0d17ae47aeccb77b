/*
 * Drives a list of publish-form rows built from PublishLiveModel items. Each model's ViewType enum
 * constant both supplies the row's integer view type and acts as the factory that builds its view
 * item. getItemViewType returns that constant's type number, and getViewItemAdapter returns the
 * constant itself, whose getViewItem creates the matching view item class. The models hold the
 * form state: view items read the title, hint and text from them when a row is bound, and write
 * typed text back into them.
 */
package com.garvolix.seekliving.ui.main.me.publish.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.item.PublishLiveEditViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.item.PublishLiveLineViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.item.PublishLiveMoneyEditViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.item.PublishLiveMultiEditViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.item.PublishLiveTextLineViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.item.PublishLiveTextViewItem;

public class PublishLiveAdapter extends DefaultAdapter<PublishLiveAdapter.PublishLiveModel> {

    public PublishLiveAdapter(Context context) {
        super(context);
    }

    /**
     * There are six view types, one per ViewType constant. Android list adapters expect every
     * value from getItemViewType to lie between 0 and this count minus one, which holds while the
     * type numbers run 0 to 5 without gaps.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * Reads the model at this position, so every item needs a non-null ViewType or this throws
     * NullPointerException; a model built with ViewType.Edit, for example, gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        return this.getItem(position).getViewType().getType();
    }

    /**
     * Returns the enum constant itself as the factory, so the row's view item class follows from
     * the same ViewType that chose its view type number.
     */
    @Override
    public IViewItemAdapter<PublishLiveModel> getViewItemAdapter(int position) {
        return this.getItem(position).getViewType();
    }

    // model类
    public static class PublishLiveModel {

        // viewtype
        private ViewType viewType;

        // 标题Res
        private int titleRes;

        // 提示语Res
        private int hintRes;

        /**
         * Written by the money row's two text watchers; no constructor sets these, so they start
         * null.
         */
        private String minMoney;
        private String maxMoney;

        /**
         * Text shown or typed in the row; the edit and multi-line rows overwrite it on every
         * keystroke.
         */
        private String content;

        private int resultCode;

        /**
         * Fields a constructor does not set stay 0 or null, and the view items treat a 0 resource
         * id as no title or no hint.
         */
        public PublishLiveModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public PublishLiveModel(ViewType viewType, int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }

        public PublishLiveModel(ViewType viewType, int titleRes, int hintRes, String content) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.hintRes = hintRes;
            this.content = content;
        }

        /**
         * The third int here is resultCode, not hintRes, so this constructor, like the (viewType,
         * titleRes) one, leaves hintRes at 0.
         */
        public PublishLiveModel(ViewType viewtype, int titleRes, int resultCode) {
            this.viewType = viewtype;
            this.titleRes = titleRes;
            this.resultCode = resultCode;
        }

        public PublishLiveModel(ViewType viewtype, int titleRes, int hintRes, String content, int resultCode) {
            this.viewType = viewtype;
            this.titleRes = titleRes;
            this.hintRes = hintRes;
            this.content = content;
            this.resultCode = resultCode;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getHintRes() {
            return hintRes;
        }

        public void setHintRes(int hintRes) {
            this.hintRes = hintRes;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public String getMinMoney() {
            return minMoney;
        }

        public void setMinMoney(String minMoney) {
            this.minMoney = minMoney;
        }

        public String getMaxMoney() {
            return maxMoney;
        }

        public void setMaxMoney(String maxMoney) {
            this.maxMoney = maxMoney;
        }
    }


    /**
     * Each constant overrides getViewItem to create its own view item class, so adding a kind of
     * row means adding a constant with the next unused type number.
     */
    public enum ViewType implements IViewItemAdapter<PublishLiveModel> {

        Line(0) {
            @Override
            public IViewItem<PublishLiveModel> getViewItem(Context context, ViewGroup parent) {
                return new PublishLiveLineViewItem(context, parent);
            }
        },

        MultiEdit(1) {
            @Override
            public IViewItem<PublishLiveModel> getViewItem(Context context, ViewGroup parent) {
                return new PublishLiveMultiEditViewItem(context, parent);
            }
        },

        Edit(2) {
            @Override
            public IViewItem<PublishLiveModel> getViewItem(Context context, ViewGroup parent) {
                return new PublishLiveEditViewItem(context, parent);
            }
        },

        LineText(3) {
            @Override
            public IViewItem<PublishLiveModel> getViewItem(Context context, ViewGroup parent) {
                return new PublishLiveTextLineViewItem(context, parent);
            }
        },

        MoneyEdit(4) {
            @Override
            public IViewItem<PublishLiveModel> getViewItem(Context context, ViewGroup parent) {
                return new PublishLiveMoneyEditViewItem(context, parent);
            }
        },

        Text(5) {
            @Override
            public IViewItem<PublishLiveModel> getViewItem(Context context, ViewGroup parent) {
                return new PublishLiveTextViewItem(context, parent);
            }
        };

        /**
         * Must stay unique and within 0 to values().length - 1, because getViewTypeCount counts
         * the constants.
         */
        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

}
