/*
 * A list screen for picking a province, which hands off to SelectCountyFragment and forwards that
 * screen's result to its own caller. getAdapter builds a fixed set of header rows once; onLoadData
 * then queries the district table asynchronously and appends one Text row per District. Clicking a
 * row that holds a District, or a text row whose title contains a District's name, stores that
 * District and opens the county screen. When the county screen returns, onFragmentResult adds the
 * stored province name and code to the result, passes it on, and closes this screen.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.ListViewFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter.AreaModel;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter.ViewType;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.List;

@SuppressLint("NewApi")
public class SelectProvinceFragment extends ListViewFragment<AreaModel> {

	/**
	 * This is created lazily in getAdapter. initProvince appends to it without a null check, so it
	 * relies on getAdapter having run first.
	 */
	private AreaAdapter areaAdapter;
	/**
	 * Holds the last District opened by startProvinceFragment; onFragmentResult reads it to label
	 * the returned result.
	 */
	private District district;
	
	/**
	 * These keys are used both for the incoming currently selected province name and for the
	 * outgoing result.
	 */
	public static final String KEY_PROVINCE = "Province";
	public static final String KEY_PROVINCE_CODE = "ProvinceCode";

	/**
	 * Joins the province and district with a space: province "A" and district "B" give "A B", and
	 * a district alone gives " B" with a leading space. When both are empty the fallback text is
	 * used.
	 */
	private String getLocation() {
		LocationModel locationModel = getApplication().getLocation();
		StringBuffer location = new StringBuffer();
		if(!TextUtils.isEmpty(locationModel.getProvince())){
			location.append(locationModel.getProvince());
		}
		if(!TextUtils.isEmpty(locationModel.getDistrict())){
			location.append(" ");
			location.append(locationModel.getDistrict());
		}
		if(location.length() == 0){
			location.append("定位失败");
		}
		return location.toString();
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		initProvince();
	}

	@Override
	public void initTitleBar(int viewID, Builder builder) {
		super.initTitleBar(R.id.fl_province_title, builder.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setTitleRes(R.string.selected_city_text));
	}

	@Override
	protected void initLoadingLayout(boolean isShowLoadingLayout) {
		// The argument is ignored and true is always passed, so the loading layout shows until the
		// district query's callback hides it.
		super.initLoadingLayout(true);
	}

	@Override
	public void initContentView() {
		super.initContentView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AreaModel areaModel = areaAdapter.getItem(position);
		ViewType viewType = areaModel.getViewType();
		District d = areaModel.getDistrict();
		// A Text row that carries a District is a province row and opens its county screen
		// directly.
		if(viewType == ViewType.Text && d != null){
			startProvinceFragment(d);
		}else if(viewType == ViewType.TextContent || (viewType == ViewType.Text && d == null)){
			List<AreaModel> models = areaAdapter.getModels();
			for(AreaModel am : models){
				if(am.getViewType() == ViewType.Text && am.getDistrict() != null){
					if(!TextUtils.isEmpty(areaModel.getTitle()) && areaModel.getTitle().indexOf(am.getDistrict().district_name) != -1){
						startProvinceFragment(am.getDistrict());
						break;
					}
				}
			}
		}
	}

	@Override
	public DefaultAdapter<AreaModel> getAdapter() {
		// The header rows are added only on the first call; later calls return the same adapter,
		// including any province rows appended since.
		if (areaAdapter == null) {
			areaAdapter = new AreaAdapter(getActivity());
			areaAdapter.addModel(new AreaModel(ViewType.Line));
			areaAdapter.addModel(new AreaModel(ViewType.Text, getString(R.string.current_location_text),getColor(R.color.app_bg_color)));
			areaAdapter.addModel(new AreaModel(ViewType.Text, getLocation()));
			areaAdapter.addModel(new AreaModel(ViewType.Line));
			areaAdapter.addModel(new AreaModel(ViewType.Text, getString(R.string.all_area_text),getColor(R.color.app_bg_color)));
			// The previously chosen province row and its separator are shown only when the
			// argument holds a non-empty name.
			String province = getArguments().getString(KEY_PROVINCE, null);
			if (!StringUtils.isEmpty(province)) {
				areaAdapter.addModel(new AreaModel(ViewType.TextContent,
						province, getString(R.string.selected_area_text)));
				areaAdapter.addModel(new AreaModel(ViewType.Line));
			}
		}
		return areaAdapter;
	}

	private void initProvince() {
		ITable<District> provinceTable = TableFactory.getInstance()
				.getDistrictTable(getActivity());
		// The query is asynchronous. Its callback hides the loading layout even for a null result,
		// which leaves only the header rows, and it notifies the adapter once after all rows are
		// added.
		provinceTable.asyncQueryByAll(new UIListener<List<District>>() {
			@Override
			public void onSuccess(List<District> object) {
				getLoadingLayout().hideLoading();
				if (object != null) {
					for (District p : object) {
						areaAdapter.addModel(new AreaModel(ViewType.Text, p));
					}
					areaAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	@Override
	public void onFragmentResult(int requestCode, Bundle data) {
		super.onFragmentResult(requestCode, data);
		// The province name and code are added only when the county screen returned data and a
		// District was stored; otherwise the data is forwarded unchanged, even if it is null.
		if(data != null && district != null){
			data.putString(KEY_PROVINCE, district.district_name);
			data.putString(KEY_PROVINCE_CODE, district.district_code);
		}
		setResult(getArguments().getString("tag", null), data ,
				getArguments().getInt("resultCode", 0));
		finishFragment();
	}
	
	private void startProvinceFragment(District district){
		this.district = district;
		Bundle bundle = new Bundle();
		// The county screen receives the District's recordid as "CountyCode" and this screen's own
		// "County" argument passed through.
		bundle.putInt("CountyCode", district.recordid);
		bundle.putString("County", getArguments().getString("County", null));
		SelectCountyFragment countyFragemnt = new SelectCountyFragment();
		countyFragemnt.setArguments(bundle);
		// The county screen's result comes back through onFragmentResult, which then closes this
		// screen as well.
		startFragment(countyFragemnt);//选择区县页面
	}
}
