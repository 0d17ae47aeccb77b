/*
 * Lets the user search companies by name and pick one. The pick is either returned to the caller
 * or forwarded to a detail screen or a free-text edit screen. Typing in the search box, or
 * pressing search or Enter, calls requestHttpGetCompanyList. Its callback refills the shared
 * SelectEnterpriseAdapter and switches the LoadingLayout between the list and an empty view. A tap
 * on a row branches on whether the launching intent carries an "eventtag" extra and on whether the
 * chosen name is empty or an "other" placeholder.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.adapter.SelectEnterpriseAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.List;

public class SelectEnterpriseActivity extends TitleBarActivity{

	private ImageView clear_btn;
	private EditText edit_search_enterprise;
	private LoadingLayout loadingLayout;
	private ListView enterprise_lv;
	private SelectEnterpriseAdapter enterpriseAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_enterprise);
		initTitle();
		// The wrapped layout must exist before any search callback runs, since both callbacks call
		// showEmptyView or hideLoading on it.
		initLoadingLayout();
		initContentView();
		initData();
	}
	
	private void initTitle() {
		setBackImg(R.drawable.icon_back_black);
		setTitleName(R.string.publish_select_enterprise);
		setBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Tools.HideKeyboard(edit_search_enterprise);
				finish();
			}
		});
		showOtherText(false);
	}
	
	private void initLoadingLayout() {
		// The null check means enterprise_content_ll is wrapped at most once, even if this method
		// is called again.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.enterprise_content_ll));
		}
	}
	
	private void initContentView() {
	    clear_btn = (ImageView) findViewById(R.id.clear_btn);
		edit_search_enterprise = (EditText) findViewById(R.id.edit_search_enterprise);
		clear_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_search_enterprise.setText("");
				Tools.HideKeyboard(edit_search_enterprise);
			}
		});
		// textWatcher is a field initialised when the activity object is built, so it is already
		// non-null when registered here.
		edit_search_enterprise.addTextChangedListener(textWatcher);
		edit_search_enterprise.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					    @Override
					    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
					        // The event is consumed only for the IME search action or an Enter key
					        // event. keyEvent can be null when the action comes from the soft
					        // keyboard, hence the null check. Unlike the watcher, this path sends
					        // the text without lower-casing it.
					        if(i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
								String searchText = edit_search_enterprise.getText().toString();
								requestHttpGetCompanyList(searchText);
					            return true;
					        }
					        return false;
					    }
					});
		
		enterprise_lv = (ListView) findViewById(R.id.enterprise_lv);
	}
	
	private void initData() {
		enterpriseAdapter=new SelectEnterpriseAdapter(SelectEnterpriseActivity.this);
		enterprise_lv.setAdapter(enterpriseAdapter);
		enterprise_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CompanyItemEntity companyItemEntity = enterpriseAdapter.getItem(position);
				String companyName = companyItemEntity.getCompanyName();
				// With an "eventtag" extra, a real company opens EnterpriseDetailsActivity.
				// Without it, the company is returned to the caller as a result and this screen
				// closes.
				if(getIntent().hasExtra("eventtag")){
					// An empty name, or either spelling of "other" (the row appended after every
					// successful search), goes to EditActivity for manual input. The launching
					// intent is reused, so all of its extras travel along.
					if(StringUtil.isEmpty(companyName) || companyName.equals("其它") || companyName.equals("其他")){
						Intent intent = getIntent();
						intent.setClass(SelectEnterpriseActivity.this, EditActivity.class);
						startActivity(intent);
					} else {
						Intent intent = getIntent();
						intent.setClass(SelectEnterpriseActivity.this, EnterpriseDetailsActivity.class);
						// The intent being changed is getIntent() itself, so every original extra
						// is forwarded. Putting "eventtag" again just rewrites the value it
						// already holds.
						intent.putExtra("eventtag", getIntent().getStringExtra("eventtag"));
						intent.putExtra("enterpriseName", companyItemEntity.getCompanyName());
						intent.putExtra("enterpriseCode", companyItemEntity.getCompanyCode());
						startActivity(intent);
					}
				} else {
					if(StringUtil.isEmpty(companyName) || companyName.equals("其它") || companyName.equals("其他")){
						Intent intent = getIntent();
						intent.setClass(SelectEnterpriseActivity.this, EditActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(); 
						intent.putExtra("enterprise", (java.io.Serializable) companyItemEntity);
						// The result code is whatever int the caller passed as "resultCode", or 0
						// if absent. The entity travels as a Serializable extra under
						// "enterprise".
						setResult(getIntent().getIntExtra("resultCode", 0), intent);
						Tools.HideKeyboard(edit_search_enterprise);
						finish();
					}
				}
				
			}

		});
	}

	private TextWatcher textWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every non-empty change triggers its own request. For example, typing "A" then "B"
			// sends "a" and then "ab", and each response rebuilds the list when it arrives.
			if(s != null && s.length()>0){
				if(clear_btn.getVisibility()==View.GONE){
					clear_btn.setVisibility(View.VISIBLE);
				}
				String searchText = s.toString().toLowerCase();
				requestHttpGetCompanyList(searchText);
			} else {
				if(clear_btn.getVisibility()==View.VISIBLE){
					clear_btn.setVisibility(View.GONE);
				}
				// Emptying the box clears the rows locally without any request.
				enterpriseAdapter.clearModel();
				enterpriseAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private void requestHttpGetCompanyList(final String searchText) {
		 GongXueYunApi.getInstance().getCompanyList(searchText, new UIListener<String>() {
			
			@Override
			public void callBack(String object, boolean isSuccess) {
				// The list is cleared before the success check. A response with isSuccess false
				// therefore leaves zero rows, which leads to the empty view below.
				enterpriseAdapter.clearModel();
				if (isSuccess) {
					JSONObject jsonObject = JSON.parseObject(object);
					// The body is parsed by fastjson only to pull out the "data" field as a
					// string. Gson then turns that string into the typed list.
					String result = jsonObject.getString("data");
					Type type = new TypeToken<List<CompanyItemEntity>>() {
					}.getType();
					List<CompanyItemEntity> companyList = new Gson().fromJson(result, type);
					if(companyList != null && companyList.size() > 0){
						enterpriseAdapter.addModels(companyList);
					} 
					// Always offer an "other" entry for manual input
					CompanyItemEntity companyItemEntity = new CompanyItemEntity();
					// For example, two matches give three rows with "其他" last, and zero matches
					// still give one row. So after a successful response the count is never 0.
					companyItemEntity.setCompanyName("其他");
					enterpriseAdapter.addModel(companyItemEntity);	
				}
				enterpriseAdapter.notifyDataSetChanged();
				if (enterpriseAdapter.getCount() == 0) {
					// An empty search text selects the contentdescirption string; any other text
					// selects empty_search_keyword.
					loadingLayout.showEmptyView(R.drawable.empty_default_icon, StringUtil.isEmpty(searchText) ? 
							R.string.contentdescirption : R.string.empty_search_keyword);
				} else {
					loadingLayout.hideLoading();
				}
			}
			
			@Override
			public void callFailBack(int errorCode, String errorMessage, Throwable tr) {
				// This path does not clear the adapter, so rows from an earlier search stay
				// visible when a newer request fails.
				if (enterpriseAdapter.getCount() == 0) {
					loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.empty_search_keyword);
				} else {
					loadingLayout.hideLoading();
				}
			}
		});
	}
}
