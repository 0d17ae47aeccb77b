/*
 * Lists every district from the local table, forwards the choice to SecectCollegeActivity, and
 * then passes the picked college back to its own caller. The base ListViewActivity gets its
 * adapter from getAdapter and its data from onLoadData, which runs the asynchronous district query
 * and appends one Text row per district. A tap starts the college screen for request 3005 with a
 * district recordid under Province_id. Any return from that screen closes this one too.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.ListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.college.SecectCollegeActivity;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;

import java.util.List;

@SuppressLint("NewApi")
public class LoginSelectProvinceActivity extends ListViewActivity<AreaAdapter.AreaModel> {
    public static final String KEY_PROVINCE = "Province";
    public static final String KEY_PROVINCE_CODE = "ProvinceCode";
    /**
     * Must match the extra name SecectCollegeActivity reads, "Province_id".
     */
    public static final String KEY_PROVINCE_ID = "Province_id";
    private AreaAdapter areaAdapter;
    private District district;

    /**
     * Joins province and district with a space, so "A" and "B" give "A B". With neither set, a
     * fixed fallback text is returned.
     */
    private String getLocation() {
        SLApplication application = (SLApplication) getApplication();
        LocationModel location = application.getLocation();
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(location.getProvince())) {
            buffer.append(location.getProvince());
        }
        if (!TextUtils.isEmpty(location.getDistrict())) {
            buffer.append(" ");
            buffer.append(location.getDistrict());
        }
        if (buffer.length() == 0) {
            buffer.append("定位失败");
        }

        return buffer.toString();
    }

    @Override
    protected int onCreateLayout() {
        return R.layout.activity_listview_layout;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        initProvince();
    }

    @Override
    public void initTitleBar(int viewID, DefaultTitleBarFragment.Builder builder) {
        super.initTitleBar(R.id.fl_area_title, builder
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginSelectProvinceActivity.this.finish();
                    }
                })
                .setTitleRes(R.string.selected_location_text));
    }

    @Override
    protected void initLoadingLayout(boolean is) {
        // The argument is ignored and true is always passed to the base class.
        super.initLoadingLayout(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaAdapter.AreaModel model = areaAdapter.getItem(position);
        AreaAdapter.ViewType viewType = model.getViewType();
        District dis = model.getDistrict();
        // A Text row that has a district opens the colleges for that district's recordid directly.
        if (viewType == AreaAdapter.ViewType.Text && dis != null) {
            int proviceId = dis.recordid;
            Intent intent = new Intent(this, SecectCollegeActivity.class);
            intent.putExtra(KEY_PROVINCE_ID, proviceId);
            startActivityForResult(intent, 3005);
        } else if (viewType == AreaAdapter.ViewType.TextContent || (viewType == AreaAdapter.ViewType.Text && dis == null)) {
            List<AreaAdapter.AreaModel> models = areaAdapter.getModels();
            for (AreaAdapter.AreaModel m : models) {
                if (m.getViewType() == AreaAdapter.ViewType.Text) {
                    if ((m.getDistrict() != null) && (!TextUtils.isEmpty(model.getTitle())) && (model.getTitle().indexOf(m.getDistrict().district_name) != -1)) {
                        int proviceId = m.getDistrict().recordid;
                        Intent intent = new Intent(this, SecectCollegeActivity.class);
                        intent.putExtra(KEY_PROVINCE_ID, proviceId);
                        startActivityForResult(intent, 3005);
                        return;

                    }
                }
            }
        }
    }

    @Override
    public DefaultAdapter<AreaAdapter.AreaModel> getAdapter() {
        // Created lazily so the base class and this class share one adapter instance.
        if (areaAdapter == null) {
            areaAdapter = new AreaAdapter(this);
        }

        return areaAdapter;
    }

    private void initProvince() {
        ITable<District> table = TableFactory.getInstance().getDistrictTable(this);
        table.asyncQueryByAll(new UIListener<List<District>>() {

            @Override
            public void onSuccess(List<District> result) {
                // Hidden even when the result is null, in which case the list stays empty.
                getLoadingLayout().hideLoading();
                if (result != null) {
                    for (District district : result) {
                        areaAdapter.addModel(new AreaAdapter.AreaModel(AreaAdapter.ViewType.Text, district));
                    }
                    areaAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a college pick that carries data is forwarded. The result code sent back comes from
        // this activity's "College" extra, default 0.
        if (data != null) {
            if (resultCode == SecectCollegeActivity.RESULT_CODE_COLLEGE) {
                setResult(getIntent().getIntExtra(SecectCollegeActivity.KEY_COLLEGE, 0), data);
            }
        }
        // Finishes on every return, including a cancelled pick, and without checking the request
        // code.
        finish();
    }

    /**
     * Stores the district in the district field, then packs its id, name and code, plus the
     * caller's "County" and "resultCode" extras, into a SelectCountyFragment and shows it.
     */
    private void startProvinceFragment(final District district) {
        SelectCountyFragment countyFragment = new SelectCountyFragment();
        this.district = district;
        Bundle bundle = new Bundle();
        bundle.putInt("CountyCode", district.recordid);
        bundle.putString("County", getIntent().getStringExtra("County"));
        bundle.putString(KEY_PROVINCE, this.district.district_name);
        bundle.putString(KEY_PROVINCE_CODE, this.district.district_code);
        bundle.putInt("resultCode", getIntent().getIntExtra("resultCode", 0));
        countyFragment.setArguments(bundle);
        startFragment(countyFragment);
    }
}
