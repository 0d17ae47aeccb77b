/*
 * Shows a paged, pull-to-refresh list of leave requests for the current internship plan, and lets
 * the user switch plan, open a leave or add a new one. Plans come from a JSON string cached in
 * shared preferences or, when that is empty, from PlanInterfaceCallBack. bindPlanData then picks
 * the default plan, sets planId and loads page 1. Every reload goes through
 * requestHttpLeaveListByStu, whose reply fills the adapter and switches LoadingLayout between the
 * loading, empty, error and content views. isCallBack, hasMoreData and mHasRequestedMore together
 * gate the next-page load that scrolling to the end starts.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.LeaveEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.adapter.LeaveListAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 请假列表
 *
 */

public class LeaveListActivity extends TitleBarXActivity {


	/**
	 * Starts the screen with no extras, since getBundleData reads nothing from the intent.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, LeaveListActivity.class);
		context.startActivity(intent);
	}

	/* 刷新动态列表 */
	private PullToRefreshListView dataListView;
	/**
	 * UI控件成员变量
	 */
	private ImageView button_top;

	private LoadingLayout loadingLayout;
	/* 列表适配器 */
	private LeaveListAdapter leaveListAdapter;

	/**
	 * Id of the plan whose leaves are listed; it is sent with every list request and passed to the
	 * create screen. It is null until bindPlanData, a planChange event or a popup selection sets
	 * it.
	 */
	private String planId;

	/**
	 * False while a list request is in flight, so reaching the end of the list cannot start a
	 * second page request at the same time.
	 */
	private boolean isCallBack = true;

	/**
	 * 1-based page number sent to the server. Every full reload sets it to 1, and scrolling to the
	 * end adds 1 before requesting.
	 */
	private int current_page = 1;
	/* 标识是否可以加载更多 */
	private boolean hasMoreData;
	/* 底部view */
	private View footerView;
	/* 标识是否处于请求更多 */
	private boolean mHasRequestedMore;
	/* 底部进度条 */
	private ProgressBar foot_pb;
	/* 底部文本 */
	private TextView foot_txt;

	private TextView practice_plan_tv;


	private TextView tv_plan_dateAndTeacher;

	private List<InternshipPlanDbEntity> planEntityList;

	private CustomPlanShadowPopupView popupView;

	private CustomPlanTeacherPopupView popupOnlyView;

	/**
	 * Set once a plan fetch succeeds, so the error view's retry reloads leaves instead of fetching
	 * plans again.
	 */
	private boolean planCallBackSuccess = false;

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		getBundleData();
		initTitleView();
		initLoadingLayout();
		initContentView();
		// initData must follow initContentView because it sets the adapter on dataListView, and
		// the scroll and click listeners read that adapter.
		initData();
		// Registered last because a sticky EventPlant is handed over at registration, and its
		// handler writes to views that initContentView has already found.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Acts only on flag "planChange". It shows the new plan name, fills the date and teacher line
	 * from the matching entry in planEntityList, and reloads from page 1.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventPlant event) {
		if (event.getFlag().equals("planChange")) {
			planId = event.getPlanId();
			String palnName = event.getPlanName();
			practice_plan_tv.setText(palnName);
			if (planEntityList != null)
			for (InternshipPlanDbEntity entity : planEntityList) {
				if (planId.equals(entity.getPlanId())) {
					if (TextUtils.isEmpty(entity.getTeacherName())) {
						// The time strings need at least 10 characters: characters 2 to 9 are kept
						// and dashes become dots, so a yyyy-MM-dd prefix reads as yy.MM.dd, giving
						// "start~end".
						tv_plan_dateAndTeacher.setText(
								entity.getStartTime().substring(2, 10).replace("-", ".") + "~" + entity.getEndTime()
										.substring(2, 10).replace("-", "."));
					} else {
						tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~"
								+ entity.getEndTime().substring(2, 10).replace("-", ".") + " "
								+ entity.getTeacherName());
					}
				}
			}
			current_page = 1;
			requestHttpLeaveListByStu();
		}
	}


	/**
	 * 获取Bundle中的数据
	 */
	private void getBundleData() {

		Intent intent = getIntent();


	}

	/**
	 * 初始化顶部 View
	 */
	private void initTitleView() {
		setBackImg(R.drawable.icon_back_black);
		setTitleName(R.string.p_leave_text);
		// Only students get the add icon, which opens the create screen in "create" mode for the
		// current planId; other roles have it hidden.
		if(SPUtils.getInstance().getString("user_type").equals(RoleTypeEnum.STUDENT.getValue()) ){
			setOtherImg(R.drawable.icon_add);
			setOtherClickable(true);
			setOtherImgListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LeaveCrateActivity.start(LeaveListActivity.this,planId,"create",null);
				}
			});
		}else {
			showOtherImage(false);
		}

	}

	private void initLoadingLayout(){
		if (loadingLayout == null) {
			// Wraps the content area so it can be swapped for the states keyed "load_data",
			// "empty_data" and "network_error"; the error view's button runs onRefreshUIListener.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
			loadingLayout.setEmptyImgRes(R.drawable.icon_load_empty);
			loadingLayout.setEmptyStr("暂无内容");
			loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
			loadingLayout.showLoading("load_data");
		}

	}

	private void initContentView() {
		/* 获取 view 对象 */
		tv_plan_dateAndTeacher = (TextView) findViewById(R.id.tv_plan_dateAndTeacher);
		practice_plan_tv = (TextView) findViewById(R.id.practice_plan_tv);
		practice_plan_tv.setOnClickListener(onClickListener());
		dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
		button_top = (ImageView) findViewById(R.id.button_top);
		dataListView.getRefreshableView().setCacheColorHint(0);
		LayoutInflater inflater = LayoutInflater.from(this);
		footerView = inflater
				.inflate(R.layout.layout_loading_footer, null);
		dataListView.getRefreshableView().addFooterView(footerView);
		foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
		foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
		// The footer starts hidden; the scroll listener shows it as a loading spinner, and an
		// empty reply shows it with the end-of-list text.
		footerView.setVisibility(View.GONE);

		// PauseOnScrollListener pauses image loading while scrolling and flinging, and passes each
		// event on to the inner listener.
		dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {


			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A new scroll gesture clears mHasRequestedMore, so the end-of-list check can fire
				// once more.
				if (scrollState != SCROLL_STATE_IDLE) {
					mHasRequestedMore = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				// For example, with firstVisibleItem 8, 5 visible rows and 13 rows in total, 8 + 5
				// >= 13 requests page current_page + 1. This happens only if the last reply had
				// items, no request is pending and none has started for this gesture.
				if (!mHasRequestedMore && leaveListAdapter.getCount() > 0) {
					int lastInScreen = firstVisibleItem + visibleItemCount;
					// 如果滑动到了最后一条
					if (lastInScreen >= totalItemCount && hasMoreData && isCallBack) {
						if (footerView.getVisibility() == View.GONE)
							footerView.setVisibility(View.VISIBLE);
						foot_pb.setVisibility(View.VISIBLE);
						foot_txt.setText(R.string.data_loading_text);
						mHasRequestedMore = true;
						current_page = current_page + 1;
						requestHttpLeaveListByStu();
					}
				}

				// The back-to-top button appears once the bottom visible position passes 10, the
				// size of one page.
				if (firstVisibleItem + visibleItemCount > 10) {
					if (button_top.getVisibility() != View.VISIBLE) {
						button_top.setVisibility(View.VISIBLE);
					}
				} else {
					if (button_top.getVisibility() != View.GONE) {
						button_top.setVisibility(View.GONE);
					}
				}
			}
		}));

		dataListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						current_page = 1;
						requestHttpLeaveListByStu();
					}
				});

		dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is reduced by one before it is used as an adapter index. An index
				// at or past the adapter count, such as the footer's, does nothing.
				position = position -1 ;
				if (position < leaveListAdapter.getCount()) {
					LeaveEntity item = leaveListAdapter.getItem(position);
					String state = item.getState();
					if (!StringUtil.isEmpty(state)) {
						// State "2" opens the create screen in "update" mode for that leave; any
						// other state, or an empty one, opens the details screen.
						if (state.equals("2")) {
							LeaveCrateActivity.start(LeaveListActivity.this,planId,"update",item.getLeaveId());
						} else {
							LeaveDetailsActivity.Start(LeaveListActivity.this,item.getLeaveId());
						}
					} else {
						LeaveDetailsActivity.Start(LeaveListActivity.this,item.getLeaveId());
					}

				}
			}
		});

		button_top.setOnClickListener(onClickListener());


	}

	private View.OnClickListener onClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.practice_plan_tv:
						// Nothing happens until plans are loaded. More than one plan opens the
						// shadow popup; otherwise the single-plan teacher popup opens.
						if (planEntityList == null) {
							break;
						}
						if (planEntityList.size() > 1) {
							pullDownPlantPop();
						} else {
							pullDownOnlyPlantPop();
						}
						break;
					case R.id.button_top:
						ListView mLvSingleQuestion = dataListView
								.getRefreshableView();
						// Switching stackFromBottom on and then off, then notifying the adapter,
						// is used here to bring the list back to its first row.
						if (!mLvSingleQuestion.isStackFromBottom()) {
							mLvSingleQuestion.setStackFromBottom(true);
						}
						mLvSingleQuestion.setStackFromBottom(false);
						leaveListAdapter.notifyDataSetChanged();

						break;
				}
			}
		};
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		leaveListAdapter = new LeaveListAdapter(this);
		// Content taps follow the same routing as row taps; head and topic taps do nothing.
		leaveListAdapter.setOnDynamicActionListener(new LeaveListAdapter.OnDynamicActionListener() {
			@Override
			public void onHeadImgClick(String userId) {

			}

			@Override
			public void onContentItemClick(LeaveEntity mDynamicEntityTemp) {
				String state = mDynamicEntityTemp.getState();

				if (!StringUtil.isEmpty(state)) {
					if (state.equals("2")) {
						LeaveCrateActivity.start(LeaveListActivity.this,planId,"update",mDynamicEntityTemp.getLeaveId());
					} else {
						LeaveDetailsActivity.Start(LeaveListActivity.this,mDynamicEntityTemp.getLeaveId());
					}

				}else {
					LeaveDetailsActivity.Start(LeaveListActivity.this,mDynamicEntityTemp.getLeaveId());
				}
			}

			@Override
			public void onTopicNameClick(String topic) {

			}
		});


		dataListView.getRefreshableView().setAdapter(leaveListAdapter);



		initPlanData();

	}

	private void refreshDelete(String LeaveId) {

		for (int i=0 ;i< leaveListAdapter.getCount() ;i++){
			LeaveEntity item = leaveListAdapter.getItem(i);
			if (item.getLeaveId().equals(LeaveId)) {
				leaveListAdapter.removeModel(item);
				break;
			}
		}
		leaveListAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs from initData and again in every onResume. When the cache holds plans, each resume
	 * rebinds the default plan and reloads page 1.
	 */
	private void initPlanData() {
		String planList = SPUtils.getInstance().getString("planList", "");
		Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
		}.getType();
		// Gson returns null for the empty default string, which sends control to the network
		// fetch.
		planEntityList = new Gson().fromJson(planList, type);
		if (planEntityList != null && planEntityList.size() > 0) {
			bindPlanData(planEntityList);
		} else {
			fetchPlanStu();
		}

	}

	/**
	 * 获取实习计划
	 */
	private void fetchPlanStu() {
		if (NetworkUtils.isConnected()) {
			// The listener is set after the request starts. A failure shows the error view when
			// nothing is listed.
			PlanInterfaceCallBack.getInstance().fetchPlanStu("");
			PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {

				@Override
				public void doSuccessCallback(List<InternshipPlanDbEntity> entity) {
					// A successful fetch stores the list even when it is empty; an empty list
					// shows the empty view and loads no leaves.
					planCallBackSuccess = true;
					planEntityList = entity;
					if (entity != null && entity.size() > 0) {
						bindPlanData(entity);
					}else {
						loadingLayout.showLoading("empty_data");
					}
				}

				@Override
				public void doFailCallBack(String msg) {
					if (leaveListAdapter.getCount() == 0) {
						loadingLayout.showLoading("network_error");
					}
				}
			});
		} else {
			// With no network, a toast is shown and the error view is displayed, whose retry goes
			// through onRefreshUIListener.
			ToastUtils.showShort(R.string.network_close);
			loadingLayout.showLoading("network_error");
		}

	}

	private void bindPlanData(List<InternshipPlanDbEntity> entity) {
		if (entity != null && entity.size() > 0) {
			// PlanHelper chooses the default plan from the list. With two or more cached plans the
			// date and teacher line is filled; with a single plan it is hidden.
			InternshipPlanDbEntity planDbEntity = new PlanHelper(context).getDefaultPlan(entity);
			practice_plan_tv.setText(planDbEntity.getPlanName());
			if (planEntityList.size() >= 2) {
				if (TextUtils.isEmpty(planDbEntity.getTeacherName())) {
					java.util.Date mFormatStartTime = TimesUtils.getDate(planDbEntity.getStartTime(), "yyyy.MM.dd");
					tv_plan_dateAndTeacher.setText(planDbEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planDbEntity.getEndTime().substring(2, 10).replace("-", "."));

				} else {
					tv_plan_dateAndTeacher.setText(planDbEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planDbEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + planDbEntity.getTeacherName());
				}
			} else {
				tv_plan_dateAndTeacher.setVisibility(View.GONE);
			}
			// planId must be set before the request, which sends it to the server.
			planId = planDbEntity.getPlanId();
			current_page = 1;
			requestHttpLeaveListByStu();
		}


	}

	private void pullDownOnlyPlantPop() {

		// A popup that is already showing is not opened again. Opening one also fetches plans
		// again through onShow.
		if (popupOnlyView != null && popupOnlyView.isShow()) return;

		popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
				.atView(findViewById(R.id.fl_title))
				.dismissOnTouchOutside(true)
				.setPopupCallback(new XPopupCallback() {
					@Override
					public void onShow() {
						// While the popup is open, the title's right-hand arrow switches to the
						// second drawable.
						showCallback();
						fetchPlanStu();
					}

					@Override
					public void onDismiss() {
						dismissCallback();
					}
				})
				.asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
		popupOnlyView.show();

	}

	private void pullDownPlantPop() {

		if (popupView != null && popupView.isShow()) return;

		popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
				.atView(findViewById(R.id.fl_title))
				.dismissOnTouchOutside(true)
				.setPopupCallback(new XPopupCallback() {
					@Override
					public void onShow() {
						showCallback();
						fetchPlanStu();
					}

					@Override
					public void onDismiss() {
						dismissCallback();
					}
				})
				.asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
		popupView.show();

	}

	private void showCallback() {
		practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
	}

	private void dismissCallback() {
		// Both references are cleared, so the next tap builds a new popup with the current
		// planEntityList and planId.
		popupView = null;
		popupOnlyView = null;
		practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);

	}

	private void ItemClickListener() {
		popupView.setOnSelectListener(new OnSelectListener() {
			@Override
			public void onSelect(int position, String text) {
				InternshipPlanDbEntity dbEntity = planEntityList.get(position);
				planId = dbEntity.getPlanId();
				practice_plan_tv.setText(dbEntity.getPlanName());
				current_page = 1;
				requestHttpLeaveListByStu();
			}
		});
	}


	/**
	 * 获取列表数据
	 */
	private void requestHttpLeaveListByStu() {
		// Each request asks for 10 items per page. isCallBack is set back to true on every reply.
		isCallBack = false;
		// The page and the page size of 10 are sent as strings.
		String str_page = String.valueOf(current_page);
		String str_page_size = String.valueOf(10);
		GongXueYunApi.getInstance().practiceLeaveListByStu(str_page, str_page_size, planId, new UIListener<String>() {
			@Override
			public void callBack(String response, boolean flag) {
				if (flag) {
					// Page 1 replaces the listed leaves; later pages are appended.
					if (current_page == 1) {
						/* 清空之前的数据 */
						leaveListAdapter.clearModel();
					}
					JSONObject jb = JSON.parseObject(response);
					String data = jb.getString("data");
					String flag2 = jb.getString("flag");
					Type type = new TypeToken<List<LeaveEntity>>() {
					}.getType();
					List<LeaveEntity> alLeaveEntity = new Gson().fromJson(data, type);
					if (alLeaveEntity != null && alLeaveEntity.size() > 0) {
						// When fewer than 5 items arrive and the reply's "flag" string is shorter
						// than 2 characters, the list is cleared first, so only this reply's items
						// stay listed.
						if (alLeaveEntity.size() < 5 && flag2.length() < 2){
							leaveListAdapter.clearModel();
						}
						// Any non-empty page keeps paging open. For example, 10 items on page 2
						// allow page 3 to be requested; if page 3 comes back empty, hasMoreData
						// turns false and the footer shows the end text.
						hasMoreData = true;
						mHasRequestedMore = false;
						leaveListAdapter.addModels(alLeaveEntity);
						leaveListAdapter.notifyDataSetChanged();
					} else {
						hasMoreData = false;
						footerView.setVisibility(View.VISIBLE);
						foot_pb.setVisibility(View.GONE);
						foot_txt.setText(R.string.empty_content_text);
						leaveListAdapter.notifyDataSetChanged();

					}
				}
				// This runs for every reply, including one with flag false, so the pull spinner
				// always stops and the state view follows the adapter count.
				dataListView.onRefreshComplete();
				isCallBack = true;

				if (leaveListAdapter.getCount() == 0) {
					loadingLayout.showLoading("empty_data");
				}else {
					loadingLayout.hideLoading();
				}
			}

			@Override
			public void callFailBack(int errorCode, String msg, Throwable e) {
				// After a failure, scrolling loads no more pages until a reload returns items
				// again.
				hasMoreData = false;
				dataListView.onRefreshComplete();
				if (leaveListAdapter.getCount() == 0) {
					loadingLayout.showLoading("network_error");
				}else {
					loadingLayout.hideLoading();
				}
				isCallBack = true;
			}
		});
	}
	private View.OnClickListener onRefreshUIListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads leaves if plans have already arrived; otherwise it fetches the
				// plans first.
				if (planCallBackSuccess) {
					current_page = 1;
					requestHttpLeaveListByStu();
				}else {
					fetchPlanStu();
				}
			}
		};
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result whose request code and result code are both 1000 reloads from page 1.
		if (requestCode == 1000 && resultCode == 1000 ) {

			current_page = 1;
			requestHttpLeaveListByStu();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the cached plans on every return to the screen, which can reset a plan chosen in
		// a popup back to the default.
		initPlanData();

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_leave_list;
	}
}
