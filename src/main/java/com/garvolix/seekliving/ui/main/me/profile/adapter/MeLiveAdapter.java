/*
 * Drives a list of profile text rows through DefaultAdapter. Each MeLiveModel names its ViewType,
 * and that enum constant both gives the row type number and builds the row item, so adding a row
 * type needs only a new constant. The models are plain mutable holders that keep a title and
 * per-row edit and checked flags.
 */
package com.garvolix.seekliving.ui.main.me.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.profile.item.MeLiveTextViewItem;

/**
 * Editable text list of the profile (work experience, certificates): each row is one text; in
 * edit mode rows can be checked for deletion.
 */
public class MeLiveAdapter extends DefaultAdapter<MeLiveAdapter.MeLiveModel> {

    public MeLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // The count comes from the enum, so it always equals the number of types. ListView
        // requires every getItemViewType result to be below this count.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<MeLiveModel> getViewItemAdapter(int position) {
        // The row's enum constant itself serves as the factory for its view item.
        return getItem(position).getViewType();
    }

    public static class MeLiveModel {
        private final ViewType viewType;
        private String title;
        private boolean edit;
        private boolean checked;

        public MeLiveModel(ViewType viewType, String title) {
            this.viewType = viewType;
            this.title = title;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** Whether the list is in edit mode (rows show a check mark instead of an arrow). */
        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public enum ViewType implements IViewItemAdapter<MeLiveModel> {
        Text(0) {
            @Override
            public IViewItem<MeLiveModel> getViewItem(Context context, ViewGroup parent) {
                return new MeLiveTextViewItem(context, parent);
            }
        };

        /**
         * These numbers must be distinct and run from 0 up to the number of constants minus one,
         * to stay within the list's view-type range.
         */
        private final int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
