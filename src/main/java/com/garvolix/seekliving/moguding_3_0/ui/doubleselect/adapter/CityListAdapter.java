/*
 * Adapter for the city picker, built over one list whose first two entries may be a LocatedCity
 * and a HotCity placeholder. The view type comes from both position and entry class, and the hot
 * row holds a nested grid that HotAdapter draws from the separate hot list. A tap on any city goes
 * to InnerListener.dismiss with its position and City, and a tap on a failed location asks the
 * listener to locate again. The owner updates the first row through updateLocateState.
 * scrollToSection also depends on the owner, and needs the layout manager set first.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.GridItemDecoration;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.HotCity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.LocatedCity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.listener.InnerListener;

import java.util.List;

/**
 * The city picker's list: row 0 is the located city (state 123 locating, 132 located, 321 failed),
 * row 1 the grid of hot cities, then all cities by section.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.Holder> {
    private static final int TYPE_LOCATED = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_CITY = 2;
    private static final int LOCATING = 123;
    private static final int LOCATE_FAILED = 321;

    private final Context context;
    private final List<City> allCities;
    private final List<City> hotCities;
    /**
     * Holds LOCATING, LOCATE_FAILED or a located state; it is read only when the first row is
     * bound or tapped.
     */
    private int locateState;
    /**
     * While false, tapping a failed location does nothing.
     */
    private boolean autoLocate;
    private InnerListener innerListener;
    /**
     * Only scrollToSection uses this, and it does nothing until the manager is set.
     */
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<City> allCities, List<City> hotCities, int locateState) {
        this.context = context;
        this.allCities = allCities;
        this.hotCities = hotCities;
        this.locateState = locateState;
    }

    public void autoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setInnerListener(InnerListener innerListener) {
        this.innerListener = innerListener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Shows a new location result in the first row. */
    public void updateLocateState(LocatedCity location, int state) {
        locateState = state;
        // The entry is replaced only when position 0 already holds a LocatedCity, so a list
        // without a location row keeps its cities. Row 0 is refreshed either way so the new state
        // shows.
        if (!allCities.isEmpty() && allCities.get(0) instanceof LocatedCity) {
            allCities.set(0, location);
        }
        notifyItemChanged(0);
    }

    /** Scrolls so that the first city of the section the index names is at the top. */
    public void scrollToSection(String index) {
        if (index == null || index.isEmpty() || layoutManager == null) {
            return;
        }
        // Only the first character of index is compared, and the first city whose section starts
        // with it wins; e.g. index "B" scrolls to the first section starting with B. No match
        // leaves the scroll where it is.
        for (int i = 0; i < allCities.size(); i++) {
            String section = allCities.get(i).getSection();
            if (section != null && section.startsWith(index.substring(0, 1))) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        City city = allCities.get(position);
        // Both the position and the class must match; a LocatedCity or HotCity anywhere else is
        // drawn as a plain city.
        if (position == 0 && city instanceof LocatedCity) {
            return TYPE_LOCATED;
        }
        if (position == 1 && city instanceof HotCity) {
            return TYPE_HOT;
        }
        return TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return allCities.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HOT ? R.layout.item_double_city_hot : R.layout.item_double_city;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final City city = allCities.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_HOT) {
            RecyclerView grid = holder.itemView.findViewById(R.id.rv_double_hot_city);
            // The nested grid is set up once per holder, with three columns and
            // GridItemDecoration(3, 24). A rebound holder only refreshes, so the decoration is
            // never added twice.
            if (grid.getAdapter() == null) {
                grid.setLayoutManager(new GridLayoutManager(context, 3));
                grid.addItemDecoration(new GridItemDecoration(3, 24));
                grid.setAdapter(new HotAdapter());
            } else {
                grid.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        TextView name = holder.itemView.findViewById(R.id.tv_double_city_name);
        if (type == TYPE_LOCATED) {
            // Every state except locating shows the entry's name, including a failure, whose text
            // comes from the LocatedCity given to updateLocateState.
            name.setText(locateState == LOCATING ? "正在定位..." : city.getName());
            holder.itemView.setOnClickListener(v -> {
                // A failed location is retried only when autoLocate is on and a listener is set:
                // the row switches to locating first, then locate is requested. Taps do nothing
                // while locating, and a located city is chosen with position 0.
                if (locateState == LOCATE_FAILED) {
                    if (autoLocate && innerListener != null) {
                        locateState = LOCATING;
                        notifyItemChanged(0);
                        innerListener.locate();
                    }
                } else if (locateState != LOCATING && innerListener != null) {
                    innerListener.dismiss(0, city);
                }
            });
        } else {
            name.setText(city.getName());
            holder.itemView.setOnClickListener(v -> {
                if (innerListener != null) {
                    // getAdapterPosition is read at click time, so the position is current even
                    // after the list shifts; the City was captured at bind time.
                    innerListener.dismiss(holder.getAdapterPosition(), city);
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** The hot cities, three to a row. */
    private class HotAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_double_city, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Positions here index hotCities, so dismiss gets the position within the grid, not
            // within allCities.
            final City city = hotCities.get(position);
            TextView name = holder.itemView.findViewById(R.id.tv_double_city_name);
            name.setText(city.getName());
            holder.itemView.setOnClickListener(v -> {
                if (innerListener != null) {
                    innerListener.dismiss(holder.getAdapterPosition(), city);
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotCities.size();
        }
    }
}
