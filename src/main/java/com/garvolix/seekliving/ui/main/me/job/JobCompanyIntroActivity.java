/*
 * Shows one company's profile: the company ID arrives as the "companyID" intent extra, a detail
 * request fills the shared companyModel field, and setCompanyData copies its fields into the
 * views. A LoadingLayout wraps the content area, showing a loading state until the request answers
 * and an empty view with a reload tap when it fails. Tapping the video image checks the network
 * type and opens the company's introduction URL in an external video viewer, asking for
 * confirmation first on mobile data. Tapping the other-positions area opens
 * JobCompanyOtherActivity.
 */
package com.garvolix.seekliving.ui.main.me.job;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.CompanyModel;
import com.garvolix.seekliving.network.http.company.CompanyApiClient;
import com.garvolix.seekliving.network.http.company.detail.CompanyDetailBinding;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

public class JobCompanyIntroActivity extends BaseActivity{

	private LoadingLayout loadingLayout;//页面加载控件
	private ImageView company_bg_iv;//公司背景
	private TextView company_name_tv;//公司名称
	private TextView company_business_tv;//所属行业
	private TextView company_scale_tv;//企业规模
	private TextView company_quality_tv;//企业性质
	private TextView company_location_tv;//所属地区
	private TextView company_intro_tv;//公司简介
	private ImageView company_video_iv;//公司视频
	private LinearLayout other_ll;//公司其他职位
	private CompanyModel companyModel;//公司数据
	private String companyID;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_job_company_intro);
		initTitleBar();
		initLoadingLayout();
		initContentView();
		// initData runs last because the callback of the request it starts uses the loading layout
		// and the views bound in the two calls above.
		initData();
	}
	
	private void initTitleBar(){
		replaceFragment(R.id.fl_job_company_intro_title,DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
							.setTitleRes(R.string.company_description_text)
							.setLeftItemLeftImageRes(R.drawable.icon_back_white)
							.setLeftOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						
					}
				})));
	}
	
	private void initLoadingLayout() {
		// The null check keeps a second call from wrapping the content view again.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.ll_job_company_intro_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Reload clears the click view and retries only when an ID was received; with
					// no ID the empty state stays.
					loadingLayout.hideClickView();
					if(!StringUtils.isEmpty(companyID)) {
						getDetail(companyID);
					}
				}
			});
			loadingLayout.showLoading();
		}
	}
	
	private void initContentView(){
		company_bg_iv = (ImageView)findViewById(R.id.company_bg_iv);
		company_name_tv = (TextView)findViewById(R.id.company_name_tv);
		company_business_tv = (TextView)findViewById(R.id.company_business_tv);
		company_scale_tv = (TextView)findViewById(R.id.company_scale_tv);
		company_quality_tv = (TextView)findViewById(R.id.company_quality_tv);
		company_location_tv = (TextView)findViewById(R.id.company_location_tv);
		company_intro_tv = (TextView)findViewById(R.id.company_intro_tv);
		company_video_iv = (ImageView)findViewById(R.id.company_video_iv);
		company_video_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playVideo();
				
			}
		});
		other_ll = (LinearLayout)findViewById(R.id.other_ll);
		other_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JobCompanyIntroActivity.this, JobCompanyOtherActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initData(){
		// Unlike the reload path, this first request is sent without checking whether the ID is
		// empty.
		companyID = getIntent().getStringExtra("companyID");
		getDetail(companyID);
	}
	
	private void getDetail(String companyID) {
		CompanyApiClient.getInstance().companyDetail(this, companyID, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding,
					boolean isSuccess) {
				// On success the loading layer is hidden before the binding is cast, and the
				// result is stored in companyModel so playVideo can read the introduction URL
				// later.
				if(isSuccess) {
					loadingLayout.hideLoading();
					CompanyDetailBinding companyDetailBinding = (CompanyDetailBinding) modelBinding;
					companyModel = companyDetailBinding.getDisplayData();
					setCompanyData();
				} else {
					// On failure the empty view is shown and the binding's display data is toasted
					// as text.
					loadingLayout.showEmptyView();
					ToastUtil.show(JobCompanyIntroActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	private void setCompanyData() {
		// A null model leaves every view at its layout default.
		if(companyModel != null) {
			String companyImgUrl = companyModel.getCompanyImgUrl();
			// Without an image URL the built-in background drawable is used instead.
			if(!StringUtils.isEmpty(companyImgUrl)) {
				ImageLoaderUtil.getInstance().displayImage(this, companyImgUrl, company_bg_iv);
			} else {
				company_bg_iv.setImageResource(R.drawable.icon_company_intro_bg);
			}
			String companyIntroductionUrl = companyModel.getCompanyIntroductionUrl();
			// The video button is shown only when an introduction URL exists; GONE also removes
			// its space from the layout.
			if(!StringUtils.isEmpty(companyIntroductionUrl)) {
				company_video_iv.setVisibility(View.VISIBLE);
			} else {
				company_video_iv.setVisibility(View.GONE);
			}
			String companyName = companyModel.getCompanyName();
			company_name_tv.setText(companyName);
			String industry = companyModel.getIndustry();
			company_business_tv.setText(industry);
			String companyScale = companyModel.getCompanyScale();
			company_scale_tv.setText(companyScale);
			String companyType = companyModel.getCompanyType();
			company_quality_tv.setText(companyType);
			String companyAddress = companyModel.getCompanyAddress();
			company_location_tv.setText(companyAddress);
			String companyDescription = companyModel.getCompanyDescription();
			company_intro_tv.setText(companyDescription);
		}
	}
	
	private void playVideo(){
		int networkType = Tools.getNetworkType(this);
		// 0: no network, 1: wifi, otherwise mobile data
		if(networkType == 0){
			ToastUtil.show(this, R.string.network_not_connected);
		}else if(networkType == 1){
			// The company's introduction URL is played.
			goVideo(companyModel.getCompanyIntroductionUrl());
		}else{
			// Any other network type is treated as mobile data, so playback waits for the user to
			// confirm in a dialog; the negative button passes a null listener, which just closes
			// the dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("您正在使用2G/3G网络，继续观看会产生流量费用，是否继续？");
			dialog.setTitle("提示");
			dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					goVideo(companyModel.getCompanyIntroductionUrl());
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("取消",null);
			dialog.show();
		}
	
	}
	
	private void goVideo(String filePath){
		Uri uri = Uri.parse(filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// setType clears any data URI set before it, which is why setDataAndType on the next line
		// sets the URI and the video MIME type together; the system then picks a viewer that
		// handles that type.
		intent.setType("video/*");
		intent.setDataAndType(uri , "video/*");
		startActivity(intent);
	}

}
