/*
 * Shows a city picker as one pinned-header list. It holds the current location city, the history
 * cities and the top cities as header-plus-grid pairs, then every city grouped under first-letter
 * headers. The full grouped list is built once in a background task and stored in CityCenter, so
 * later visits add it straight to the adapter. The letter bar jumps to a letter's header by
 * looking it up in the stored position map. Picking a city records it in history, passes its name
 * to the listener given in the constructor, and closes the fragment.
 */
package com.garvolix.seekliving.ui.main.find.people;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.db.district.histoty.city.HistoryCityModel;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.adapter.CityAdapter;
import com.garvolix.seekliving.utils.Cn2Spell;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.letter.LetterView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityFragment extends AnimationFragment {

    public interface OnCityChangeListener {
        public void onCityChange(String cityName);
    }

    private ITable<District> districtTable;
    private ITable<District> topCityTable;
    private ITable<HistoryCityModel> historyCityTable;

    private LoadingLayout loadingLayout;
    private CityAdapter cityAdapter;
    // number of list rows taken by the location, history and top city sections
    private int defaultCount = 6;
    private PinnedHeaderListView cityLV;
    private LoadAsyncTask<List<CityAdapter.ViewTypeModel>> loadAsyncTask;

    private OnCityChangeListener onCityChangeListener;

    public CityFragment() {
    }

    public CityFragment(final OnCityChangeListener onCityChangeListener) {
        this.onCityChangeListener = onCityChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three tables are fetched here because onLoadData and comfirm query and insert
        // through them.
        topCityTable = TableFactory.getInstance().getTopCityTable(getActivity());
        historyCityTable = TableFactory.getInstance().getHistoryCityTable(getActivity());
        districtTable = TableFactory.getInstance().getCityTable(getActivity());
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_city_layout;
    }


    @Override
    public void onInitView(View v) {
        initTitleBar();
        initCityView(v);
        initLetterView(v);
    }




    @Override
    protected void onLoadData() {
        // Order matters: each loader appends to the same adapter. The all-city rows must come
        // after the earlier sections so that the offset in defaultCount matches their real
        // positions.
        loadLocationCity();
        loadHistoryCity();
        loadTopCity();
        loadAllCity();
    }

    private void initTitleBar(){
        DefaultTitleBarFragment defaultTitleBarFragment = DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder().setLeftItemLeftImageRes(R.drawable.icon_back_white).setTitleRes(R.string.find_city_location_text));
        replaceFragment(R.id.fl_find_city_title, defaultTitleBarFragment);
    }

    private void initCityView(View v) {
        cityLV = (PinnedHeaderListView) v.findViewById(R.id.lv_city);

        cityAdapter = new CityAdapter(getActivity());
        cityLV.setAdapter(cityAdapter);

        cityAdapter.setOnItemCityClickLitener(new CityAdapter.OnItemCityClickLitener() {

            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                // For a grid click, groupPosition is the adapter row of the Grid model and
                // childPosition indexes its district list. History entries can be cast to District
                // because HistoryCityModel is added to a List<District> elsewhere.
                CityAdapter.ViewTypeModel typeModel = (CityAdapter.ViewTypeModel) cityAdapter.getItem(groupPosition);
                if (typeModel.getList() != null) {
                    comfirm((District) typeModel.getList().get(childPosition));
                }
            }
        });

        cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a plain row click, Text rows carry a District; if the row has none, comfirm
                // gets null and does nothing.
                CityAdapter.ViewTypeModel typeModel = (CityAdapter.ViewTypeModel) cityAdapter.getItem(position);
                comfirm(typeModel.getDistrict());
            }
        });
    }

    private void initLetterView(View v) {
        LetterView letterLV = (LetterView) v.findViewById(R.id.lv_letter);
        letterLV.setOnTouchLetterChangeListener(new LetterView.OnTouchLetterChangeListener() {

            @Override
            public void onTouchLetterChange(LetterView.LetterType letterType) {
                // The touched letter is shown as a toast first. The jump then happens only if the
                // map exists, meaning a grouping pass has finished. The letter must also have a
                // header, since letters with no cities are absent. The row must also already be in
                // the adapter.
                ToastUtil.showLetter(getActivity(), letterType.name());

                Map<String, Integer> positionMap = CityCenter.getInstance().getPositionMap();
                if (positionMap != null) {
                    Integer position = positionMap.get(letterType.name());
                    if (position != null) {
                        if (position < cityAdapter.getCount()) {
                            cityLV.setSelectionFromTop(position, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * The location section is a single-item grid, holding a District built only from the city name
     * of the application's current location.
     */
    private void loadLocationCity() {
        List<District> districtList = new ArrayList<District>();

        District district = new District();
        district.district_name = getApplication().getLocation().getCity();
        districtList.add(district);

        cityAdapter.addModel(new CityAdapter.ViewTypeModel(getString(R.string.me_location_city_text), CityAdapter.ViewType.Letter));
        cityAdapter.addModel(new CityAdapter.ViewTypeModel(districtList, getString(R.string.me_location_city_text), CityAdapter.ViewType.Grid));

        cityAdapter.notifyDataSetChanged();
    }

    private void loadHistoryCity() {
        // A null result skips the whole history section, so no header or grid is added for it.
        List<HistoryCityModel> result = historyCityTable.queryByAll();
        if (result != null) {
            List<District> districts = new ArrayList<District>();
            // The rows are copied because a List<HistoryCityModel> cannot be passed where a
            // List<District> is needed, even though each element is a District.
            districts.addAll(result);
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(getString(R.string.me_history_city_text), CityAdapter.ViewType.Letter));
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(districts, getString(R.string.me_history_city_text), CityAdapter.ViewType.Grid));
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void loadTopCity() {
        List<District> result = topCityTable.queryByAll();
        if (result != null) {
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(getString(R.string.me_top_city_text), CityAdapter.ViewType.Letter));
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(result, getString(R.string.me_top_city_text), CityAdapter.ViewType.Grid));
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void loadAllCity() {
        // Cached path: the rows built on an earlier visit are reused with no query and no loading
        // view.
        if (CityCenter.getInstance().getCityList() != null) {
            cityAdapter.addModels(CityCenter.getInstance().getCityList());
            cityAdapter.notifyDataSetChanged();
        } else {
            // The list is wrapped in a loading view until the async query answers. A null result
            // only hides the loader and leaves the list without city rows.
            loadingLayout = LoadingLayout.wrap(cityLV);
            loadingLayout.showLoading();
            districtTable.asyncQueryByAll(new UIListener<List<District>>() {

                @Override
                public void onSuccess(List<District> result) {
                    if (result != null) {
                        onLoad(result);
                    } else {
                        loadingLayout.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * The query result is expected to be ordered by first letter, because a header is inserted
     * only where the letter changes between neighbours. If a letter reappears after a different
     * one, its map entry is overwritten with the later header's row.
     */
    private void onLoad(final List<District> result) {
        loadAsyncTask = new LoadAsyncTask<List<CityAdapter.ViewTypeModel>>(new LoadAsyncTask.OnLoadListener() {

            @Override
            public void onLoading() {
                Map<String, Integer> positionMap = new HashMap<String, Integer>();
                List<CityAdapter.ViewTypeModel> typeModels = new ArrayList<CityAdapter.ViewTypeModel>();
                for (int i = 0; i < result.size(); i++) {
                    District district = result.get(i);
                    String letter = Cn2Spell.converterToFirst(district.district_name);

                    // The first district always opens a header. Its row is defaultCount + 0 = 6,
                    // right after the three earlier header-plus-grid pairs.
                    if (i == 0) {
                        positionMap.put(letter, defaultCount + i);
                        typeModels.add(new CityAdapter.ViewTypeModel(letter, CityAdapter.ViewType.Letter));
                    }
                    typeModels.add(new CityAdapter.ViewTypeModel(district, letter, CityAdapter.ViewType.Text));

                    if ((i + 1) < result.size()) {
                        District districtNext = result.get(i + 1);
                        String nextLetter = Cn2Spell.converterToFirst(districtNext.district_name);

                        if (letter.compareTo(nextLetter) != 0) {
                            // The stored row is defaultCount plus the rows already built, which is
                            // the header's own row; with A1, A2, B1, B maps to 6 + 3 = 9.
                            positionMap.put(nextLetter, defaultCount + typeModels.size());
                            typeModels.add(new CityAdapter.ViewTypeModel(nextLetter, CityAdapter.ViewType.Letter));
                        }
                    }
                }

                // Rows are built here, in the background step; they are added to the adapter in
                // onLoaded.
                // The same list is shared with the adapter and cached for later visits to this
                // screen.
                CityCenter.getInstance().setCityList(typeModels);
                CityCenter.getInstance().setPositionMap(positionMap);
            }

            @Override
            public void onLoaded() {
                // Runs after the rows are built: it hides the loader, then appends the cached rows
                // so they follow the sections already in the adapter.
                loadingLayout.hideLoading();
                cityAdapter.addModels(CityCenter.getInstance().getCityList());
                cityAdapter.notifyDataSetChanged();
            }
        });

        loadAsyncTask.execute("");
    }

    /**
     * A null district is ignored. Otherwise the city is saved to history, and loadHistoryCity then
     * re-reads history and appends another history header-plus-grid pair. The listener, if one was
     * given, gets the city name before the fragment closes.
     */
    private void comfirm(District district) {
        if (district != null) {
            historyCityTable.insert(new HistoryCityModel(district));
            loadHistoryCity();

            if (onCityChangeListener != null)
                onCityChangeListener.onCityChange(district.district_name);

            finishFragment();
        }
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the grouping task if the fragment is destroyed while it is still pending.
        if (loadAsyncTask != null) {
            loadAsyncTask.cancel(true);
        }
    }
}
