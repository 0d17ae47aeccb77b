/*
 * Shows education choices with a single check-box row type. Each row's item is built through a
 * wrapper factory that attaches a listener to EducationCheckboxViewItem. When the row reports a
 * selection, the adapter forwards it to the OnSelectListener set on it and then redraws all rows.
 * The listener field is read at click time, so setOnSelectListener may be called after the rows
 * exist.
 */
package com.garvolix.seekliving.ui.main.me.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.profile.item.EducationCheckboxViewItem;

/**
 * Choice list of education levels: a tap on a row toggles its check box, then the OnSelectListener
 * is told and the list redrawn.
 */
public class MeProfileEducationAdapter extends DefaultAdapter<MeProfileEducationAdapter.EducationModel> {

    public interface OnSelectListener {
        void onSelectClick(EducationModel educationModel, int position);
    }

    /**
     * May stay null; a click then only redraws the list.
     */
    private OnSelectListener onSelectListener;

    public MeProfileEducationAdapter(Context context) {
        super(context);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<EducationModel> getViewItemAdapter(int position) {
        // The view type is read once, outside the factory, so the anonymous class can capture it
        // as a final local.
        final ViewType viewType = getItem(position).getViewType();
        return new IViewItemAdapter<EducationModel>() {
            @Override
            public IViewItem<EducationModel> getViewItem(Context context, ViewGroup parent) {
                IViewItem<EducationModel> item = viewType.getViewItem(context, parent);
                // Only the check-box item can report selections. Any other item type is returned
                // as built, with no listener attached.
                if (item instanceof EducationCheckboxViewItem) {
                    ((EducationCheckboxViewItem) item).setOnSelectListener(new OnSelectListener() {
                        @Override
                        public void onSelectClick(EducationModel model, int position) {
                            if (onSelectListener != null) {
                                onSelectListener.onSelectClick(model, position);
                            }
                            // Redrawing after the callback lets any model changes the listener
                            // makes, such as clearing another row's check, appear on every row.
                            notifyDataSetChanged();
                        }
                    });
                }
                return item;
            }
        };
    }

    public static class EducationModel {
        private final ViewType viewType;
        private final String title;
        /**
         * Mutable so a selection can be flipped on the model itself; the row shows the change
         * after the next redraw.
         */
        private boolean isCheck;

        public EducationModel(ViewType viewType, String title, boolean isCheck) {
            this.viewType = viewType;
            this.title = title;
            this.isCheck = isCheck;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public boolean getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    public enum ViewType implements IViewItemAdapter<EducationModel> {
        CheckBox(0) {
            @Override
            public IViewItem<EducationModel> getViewItem(Context context, ViewGroup parent) {
                return new EducationCheckboxViewItem(context, parent);
            }
        };

        private final int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
