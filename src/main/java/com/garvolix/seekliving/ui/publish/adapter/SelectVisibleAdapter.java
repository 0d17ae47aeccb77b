/*
 * Shows selectable choices with a title, an optional description and a check flag. The nested
 * VisibleEntity carries extra order, keyword and tag values for the screens that build the list.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;

import com.garvolix.seekliving.ui.base.adapter.SelectRowAdapter;

/**
 * Visibility choices of a post (or banks of a form), each with an optional description; the
 * checked entry shows a tick.
 */
public class SelectVisibleAdapter extends SelectRowAdapter<SelectVisibleAdapter.VisibleEntity> {
    public SelectVisibleAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getTitle(VisibleEntity item) {
        // The row title is the choice's titleName.
        return item.getTitleName();
    }

    @Override
    protected CharSequence getSubText(VisibleEntity item) {
        // The description supplies the secondary line and may be null for choices without one.
        return item.getDes();
    }

    @Override
    protected boolean isChecked(VisibleEntity item) {
        // The selection is read from the entity's own flag, so callers toggle the entity and then
        // refresh the adapter.
        return item.isCheck();
    }

    /** One choice: shown name and description, its order value, keyword and tag, and selection. */
    public static class VisibleEntity {
        private String titleName;
        private String des;
        /**
         * The order, keyword and tag values are stored for callers and are not read by this
         * adapter.
         */
        private String order;
        private String keyword;
        private String tag;
        /**
         * Starts false, so a new choice is unchecked until a caller sets it.
         */
        private boolean check;

        public String getTitleName() { return titleName; }
        public void setTitleName(String titleName) { this.titleName = titleName; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getOrder() { return order; }
        public void setOrder(String order) { this.order = order; }
        public String getKeyword() { return keyword; }
        public void setKeyword(String keyword) { this.keyword = keyword; }
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
