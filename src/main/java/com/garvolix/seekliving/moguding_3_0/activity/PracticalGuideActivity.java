/*
 * Shows a teacher's practice guidance records for one internship plan in a pull-to-refresh list,
 * fetched ten per page. At startup the activity registers with EventBus, asks
 * PlanInterfaceCallBack for the plan list and sets up the list; when plans arrive, the default
 * plan's id goes into planId and page 1 is requested. planId and page are the shared state: a
 * sticky planChange event or an OK result from the submit screen reloads page 1 for the current
 * planId, and pulling the list down or up requests page 1 or the next page. Tapping a row opens
 * the detail screen for that record.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.adapter.PracticalGuideAdpter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.model.TeaGuidePracticeModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticalGuideActivity extends BaseXActivity implements
		PlanInterfaceCallBack.UniversalInterfaceListener {
	@BindView(R.id.tv_plan_name)
	TextView tvPlanName;
	@BindView(R.id.ll_pull_down)
	LinearLayout rlPullDownList;
	@BindView(R.id.ll_plant_list)
	LinearLayout llPlants;
	@BindView(R.id.prl_list)
	PullToRefreshListView prlistView;
	@BindView(R.id.practice_empty)
	RelativeLayout practiceEmpty;
	@BindView(R.id.rl_bottom_btn)
	RelativeLayout rlBottomBtn;
	/**
	 * Popup that lists the plans; it is null whenever the popup is not showing, because
	 * dismissCallback clears it.
	 */
	private CustomPlanTeacherPopupView popupView;//下拉列表选项框
	private List<InternshipPlanDbEntity> planEntityList;//实习计划列表
	/**
	 * Page number of the last request, set by fetchTeaGuidePractice and raised by one on each pull
	 * up.
	 */
	private int page;
	/**
	 * Id sent with every guidance request; it stays null until the plan list or a planChange event
	 * sets it.
	 */
	private String planId;//实习计划id
	private PracticalGuideAdpter practicalGuideAdpter;
	private Bundle bundle;

	@Override
	public int getLayoutId() {
		return R.layout.activity_practical_guide;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// A sticky subscriber gets the latest EventPlant as soon as it registers, so a plan change
		// posted earlier is applied at startup; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		fetchPlanTea();
		initPrlView();
	}
	private void initPrlView() {
		prlistView.setEmptyView(practiceEmpty);
		// BOTH turns on the pull down (reload) and the pull up (next page) gestures.
		prlistView.setMode(PullToRefreshBase.Mode.BOTH);
		prlistView.setScrollingWhileRefreshingEnabled(true);
		// 设置PullRefreshListView下拉加载时的加载提示
		setLoadingLayoutProxy(true, false, "正在下拉刷新...");
		// 设置PullRefreshListView上拉加载时的加载提示
		setLoadingLayoutProxy(false, true, "正在上拉刷新...");
		practicalGuideAdpter = new PracticalGuideAdpter(this);
		prlistView.setAdapter(practicalGuideAdpter);
		prlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 also makes the response handler clear the adapter before
				// new rows are added.
				page = 1;
				fetchTeaGuidePractice(page,planId);
				// The refresh indicator is closed after a fixed two seconds, whether or not the
				// request has answered by then.
				new FinishRefresh().execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// After page 1 has loaded, a pull up asks for page 2, then page 3, and so on.
				page++;
				fetchTeaGuidePractice(page,planId);
				new FinishRefresh().execute();
			}
		});
		prlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's positions count the refresh header row, so position 1 maps to adapter
				// index 0.
				TeaGuidePracticeModel pointModel = (TeaGuidePracticeModel) practicalGuideAdpter.getItem(position - 1);
				Intent intent = new Intent(PracticalGuideActivity.this, PracticalGuideDetailsActivity.class);
				// The detail screen gets the record's guideStudentId under the key "guideId".
				intent.putExtra("guideId", pointModel.getGuideStudentId());
				startActivity(intent);
			}
		});
	}

	@OnClick({ R.id.icon_nav, R.id.ll_plant_list ,R.id.rl_bottom_btn})
	public void onClickEvent(View view) {
		// The three ids here match the @OnClick list above; any other id does nothing.
		switch (view.getId()) {
			case R.id.ll_plant_list:
				pullDownPlantPop();
				break;
			case R.id.icon_nav:
				this.finish();
				break;
			case R.id.rl_bottom_btn:
				toGuideSubmit();
				break;
			default:
				break;
		}
	}
	private void toGuideSubmit() {
		bundle = new Bundle();
		bundle.putString("planId", planId);
		// The result comes back to onActivityResult under GUIDE_REQUEST_CODE.
		launchForResult(PracticalGuideSubmitActivity.class,bundle,Constant.GUIDE_REQUEST_CODE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for this request code reloads the list, starting again from page 1 so
		// that a newly submitted record shows up.
		if (resultCode == Activity.RESULT_OK && requestCode == Constant.GUIDE_REQUEST_CODE) {
			fetchTeaGuidePractice(1,planId);
		}
	}
	private void fetchPlanTea() {
		PlanInterfaceCallBack.getInstance().fetchPlanTea2("");
		// The plan result reaches doSuccessCallback or doFailCallBack through this listener.
		PlanInterfaceCallBack.getInstance().setOnUniversalListener(this);
	}

	@Override
	public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
		// A null or empty plan list binds nothing and starts no fetch, so planId keeps its earlier
		// value.
		if(planEntityList != null && planEntityList.size()>0){
			bindPlanData(planEntityList);
			String mUserLoginMode = SPUtils.getInstance().getString("user_login_mode");
			UserLoginInfoMode infoMode = new Gson().fromJson(mUserLoginMode, UserLoginInfoMode.class);
			// Uses the planId that bindPlanData has just set from the default plan.
			fetchTeaGuidePractice(1,planId);
		}
	}
	private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
		this.planEntityList = planEntityList;
		if (planEntityList != null && planEntityList.size() > 0) {
			PlanHelper helper = new PlanHelper(context);
			// PlanHelper chooses which plan in the list is the default; its name becomes the label
			// and its id the current planId.
			InternshipPlanDbEntity entity = helper.getDefaultPlan(planEntityList);
			tvPlanName.setText(entity.getPlanName());
			planId = entity.getPlanId();
		}
	}
	private void fetchTeaGuidePractice(int currentPage,String planId) {
		// Stores the requested page so that a later pull up goes on from this page and not from an
		// older one.
		page = currentPage;
		String spage = String.valueOf(currentPage);
		// Page size is fixed at 10 records per request.
		String spage_size = String.valueOf(10);
		GongXueYunApi.getInstance().teaGuidePractice(spage,spage_size,planId,new UIListener<String>() {

			@Override
			public void callBack(String data, boolean hasMore) {
				// When hasMore is false the handler changes nothing, so the list keeps the rows it
				// already shows.
				if (hasMore) {
					// Page 1 replaces the rows; every other page is added after the existing ones.
					if(currentPage == 1){
						practicalGuideAdpter.clearModel();
					}
					// The response's "data" field holds a JSON array, which Gson turns into
					// TeaGuidePracticeModel objects.
					String info = JSON.parseObject(data).getString("data");
					Type classType = new TypeToken<List<TeaGuidePracticeModel>>() {}.getType();
					List<TeaGuidePracticeModel> pointList = new Gson().fromJson(info, classType);
					practicalGuideAdpter.addModels(pointList);
					practicalGuideAdpter.notifyDataSetChanged();
				}
			}

			@Override
			public void callFailBack(int errorCode, String errorMsg, Throwable e) {

			}
		});
	}
	/**
	 * 下拉列表选项
	 */
	private void pullDownPlantPop() {
		// Returns early so a second tap does not open another popup over one that is already
		// showing.
		if(popupView != null && popupView.isShow()) return;
		popupView = (CustomPlanTeacherPopupView) new XPopup.Builder(context)
				.atView(rlPullDownList)
				.dismissOnTouchOutside(true)
				.setPopupCallback(new XPopupCallback() {
					@Override
					public void onShow() {
						showCallback();
					}

					@Override
					public void onDismiss() {
						dismissCallback();
					}
				})
				.asCustom(new CustomPlanTeacherPopupView(context,planEntityList,planId));
		popupView.show();
	}

	private void ItemClickListener() {
		// The selected position is used as an index into planEntityList, so the popup's rows must
		// be in the same order as that list.
		popupView.setOnSelectListener(new OnSelectListener() {
			@Override
			public void onSelect(int position, String text) {
				InternshipPlanDbEntity entity = planEntityList.get(position);
				planId = entity.getPlanId();
				tvPlanName.setText(entity.getPlanName());
				fetchTeaGuidePractice(1, planId);
			}
		});
	}
	private void dismissCallback() {
		// Clearing popupView lets the next tap build a fresh popup.
		popupView = null;
		// job_xiala marks the selector as closed; showCallback puts job_xiala2 in its place while
		// the popup is open.
		tvPlanName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan,0,R.drawable.job_xiala,0);
	}

	private void showCallback() {
		tvPlanName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan,0,R.drawable.job_xiala2,0);
	}
	/**
	 * Sleeps for 2000 ms on a background thread, then calls onRefreshComplete on the UI thread to
	 * end the refresh.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			prlistView.onRefreshComplete();
		}
	}

	// 设置PullRefreshListView上拉加载和下拉加载的提示语
	private void setLoadingLayoutProxy(boolean headerLayoutState,
									   boolean legProxy, String upOrDownRefreshingString) {
		// The first flag selects the header (pull down) layout and the second selects the footer
		// (pull up) layout; each call in initPrlView sets exactly one of them.
		ILoadingLayout proxy = prlistView.getLoadingLayoutProxy(
				headerLayoutState, legProxy);
		proxy.setPullLabel(upOrDownRefreshingString);
		proxy.setRefreshingLabel("正在玩命加载中...");
		proxy.setReleaseLabel("放开以刷新");
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventPlant eventPlant) {
		// Only events whose flag is "planChange" switch the plan and reload page 1; other flags
		// are ignored.
		if (eventPlant.getFlag().equals("planChange")) {
			planId = eventPlant.getPlanId();
			tvPlanName.setText(eventPlant.getPlanName());
			fetchTeaGuidePractice(1, planId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void doFailCallBack(String errorMsg) {

	}

	@Override
	public Object newP() {
		return null;
	}
}
