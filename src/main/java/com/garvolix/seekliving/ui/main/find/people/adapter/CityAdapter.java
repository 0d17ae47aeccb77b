/*
 * Adapts a flat list of ViewTypeModel rows into a sectioned city list with a pinned header. Each
 * row is one of three kinds: a letter heading, a single city name, or a grid of cities. getView
 * inflates the layout for the row's kind and fills whichever of the three known views that layout
 * holds. Taps inside a grid row go to the registered listener as a (row position, cell position)
 * pair. The pinned header reuses the letter-row layout and shows the letter of the row at the
 * given position.
 */
package com.garvolix.seekliving.ui.main.find.people.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.views.GridViewForScrollView;
import com.garvolix.seekliving.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

import java.util.List;

public class CityAdapter extends DefaultPinnedHeaderAdapter<CityAdapter.ViewTypeModel> {

    /**
     * Receives grid-cell taps; while it is null, those taps are ignored.
     */
    private OnItemCityClickLitener onItemCityClickLitener;

    public void setOnItemCityClickLitener(OnItemCityClickLitener onItemCityClickLitener) {
        this.onItemCityClickLitener = onItemCityClickLitener;
    }

    public CityAdapter(Context context) {
        super(context);
    }

    /**
     * Empty or null letters leave the header text unchanged, so it keeps showing the last letter
     * that was set.
     */
    @Override
    public void refreshPinnedHeaderView(View headerView, int position,
            int alpaha) {
        TextView cityLetterTV = (TextView) headerView
                .findViewById(R.id.tv_city_letter);
        ViewTypeModel typeModel = getItem(position);
        if (!TextUtils.isEmpty(typeModel.getLetter())) {
            cityLetterTV.setText(typeModel.getLetter());
        }

    }

    @Override
    public int getPinnedHeaderLayout() {
        // The pinned header inflates the same layout as a letter row, which is why
        // refreshPinnedHeaderView can look up tv_city_letter in it.
        return ViewType.Letter.getLayoutRes();
    }

    /**
     * Each constant's position doubles as the adapter view-type id, so the values must stay 0 to
     * count-1 and unique; here they are 0, 1 and 2 for three constants.
     */
    public enum ViewType {
        Letter(0, R.layout.layout_item_city_letter),
        Text(1, R.layout.layout_item_city), Grid(2, R.layout.layout_item_city_grid);

        private int position;
        private int layoutRes;

        ViewType(int position, int layoutRes) {
            this.position = position;
            this.layoutRes = layoutRes;
        }

        public int getPosition() {
            return this.position;
        }

        public int getLayoutRes() {
            return this.layoutRes;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type comes from the row model, a recycled convertView always has the layout
        // of the same kind, which getView depends on.
        return getItem(position).getViewType().getPosition();
    }

    /**
     * A field stays null when the inflated layout lacks that view, and the null checks in getView
     * pick what to bind from that.
     */
    class ViewHolder {
        TextView cityTV;
        TextView cityLetterTV;
        GridViewForScrollView cityGV;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        ViewTypeModel typeModel = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(
                    typeModel.getViewType().getLayoutRes(), parent, false);
            View cityView = convertView.findViewById(R.id.tv_city);
            if (cityView != null) {
                viewHolder.cityTV = (TextView) cityView;
            }
            View cityLetterView = convertView.findViewById(R.id.tv_city_letter);
            if (cityLetterView != null) {
                viewHolder.cityLetterTV = (TextView) cityLetterView;
            }
            View cityGridView = convertView.findViewById(R.id.gv_city);
            if (cityGridView != null) {
                viewHolder.cityGV = (GridViewForScrollView) cityGridView;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and the row is still returned, possibly only
        // partly filled.
        try {
            if (viewHolder.cityTV != null && typeModel.getDistrict() != null) {
                viewHolder.cityTV.setText(typeModel.getDistrict().district_name);
            }
            if (viewHolder.cityLetterTV != null) {
                viewHolder.cityLetterTV.setText(typeModel.getLetter());
            }

            if (viewHolder.cityGV != null) {
                // A new label adapter is built on every bind, so a recycled grid never shows the
                // previous row's cities.
                CityLabelAdapter labelAdapter = new CityLabelAdapter(
                        getContext());
                labelAdapter.addModels(typeModel.getList());
                // Tagging the grid with the row position keeps the group index current when the
                // view is recycled for another row.
                viewHolder.cityGV.setTag(position);
                viewHolder.cityGV.setAdapter(labelAdapter);
                viewHolder.cityGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        if (onItemCityClickLitener != null) {
                            // The tag is read at tap time, not captured at bind time, so it gives
                            // the row the grid shows now. For example, a grid rebound from row 3
                            // to row 7 reports 7. The inner position is the cell index inside the
                            // grid.
                            int groupPosition = Integer.parseInt(viewHolder.cityGV.getTag().toString());
                            onItemCityClickLitener.onItemClick(groupPosition, position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Which fields matter depends on viewType: Text rows use district, Grid rows use list, and
     * every kind uses letter. The constructors set only the fields for one kind, and the others
     * stay null.
     */
    public static class ViewTypeModel {
        private ViewType viewType;
        private District district;
        private String letter;
        private List<District> list;

        public ViewTypeModel() {
            super();
        }

        public ViewTypeModel(District district, String letter, ViewType viewType) {
            super();
            this.district = district;
            this.letter = letter;
            this.viewType = viewType;
        }

        public ViewTypeModel(String letter, ViewType viewType) {
            super();
            this.letter = letter;
            this.viewType = viewType;
        }

        public ViewTypeModel(List<District> list, String letter,
                ViewType viewType) {
            super();
            this.list = list;
            this.letter = letter;
            this.viewType = viewType;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public District getDistrict() {
            return district;
        }

        public void setDistrict(District district) {
            this.district = district;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<District> getList() {
            return list;
        }

        public void setList(List<District> list) {
            this.list = list;
        }

    }

    public interface OnItemCityClickLitener {
        public void onItemClick(int groupPosition, int childPosition);
    }
}
