/*
 * Lists the counties under a province chosen in the host activity and returns the picked one as
 * the activity's result. The arguments Bundle carries the province record id under CountyCode, any
 * earlier county choice, the province name and code, and a resultCode. onLoadData starts an async
 * district query. Its callback either fills the list built by getAdapter or, for a municipality,
 * queries one level deeper through queryCounty. Tapping a county row calls setResult, which
 * finishes the host activity.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.ListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter.AreaModel;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter.ViewType;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.List;

@SuppressLint("NewApi") public class SelectCountyFragment extends ListViewFragment<AreaModel> {
    /**
     * These keys are shared with setResult and SelectProvinceActivity, which use the same literal
     * strings, so renaming one side alone breaks the handoff.
     */
    public static final String KEY_COUNTY = "County";
    public static final String KEY_COUNTY_CODE = "CountyCode";
    public static final String KEY_PROVINCE = "Province";
    public static final String KEY_PROVINCE_CODE = "ProvinceCode";
    private AreaAdapter areaAdapter;

    public void initTitleBar(int viewID, DefaultTitleBarFragment.Builder builder) {
        super.initTitleBar(R.id.fl_county_title, builder.setLeftItemLeftImageRes(R.drawable.icon_back_white).setTitleRes(R.string.selected_location_text));
    }

    /**
     * Ignores the argument and always asks the base class for a loading layout; the query
     * callbacks below are what hide it.
     */
    protected void initLoadingLayout(boolean isShowLoadingLayout) {
        super.initLoadingLayout(true);
    }

    /**
     * Created once and reused. With an earlier county in the arguments, the list starts with a
     * separator row and a TextContent row for that county, and queryCounty keeps that county out
     * of the rows below.
     */
    public DefaultAdapter<AreaModel> getAdapter() {
        if (this.areaAdapter == null) {
            this.areaAdapter = new AreaAdapter(getActivity());
            String county = getArguments().getString(KEY_COUNTY, null);
            if (!StringUtils.isEmpty(county)) {
                this.areaAdapter.addModel(new AreaModel(ViewType.Line));
                this.areaAdapter.addModel(new AreaModel(ViewType.TextContent, county, "已选地区"));
            }
        }
        return this.areaAdapter;
    }

    protected void onLoadData() {
        super.onLoadData();
        initCounty();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaModel m = this.areaAdapter.getItem(position);
        ViewType viewType = m.getViewType();
        District district = m.getDistrict();
        // Only county rows carrying a District end the screen; separator and earlier-choice rows
        // do nothing.
        if (viewType == ViewType.Text && district != null) {
            setResult(district);
        }
    }

    private void initCounty() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Despite the local name, this is the province record id that SelectProvinceActivity
            // stores under CountyCode; 0 means none was given and no query runs.
            int province = bundle.getInt("CountyCode", 0);
            if (province != 0) {
                TableFactory.getInstance().getDistrictTable(getActivity()).asyncQueryByAll(Integer.valueOf(province), new UIListener<List<District>>() {
                    public void onSuccess(List<District> result) {
                        if (result != null) {
                            // On the first municipality name the loop hands off to queryCounty and
                            // returns, so rows added before it stay and appear when queryCounty
                            // notifies the adapter.
                            for (District d : result) {
                                // Municipalities keep their districts one level further down
                                if (d.district_name.equals("上海市") || d.district_name.equals("北京市") || d.district_name.equals("天津市") || d.district_name.equals("重庆市") || d.district_name.equals("香港市") || d.district_name.equals("澳门市")) {
                                    SelectCountyFragment.this.queryCounty(d.recordid);
                                    return;
                                }
                                SelectCountyFragment.this.areaAdapter.addModel(new AreaModel(ViewType.Text, d));
                            }
                            SelectCountyFragment.this.areaAdapter.notifyDataSetChanged();
                            SelectCountyFragment.this.getLoadingLayout().hideLoading();
                            return;
                        }
                        SelectCountyFragment.this.getLoadingLayout().hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Lists the children of a municipality record. A child named like the earlier choice is
     * skipped because getAdapter already shows it at the top, and a null earlier choice matches
     * nothing, so every child is added.
     */
    private void queryCounty(int city) {
        TableFactory.getInstance().getDistrictTable(getActivity()).asyncQueryByAll(Integer.valueOf(city), new UIListener<List<District>>() {
            public void onSuccess(List<District> result) {
                SelectCountyFragment.this.getLoadingLayout().hideLoading();
                if (result != null) {
                    String county = SelectCountyFragment.this.getArguments().getString(SelectCountyFragment.KEY_COUNTY, null);
                    for (District d : result) {
                        if (!d.district_name.equals(county)) {
                            SelectCountyFragment.this.areaAdapter.addModel(new AreaModel(ViewType.Text, d));
                        }
                    }
                    SelectCountyFragment.this.areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Passes the province name and code through unchanged from the arguments and finishes with the
     * caller's resultCode, 0 when absent.
     */
    private void setResult(District county) {
        Intent bundle = new Intent();
        bundle.putExtra("County", county.district_name);
        bundle.putExtra("CountyCode", county.district_code);
        bundle.putExtra("Province", getArguments().getString("Province"));
        bundle.putExtra("ProvinceCode", getArguments().getString("ProvinceCode"));
        getActivity().setResult(getArguments().getInt("resultCode", 0), bundle);
        getActivity().finish();
    }
}
