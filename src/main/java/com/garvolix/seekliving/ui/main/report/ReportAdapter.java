/*
 * Backs the report form's list with five kinds of row, chosen for each ReportModel by its ViewType
 * enum. That enum gives both the recycling type number and the factory for the row's view item.
 * After the base class builds or reuses a row, getView hands the adapter's OnSelectListener to
 * checkbox and input rows, so those rows can report a selection back to the list's owner. Models
 * are plain mutable holders, and their isCheck flag is read and changed by the owning screen.
 */
package com.garvolix.seekliving.ui.main.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.report.item.ReportCheckboxViewItem;
import com.garvolix.seekliving.ui.main.report.item.ReportDriverViewItem;
import com.garvolix.seekliving.ui.main.report.item.ReportInputViewItem;
import com.garvolix.seekliving.ui.main.report.item.ReportLineViewItem;
import com.garvolix.seekliving.ui.main.report.item.ReportTitleViewItem;

public class ReportAdapter extends DefaultAdapter<ReportAdapter.ReportModel> {
    /**
     * This may be null until setOnSelectListener is called; rows bound before then are given
     * whatever value is held at that time.
     */
    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public ReportAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // There are five constants with types 0 to 4, so the count is 5 and each type stays below
        // it, as ListView requires.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().type;
    }

    @Override
    public IViewItemAdapter<ReportModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The tag is expected to hold the row's view item, and only checkbox and input items take
        // the listener.
        Object object = view.getTag();
        if(object instanceof ReportCheckboxViewItem) {
            ReportCheckboxViewItem checkboxViewItem = (ReportCheckboxViewItem)object;
            // The listener is set on every call, including for reused views, so each bound row
            // holds the current listener.
            checkboxViewItem.setOnSelectListener(onSelectListener);
        }
        if(object instanceof ReportInputViewItem) {
            ReportInputViewItem inputViewItem = (ReportInputViewItem)object;
            inputViewItem.setOnSelectListener(onSelectListener);
        }
        return view;
    }

    public interface OnSelectListener {
        /**
         * Receives the row's model and its position in the list.
         */
        void onSelectClick(ReportModel reportModel, int position);
    }

    public static class ReportModel {
        private ViewType viewType;
        private String title;
        private Boolean isCheck;
        private int hintRes;
        private int count;

        /**
         * Used for text, checkbox and line rows, where hintRes and count stay 0.
         */
        public ReportModel(ViewType viewType, String title, Boolean isCheck) {
            this.viewType = viewType;
            this.title = title;
            this.isCheck = isCheck;
        }

        /**
         * Used for input rows, where title stays null.
         */
        public ReportModel(ViewType viewType, int hintRes, int count,
                           Boolean isCheck) {
            this.viewType = viewType;
            this.hintRes = hintRes;
            this.count = count;
            this.isCheck = isCheck;
        }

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

        /**
         * isCheck is a boxed Boolean, and every model built by the report screen starts it at
         * false.
         */
        public Boolean getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(Boolean isCheck) {
            this.isCheck = isCheck;
        }

        public int getHintRes() {
            return hintRes;
        }

        public void setHintRes(int hintRes) {
            this.hintRes = hintRes;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Declaration order matches the type numbers, Text 0 through Driver 4, and each constant
     * creates a fresh view item of its kind.
     */
    public enum ViewType implements IViewItemAdapter<ReportModel> {
        Text(0) {
            @Override
            public IViewItem<ReportModel> getViewItem(Context context, ViewGroup parent) {
                return new ReportTitleViewItem(context, parent);
            }
        },
        CheckBox(1) {
            @Override
            public IViewItem<ReportModel> getViewItem(Context context, ViewGroup parent) {
                return new ReportCheckboxViewItem(context, parent);
            }
        },
        Input(2) {
            @Override
            public IViewItem<ReportModel> getViewItem(Context context, ViewGroup parent) {
                return new ReportInputViewItem(context, parent);
            }
        },
        Line(3) {
            @Override
            public IViewItem<ReportModel> getViewItem(Context context, ViewGroup parent) {
                return new ReportLineViewItem(context, parent);
            }
        },
        Driver(4) {
            @Override
            public IViewItem<ReportModel> getViewItem(Context context, ViewGroup parent) {
                return new ReportDriverViewItem(context, parent);
            }
        };

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
