/*
 * Backs both label grids: each LabelModel holds a label name, a checked flag and a ViewType. The
 * ViewType enum supplies both the integer view type used for view recycling and the factory for
 * that row's view item, either LabelViewItem or AddViewItem. A model's viewType must be set before
 * the adapter shows it, because getItemViewType and getViewItemAdapter read it without a null
 * check.
 */
package com.garvolix.seekliving.ui.main.me.label.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.label.adapter.item.AddViewItem;
import com.garvolix.seekliving.ui.main.me.label.adapter.item.LabelViewItem;

public class LabelAdapter extends DefaultAdapter<LabelAdapter.LabelModel> {
    public LabelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Two constants, so this returns 2. Each getType value (0 and 1) must stay below this
        // count for Android's view recycling.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<LabelModel> getViewItemAdapter(int position) {
        // The enum constant itself acts as the view item factory for that position.
        return getItem(position).getViewType();
    }


    /**
     * Add tiles are built with only a ViewType, so their labelName stays null and isChecked stays
     * false.
     */
    public static class LabelModel {
        private ViewType viewType;
        private String labelName;
        private boolean isChecked;

        public LabelModel(String labelName) {
            this.labelName = labelName;
        }

        public LabelModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public LabelModel(ViewType viewType, String labelName) {
            this.viewType = viewType;
            this.labelName = labelName;
        }

        public LabelModel(ViewType viewType, String labelName, boolean isChecked) {
            this.viewType = viewType;
            this.labelName = labelName;
            this.isChecked = isChecked;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    public enum ViewType implements IViewItemAdapter<LabelModel> {
        Label(0) {
            @Override
            public IViewItem<LabelModel> getViewItem(Context context, ViewGroup parent) {
                return new LabelViewItem(context, parent);
            }
        },
        Add(1) {
            @Override
            public IViewItem<LabelModel> getViewItem(Context context, ViewGroup parent) {
                return new AddViewItem(context, parent);
            }
        };
        /**
         * Must be unique per constant and lie in 0..getViewTypeCount() - 1.
         */
        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
