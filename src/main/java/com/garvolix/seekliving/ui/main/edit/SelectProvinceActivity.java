/*
 * Lets the user pick a province, then a county, and returns both as this activity's result.
 * getAdapter builds fixed header rows: a location label, the current location text, an all-areas
 * label, and the earlier province choice if the intent has one. onLoadData appends every province
 * from an async district query after them. Tapping a province stores it in district and opens
 * SelectCountyFragment with its record id. onActivityResult adds that province's name and code to
 * any returned data and finishes with the caller's resultCode.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.UIListener;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.ListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter.AreaModel;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter.ViewType;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.List;

@SuppressLint("NewApi") public class SelectProvinceActivity extends ListViewActivity<AreaModel> {
    public static final String KEY_PROVINCE = "Province";
    public static final String KEY_PROVINCE_CODE = "ProvinceCode";
    private AreaAdapter areaAdapter;
    /**
     * Last province opened through startProvinceFragment; onActivityResult reads it, so a result
     * carries province fields only after one was opened.
     */
    private District district;

    /**
     * Joins the application's located province and district with a space, e.g. province A and
     * district B give "A B". With neither set it returns the fallback string, and with only a
     * district the text starts with a space.
     */
    private String getLocation() {
        LocationModel m = ((SLApplication) getApplication()).getLocation();
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(m.getProvince())) {
            sb.append(m.getProvince());
        }
        if (!TextUtils.isEmpty(m.getDistrict())) {
            sb.append(" ");
            sb.append(m.getDistrict());
        }
        if (sb.length() == 0) {
            sb.append("定位失败");
        }
        return sb.toString();
    }

    protected int onCreateLayout() {
        return R.layout.activity_listview_layout;
    }

    protected void onLoadData() {
        super.onLoadData();
        initProvince();
    }

    public void initTitleBar(int viewID, DefaultTitleBarFragment.Builder builder) {
        super.initTitleBar(R.id.fl_area_title, builder.setLeftItemLeftImageRes(R.drawable.icon_back_white).setLeftOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectProvinceActivity.this.finish();
            }
        }).setTitleRes(R.string.selected_city_text));
    }

    /**
     * Always requests the loading layout; initProvince's callback hides it.
     */
    protected void initLoadingLayout(boolean isShowLoadingLayout) {
        super.initLoadingLayout(true);
    }

    public void initContentView() {
        super.initContentView();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaModel m = this.areaAdapter.getItem(position);
        ViewType viewType = m.getViewType();
        District district = m.getDistrict();
        // Province rows open the county step directly. The earlier-choice row and Text rows
        // without a District fall through to a search for the first province whose name occurs in
        // the clicked title, e.g. a title "A B" opens a province named A. If no name occurs,
        // nothing happens.
        if (viewType == ViewType.Text && district != null) {
            startProvinceFragment(district);
        } else if (viewType == ViewType.TextContent || (viewType == ViewType.Text && district == null)) {
            // Open the first province whose name appears in the clicked row's title
            for (AreaModel area : this.areaAdapter.getModels()) {
                if (area.getViewType() == ViewType.Text && area.getDistrict() != null && !TextUtils.isEmpty(m.getTitle()) && m.getTitle().indexOf(area.getDistrict().district_name) != -1) {
                    startProvinceFragment(area.getDistrict());
                    return;
                }
            }
        }
    }

    /**
     * Built once, so province rows from initProvince land after these headers; the earlier choice
     * is read from the Province extra even though the local is named county.
     */
    public DefaultAdapter<AreaModel> getAdapter() {
        if (this.areaAdapter == null) {
            this.areaAdapter = new AreaAdapter(this);
            this.areaAdapter.addModel(new AreaModel(ViewType.Line));
            this.areaAdapter.addModel(new AreaModel(ViewType.Text, getString(R.string.current_location_text), getColor(R.color.app_bg_color)));
            this.areaAdapter.addModel(new AreaModel(ViewType.Text, getLocation()));
            this.areaAdapter.addModel(new AreaModel(ViewType.Line));
            this.areaAdapter.addModel(new AreaModel(ViewType.Text, getString(R.string.all_area_text), getColor(R.color.app_bg_color)));
            String county = getIntent().getStringExtra("Province");
            if (!StringUtils.isEmpty(county)) {
                this.areaAdapter.addModel(new AreaModel(ViewType.TextContent, county, getString(R.string.selected_area_text)));
                this.areaAdapter.addModel(new AreaModel(ViewType.Line));
            }
        }
        return this.areaAdapter;
    }

    private void initProvince() {
        TableFactory.getInstance().getDistrictTable(this).asyncQueryByAll(new UIListener<List<District>>() {
            public void onSuccess(List<District> result) {
                // Loading is hidden whether or not rows came back; a null result leaves only the
                // header rows.
                SelectProvinceActivity.this.getLoadingLayout().hideLoading();
                if (result != null) {
                    for (District d : result) {
                        SelectProvinceActivity.this.areaAdapter.addModel(new AreaModel(ViewType.Text, d));
                    }
                    SelectProvinceActivity.this.areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is forwarded even when null, and the returned resultCode is replaced by the one
        // this activity was started with, 0 when absent.
        if (!(data == null || this.district == null)) {
            data.putExtra("Province", this.district.district_name);
            data.putExtra("ProvinceCode", this.district.district_code);
        }
        setResult(getIntent().getIntExtra("resultCode", 0), data);
        finish();
    }

    /**
     * The province record id goes under CountyCode because SelectCountyFragment uses it as the
     * parent id of its query; the earlier county choice is copied from this activity's intent so
     * the fragment can show and skip it.
     */
    private void startProvinceFragment(District district) {
        SelectCountyFragment fragment = new SelectCountyFragment();
        this.district = district;
        Bundle bundle = new Bundle();
        bundle.putInt("CountyCode", district.recordid);
        bundle.putString("County", getIntent().getStringExtra("County"));
        bundle.putString("Province", this.district.district_name);
        bundle.putString("ProvinceCode", this.district.district_code);
        bundle.putInt("resultCode", getIntent().getIntExtra("resultCode", 0));
        fragment.setArguments(bundle);
        startFragment(fragment);
    }
}
