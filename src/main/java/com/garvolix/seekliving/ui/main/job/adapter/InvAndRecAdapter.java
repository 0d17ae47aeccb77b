/*
 * Mixes section-title rows and position rows in one list. Each InvAndRecPosition carries a fixed
 * ViewType whose ordinal is the Android view type and whose enum constant creates the row's view
 * item through DefaultAdapter. Title rows come from the String constructor and position rows from
 * the PositionModel constructor. Each row therefore fills only the field its kind uses, and the
 * other stays null.
 */
package com.garvolix.seekliving.ui.main.job.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.http.base.PositionModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.job.item.InvAndRecContentViewItem;
import com.garvolix.seekliving.ui.main.job.item.InvAndRecTitleViewItem;

/** The invited / recommended positions list: section titles and position rows. */
public class InvAndRecAdapter extends DefaultAdapter<InvAndRecAdapter.InvAndRecPosition> {

    public InvAndRecAdapter(Context context) {
        super(context);
    }

    /**
     * Equals the number of constants, two, so getItemViewType can only report 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().ordinal();
    }

    @Override
    public IViewItemAdapter<InvAndRecPosition> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    /** A row: either a section title or a position. */
    public static class InvAndRecPosition {
        /**
         * Final, so a row's kind is fixed when it is built.
         */
        private final ViewType viewType;
        private String title;
        private PositionModel positionModel;

        /**
         * Leaves positionModel null. The ViewType passed in is the only thing that decides which
         * view item draws the row.
         */
        public InvAndRecPosition(ViewType viewType, String title) {
            this.viewType = viewType;
            this.title = title;
        }

        /**
         * Leaves title null.
         */
        public InvAndRecPosition(ViewType viewType, PositionModel positionModel) {
            this.viewType = viewType;
            this.positionModel = positionModel;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public PositionModel getPositionModel() {
            return positionModel;
        }
    }

    /**
     * Constant order fixes the view-type numbers: PositionTitle is 0 and PositionContent is 1.
     */
    public enum ViewType implements IViewItemAdapter<InvAndRecPosition> {
        PositionTitle {
            @Override
            public IViewItem<InvAndRecPosition> getViewItem(Context context, ViewGroup parent) {
                return new InvAndRecTitleViewItem(context, parent);
            }
        },
        PositionContent {
            @Override
            public IViewItem<InvAndRecPosition> getViewItem(Context context, ViewGroup parent) {
                return new InvAndRecContentViewItem(context, parent);
            }
        }
    }
}
