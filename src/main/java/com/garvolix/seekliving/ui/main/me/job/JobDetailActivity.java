/*
 * Shows one job position: the ID from the KEY_POSITIONID extra drives a detail request whose
 * result fills positionModel, and setPositionData writes it into the text views, the tag flow
 * layout and the publisher avatar. A LoadingLayout wraps the content and switches between loading,
 * content and an empty view with reload. The applicant strip is a horizontal list sized from the
 * screen width and filled with seven blank UserModel entries and one null entry, independent of
 * the request. Tapping the company block opens JobCompanyIntroActivity with the position's company
 * ID once the detail has loaded.
 */
package com.garvolix.seekliving.ui.main.me.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.PositionBlip;
import com.garvolix.seekliving.network.http.base.PositionJobType;
import com.garvolix.seekliving.network.http.base.PositionModel;
import com.garvolix.seekliving.network.http.position.PositionApiClient;
import com.garvolix.seekliving.network.http.position.detail.PositionDetailBinding;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.job.adapter.JobDetailApplyAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.HorizontalListView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.util.textslider.FlowLayout;

import java.util.List;

public class JobDetailActivity extends BaseActivity {

	private LoadingLayout loadingLayout;//页面加载控件
	private TextView job_name_tv;//职位名称
	private TextView job_look_tv;//查看人数
	private TextView job_deliver_tv;//投简历人数
	private TextView job_location_tv;//工作地点
	private TextView job_degree_tv;//学历要求
	private TextView job_duty_tv;//工作时限
	private TextView job_commpany_name_tv;//公司名称
	private FlowLayout job_commpany_feature_lbl;//公司特色
	private TextView job_salary_tv;//工资
	private RoundedCornersImage job_publish_head_iv;//用户头像
	private TextView job_publish_name_tv;//用户名
	private TextView job_publish_duty_tv;//用户职务
	private TextView company_require_tv;//公司要求
	private TextView company_address_tv;//公司地址
	private HorizontalListView job_apply_hlv;//申请投递人列表
	
	private JobDetailApplyAdapter applyAdapter;//申请人适配器
	private PositionModel positionModel;//职位数据
	
	/**
	 * Callers put the position ID under this key, and initData reads it back with the same key.
	 */
	public static final String KEY_POSITIONID = "positionID";//职位ID
	
	private String positionID;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_job_detail);
		initTitleBar();
		initLoadingLayout();
		initContentView();
		// initData runs last because its request callback and setApplyData both use views bound in
		// initContentView.
		initData();
	}
	
	private void initTitleBar(){
		replaceFragment(R.id.fl_job_detail_title,DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
							.setTitleRes(R.string.job_detail_text)
							.setLeftItemLeftImageRes(R.drawable.icon_back_white)
							.setLeftOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						
					}
				})));
	}
	
	private void initLoadingLayout() {
		// Guarded so the content view is wrapped only once.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.fl_job_detail_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					// Retries only with a non-empty ID; otherwise the empty state stays after the
					// click view hides.
					if(!StringUtils.isEmpty(positionID)) {
						getDetail(positionID);
					}
				}
			});
			loadingLayout.showLoading();
		}
	}
	
	private void initContentView(){
		job_name_tv = (TextView)findViewById(R.id.job_name_tv);
		job_look_tv = (TextView)findViewById(R.id.job_look_tv);
		job_deliver_tv = (TextView)findViewById(R.id.job_deliver_tv);
		job_location_tv = (TextView)findViewById(R.id.job_location_tv);
		job_degree_tv = (TextView)findViewById(R.id.job_degree_tv);
		job_duty_tv = (TextView)findViewById(R.id.job_duty_tv);
		job_commpany_name_tv = (TextView)findViewById(R.id.job_commpany_name_tv);
		job_commpany_feature_lbl = (FlowLayout)findViewById(R.id.job_commpany_feature_lbl);
		job_salary_tv = (TextView)findViewById(R.id.job_salary_tv);
		job_publish_head_iv = (RoundedCornersImage)findViewById(R.id.job_publish_head_iv);
		job_publish_name_tv = (TextView)findViewById(R.id.job_publish_name_tv);
		job_publish_duty_tv = (TextView)findViewById(R.id.job_publish_duty_tv);
		company_require_tv = (TextView)findViewById(R.id.company_require_tv);
		company_address_tv = (TextView)findViewById(R.id.company_address_tv);
		RelativeLayout job_content_rl = (RelativeLayout)findViewById(R.id.job_content_rl);
		job_content_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JobDetailActivity.this, JobCompanyIntroActivity.class);
				// positionModel is null until the detail request succeeds, so a tap before then
				// does nothing.
				if(positionModel == null) {
					return;
				}
				intent.putExtra("companyID", positionModel.getPositionOwnedCompanyID());
				startActivity(intent);
			}
		});
		job_apply_hlv = (HorizontalListView)findViewById(R.id.job_apply_hlv);
		// Each slot is an eighth of the screen width minus 30 dp: with a 1080 px screen and 30 dp
		// converting to 90 px that is (1080 - 90) / 8 = 123 px after integer division, and the
		// height below adds 5 dp on top. Eight matches the seven blank users plus the trailing
		// null entry added in setApplyData.
		int width = (Tools.getWindowSize(this).widthPixels - Tools.dip2px(this, 30))/8;
		ViewGroup.LayoutParams params = job_apply_hlv.getLayoutParams();
		params.height = width+ Tools.dip2px(this, 5);
		job_apply_hlv.setLayoutParams(params);
	}
	
	private void initData(){
		positionID = getIntent().getStringExtra(KEY_POSITIONID);
		// With an empty ID no request is sent, so nothing hides the loading state shown in
		// initLoadingLayout.
		if(!StringUtils.isEmpty(positionID)) {
			getDetail(positionID);
		}
		// The adapter is created here rather than in initContentView, and setApplyData needs it,
		// so these two lines must stay in this order.
		applyAdapter = new JobDetailApplyAdapter(this);
		setApplyData();
	}
	
	private void getDetail(String positionID) {
		PositionApiClient.getInstance().positionDetail(this, positionID, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding,
					boolean isSuccess) {
				if(isSuccess) {
					PositionDetailBinding detailBinding = (PositionDetailBinding) modelBinding;
					positionModel = detailBinding.getDisplayData();
					// A successful call with no data skips the view update but still hides the
					// loading layer, leaving the layout's default contents.
					if(positionModel != null) {
						setPositionData();
					}
					loadingLayout.hideLoading();
				} else {
					loadingLayout.showEmptyView();
				}
			}
		});
	}
	
	private void setPositionData() {
		job_name_tv.setText(positionModel.getPositionName());
		// The counts are converted to strings and formatted into string resources that take one
		// argument.
		job_look_tv.setText(getString(R.string.job_look_count_text, String.valueOf(positionModel.getLookedCount())));
		job_deliver_tv.setText(getString(R.string.job_apply_count_text, String.valueOf(positionModel.getDeliverCount())));
		job_degree_tv.setText(positionModel.getHighestDegree());
		job_location_tv.setText(String.valueOf(positionModel.getWorkingPlace()));
		int jobType = positionModel.getPositionType();
		// Any position type other than the ALL and Practice values falls through to job_part_text.
		if(jobType == PositionJobType.ALL.getType()) {
			job_duty_tv.setText(R.string.job_all_text);
		} else if(jobType == PositionJobType.Practice.getType()) {
			job_duty_tv.setText(R.string.job_practice_text);
		} else {
			job_duty_tv.setText(R.string.job_part_text);
		}
		job_commpany_name_tv.setText(getString(R.string.job_company_name_text, positionModel.getPositionOwnedCompanyName()));
		setPositionBlip();
		job_salary_tv.setText(positionModel.getPositionSalary());
		String publisherImgUrl = positionModel.getPublisherImgUrl();
		if(!StringUtils.isEmpty(publisherImgUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(this, publisherImgUrl, job_publish_head_iv);
		} else {
			job_publish_head_iv.setImageResource(R.drawable.icon_me_contact_headicon);
		}
		job_publish_name_tv.setText(positionModel.getPublisherUserName());
		// A literal bar is prefixed to the duty, so it shows even when the duty is empty.
		job_publish_duty_tv.setText("|"+positionModel.getPublisherDuty());
		company_require_tv.setText(positionModel.getPositionDescription());
		company_address_tv.setText(positionModel.getCompanyAddress());
	}

	private void setPositionBlip() {
		List<PositionBlip> positionBlips = positionModel.getPositionBlips();
		// With no tags the method returns before removeAllViews, so whatever the flow layout
		// already holds stays.
		if(positionBlips == null || positionBlips.size() == 0) {
			return;
		}
		// Clearing first keeps a repeated load from adding the same tags twice.
		job_commpany_feature_lbl.removeAllViews();
		for(int i=0; i<positionBlips.size(); i++) {
			job_commpany_feature_lbl.addView(getLabelView(positionBlips.get(i).getBlip()));
		}
		
	}
	
	@SuppressLint("InflateParams")
	private View getLabelView(String label){
		// With a null parent the root's layout attributes in the XML are not turned into layout
		// params, which the lint suppression above acknowledges; the flow layout supplies default
		// params when the view is added.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_item_job_detail_blip_label, null);
		TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
		// An empty label leaves the text set in the item layout.
		if(!TextUtils.isEmpty(label)) {
			labelTV.setText(label);
		}
		return view;
	}
	
	private void setApplyData(){
		// Seven blank UserModel entries and then one null entry are added, and the adapter is set
		// on the list only after all eight exist.
		for(int i=0;i<7;i++){
			UserModel userModel = new UserModel();
			applyAdapter.addModel(userModel);
		}
		applyAdapter.addModel(null);
		job_apply_hlv.setAdapter(applyAdapter);
	}
}
