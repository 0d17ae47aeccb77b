/*
 * Shows a paged, pull-to-refresh list of training records for the currently chosen plan, for
 * students and for every other role, which is handled as a teacher. Plans come from a cached JSON
 * list or, when that yields nothing, from a role-specific fetch. bindPlanData then picks the
 * default plan, fills the plan header and loads page 1 through getFileList. Page 1 is also
 * reloaded on pull-down, on resume, on a sticky plan-change event and on retry, while scrolling to
 * the end asks for the next page of ten. The flags hasMoreData, mHasRequestedMore and isCallBack
 * are shared between the scroll listener and the request callbacks, so one next-page request is in
 * flight at a time and paging stops after an empty or failed page.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord;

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
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.adapter.TrainRecordAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.bean.TrainRecordEntity;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.TimesUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainRecordListActivity extends TitleBarXActivity {
    private PullToRefreshListView dataListView;
    /**
     * Set true by any non-empty page and false by an empty or failed one; the scroll listener only
     * asks for a next page while it is true.
     */
    private boolean hasMoreData;
    /**
     * Set when the scroll listener has sent a next-page request and cleared by a new scroll
     * gesture or a non-empty page, so repeated onScroll calls at the list end send a single
     * request.
     */
    private boolean mHasRequestedMore;
    /**
     * Page number for the next request; reset to 1 for every reload and incremented before a
     * next-page request, so it already names the page in flight.
     */
    private int current_page = 1;
    /**
     * False from the moment a next-page request is sent until either getFileList callback runs; it
     * starts true so the first scroll to the end can page.
     */
    private boolean isCallBack = true;

    private ImageView button_top;
    private TextView tv_plan_dateAndTeacher;

    private TextView practice_plan_tv;
    private CustomPlanTeacherPopupView popupOnlyView;
    private CustomPlanShadowPopupView popupView;
    /**
     * Plans offered in the popups; null until the cache or a fetch supplies them, and its size
     * decides which popup a tap on the plan title opens.
     */
    private List<InternshipPlanDbEntity> planEntityList;

    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    private LoadingLayout loadingLayout;
    private TrainRecordAdapter listadapter;

    /**
     * Plan whose records are listed; sent with each record request and handed to the save and
     * detail screens, and empty for the teacher's synthetic all-plans entry.
     */
    private String planId;
    private int totalCount = 0;
    private boolean isTeacher;
    private String currentUserType;
    /**
     * Set only by a successful plan fetch; the retry button uses it to choose between reloading
     * records and fetching plans again.
     */
    private boolean planCallBackSuccess = false;

    /**
     * Launches the list with typeName stored under the dataName extra.
     */
    public static void start(Context context, String typeName) {
        Intent intent = new Intent(context, TrainRecordListActivity.class);
        intent.putExtra("dataName", typeName);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initTitleView must run before initPlanData, which reads isTeacher to decide whether to
        // add the all-plans entry and which fetch to run.
        initTitleView();
        initLoadingLayout();
        initContentView();
        // initPlanData may call bindPlanData straight away, which writes to practice_plan_tv and
        // requests records, so the views and the loading layout must already exist.
        initPlanData();
        // Registration happens after the views are built, so a sticky plan-change event is
        // handled once initContentView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName("培训记录");

        // The stored user type is compared with the student role value; any other value takes the
        // teacher branch.
        currentUserType = SPUtils.getInstance().getString("user_type");
        if (currentUserType.equals(RoleTypeEnum.STUDENT.getValue())) {
            isTeacher = false;
            setOtherImg(R.drawable.home_add);
            setOtherClickable(true);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // planId is read when the button is tapped, so the save screen gets whichever
                    // plan is selected at that moment.
                    TrainRecordSaveActivity.start(TrainRecordListActivity.this, planId);
                }
            });
        } else {
            isTeacher = true;
            // Teachers get no add button.
            showOtherImage(false);
        }
    }

    /**
     * 初始化加载界面
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the content container so the loading, empty and error states can cover it; the
            // null check keeps a second call from wrapping it again.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_nopost);
            loadingLayout.setEmptyStr("暂无培训记录");
            // The error state's button runs the retry listener from onRefreshUIListener.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // The loading state stays until the first record response or a failed plan fetch
            // replaces it.
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * 实例化ListView
     */
    private void initContentView() {
        listadapter = new TrainRecordAdapter(this);
        tv_plan_dateAndTeacher = findViewById(R.id.tv_plan_dateAndTeacher);
        practice_plan_tv = findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        dataListView = findViewById(R.id.list_view);
        button_top = findViewById(R.id.button_top);

        // The footer is inflated without a parent and added to the inner ListView below the rows;
        // it stays hidden until paging or an empty page shows it.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        dataListView.getRefreshableView().addFooterView(footerView);

        foot_pb = footerView.findViewById(R.id.foot_pb);
        foot_txt = footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter because older Android versions accept ListView
        // footers only before the adapter is set.
        dataListView.getRefreshableView().setAdapter(listadapter);
        // PauseOnScrollListener pauses image loading while the list scrolls or flings, then passes
        // every event on to the listener below.
        dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Any new scroll gesture re-arms paging; isCallBack holds the next page
                        // back until the previous request returns.
                        if (scrollState != SCROLL_STATE_IDLE) {
                            mHasRequestedMore = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // 滑动到最后一个Item时加载下一页
                        if (!mHasRequestedMore && listadapter.getCount() > 0) {
                            // totalItemCount counts the footer and any header rows too; with
                            // firstVisibleItem 8, visibleItemCount 6 and totalItemCount 14 the sum
                            // reaches 14, so the end is visible and a load is considered.
                            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

                            if (loadMore) {
                                if (hasMoreData && isCallBack) {
                                    if (footerView.getVisibility() == View.GONE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                    foot_pb.setVisibility(View.VISIBLE);
                                    foot_txt.setText(R.string.data_loading_text);

                                    // These updates happen before the request, so further onScroll
                                    // calls see mHasRequestedMore and isCallBack and do not page
                                    // again, and current_page already names the page being asked
                                    // for.
                                    mHasRequestedMore = true;
                                    isCallBack = false;
                                    current_page = current_page + 1;
                                    getFileList();
                                }
                            }
                        }
                        // The back-to-top button appears once the last visible position passes 10,
                        // for example firstVisibleItem 5 plus visibleItemCount 6 gives 11.
                        if (visibleItemCount + firstVisibleItem > 10) {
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
        dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down reloads from page 1; the rows are cleared only when that response
                // arrives.
                current_page = 1;
                getFileList();
            }
        });
        dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter rows sit one position later in the list, so position 1 is row 0;
                // positions past the last row, such as the footer, are ignored.
                if (position - 1 >= listadapter.getCount()) {
                    return;
                }
                TrainRecordEntity item = (TrainRecordEntity) listadapter.getItem(position - 1);
                Intent intent = new Intent(TrainRecordListActivity.this, TrainRecordDetailActivity.class);
                // The tapped entity goes to the detail screen as an extra together with the
                // current planId.
                intent.putExtra("entity", item);
                intent.putExtra("planId", planId);
                startActivity(intent);
            }
        });
        button_top.setOnClickListener(onClickListener());
    }

    /**
     * 所有的点击事件
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.practice_plan_tv:
                        // Taps before any plan list exists do nothing.
                        if (planEntityList == null) {
                            break;
                        }
                        // More than one plan opens the shadow popup; one plan or an empty list
                        // opens the teacher popup.
                        if (planEntityList.size() > 1) {
                            pullDownPlantPop();
                        } else {
                            pullDownOnlyPlantPop();
                        }
                        break;
                    case R.id.button_top:
                        ListView lv = dataListView.getRefreshableView();
                        // Switching stackFromBottom on and back off, then notifying the adapter,
                        // makes the list lay out again from its first row, which brings it back to
                        // the top.
                        if (!lv.isStackFromBottom()) {
                            lv.setStackFromBottom(true);
                        }
                        lv.setStackFromBottom(false);
                        listadapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * 获取实习计划数据并处理显示
     */
    private void initPlanData() {
        // Reads the cached plan list JSON and parses it with Gson into plan entities.
        String planListJson = SPUtils.getInstance().getString("planList", "");
        Type type = TypeToken.get(new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType()).getType();
        planEntityList = new Gson().fromJson(planListJson, type);
        if (planEntityList != null && planEntityList.size() > 0) {
            // Teachers get an extra first entry named 全部 with an empty plan id, a fixed start time
            // and an end on the last day of the current year, so the records can be queried across
            // plans.
            if (isTeacher) {
                InternshipPlanDbEntity entity = new InternshipPlanDbEntity();
                entity.setPlanName("全部");
                entity.setStartTime("2019-01-01 00:00:00");
                entity.setEndTime(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-12-31 00:00:00");
                entity.setPlanId("");
                planEntityList.add(0, entity);
            }
            bindPlanData(planEntityList);
        } else {
            // Without a usable cache the plans are fetched for the role, and bindPlanData then
            // runs from the success callback.
            if (isTeacher) {
                fetchPlanTea();
            } else if (!isTeacher) {
                fetchPlanStu();
            }
        }
    }

    /**
     * 老师查询计划列表
     */
    private void fetchPlanTea() {
        // The teacher fetch is started first and its listener is set right after it.
        PlanInterfaceCallBack.getInstance().fetchPlanTea("1");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                // The teacher callback sets planCallBackSuccess and stores the list in the field
                // only when none was loaded, so a list from initPlanData is kept.
                planCallBackSuccess = true;
                if (planEntityList != null && planEntityList.size() > 0) {
                    if (TrainRecordListActivity.this.planEntityList == null) {
                        TrainRecordListActivity.this.planEntityList = planEntityList;
                    }
                    // The callback's own list is bound even when the field already held another
                    // one, so the header and records follow the fetched plans.
                    bindPlanData(planEntityList);
                }
            }

            @Override
            public void doFailCallBack(String msg) {
                // A failed plan fetch covers the content with the error state, whose button
                // retries the plan fetch while planCallBackSuccess is still false.
                loadingLayout.showLoading("network_error");
            }
        });
    }

    /**
     * 学生查询计划列表
     */
    private void fetchPlanStu() {
        // Without a connection the student fetch is not attempted; a toast and the error state are
        // shown.
        if (NetworkUtils.isConnected()) {
            PlanInterfaceCallBack.getInstance().fetchPlanStu("");
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                    planCallBackSuccess = true;
                    // Unlike the teacher path, the field is always replaced by the fetched list,
                    // even a null or empty one.
                    TrainRecordListActivity.this.planEntityList = planEntityList;
                    if (planEntityList != null && planEntityList.size() > 0) {
                        bindPlanData(planEntityList);
                    } else {
                        // An empty student plan list leaves no plan id to query, so the empty
                        // state is shown without any record request.
                        loadingLayout.showLoading("empty_data");
                    }
                }

                @Override
                public void doFailCallBack(String msg) {
                    loadingLayout.showLoading("network_error");
                }
            });
        } else {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }
    }

    /**
     * 绑定计划数据
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planDbList) {
        // Does nothing for a null or empty list.
        if (planDbList != null && planDbList.size() > 0) {
            //默认实习计划
            InternshipPlanDbEntity defaultPlanEntity = new PlanHelper(context).getDefaultPlan(planDbList);
            practice_plan_tv.setText(defaultPlanEntity.getPlanName());

            //多个计划时显示日期及实习老师名
            if (planDbList.size() >= 2) {
                if (TextUtils.isEmpty(defaultPlanEntity.getTeacherName())) {
                    TimesUtils.getDate(defaultPlanEntity.getStartTime(), "yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText(defaultPlanEntity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                            + defaultPlanEntity.getEndTime().substring(2, 10).replace("-", "."));
                } else {
                    tv_plan_dateAndTeacher.setText(defaultPlanEntity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                            + defaultPlanEntity.getEndTime().substring(2, 10).replace("-", ".") + " " +
                            defaultPlanEntity.getTeacherName());
                }
            } else {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            // Selecting the default plan resets paging and loads its first page.
            planId = defaultPlanEntity.getPlanId();
            current_page = 1;
            getFileList();
        }
    }

    /**
     * 展示下拉计划
     */
    private void pullDownOnlyPlantPop() {
        // The isShow guard keeps a second tap from building another popup while one is open.
        if (popupOnlyView != null && popupOnlyView.isShow()) {
            return;
        }
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_bar_custom))
                .dismissOnTouchOutside(true).setPopupCallback(new XPopupCallback(){
                    @Override
                    public void onShow() {
                        showCallback();
                        if (isTeacher) {
                            fetchPlanTea();
                        } else {
                            fetchPlanStu();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
    }

    /**
     * 展示下拉计划
     */
    private void pullDownPlantPop() {
        // Same guard as the single-plan popup, applied to the shadow popup used with several
        // plans.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_bar_custom))
                .dismissOnTouchOutside(true).setPopupCallback(new XPopupCallback(){
                    @Override
                    public void onShow() {
                        showCallback();
                        if (isTeacher) {
                            fetchPlanTea();
                        } else {
                            fetchPlanStu();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();

                    }
                })
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    /**
     * Swaps the end drawable to the open-state arrow while a popup is shown.
     */
    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan
                , 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Both references are cleared on any dismissal, so the next tap builds a fresh popup of
        // whichever kind the plan count calls for.
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan
                , 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        // On a selection, the plan at that position in planEntityList becomes current, its name is
        // shown and page 1 is reloaded; the position indexes the list directly.
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity entity = planEntityList.get(position);
                planId = entity.getPlanId();
                practice_plan_tv.setText(entity.getPlanName());
                current_page = 1;
                getFileList();
            }
        });
    }

    private void getFileList() {
        // Page size is fixed at 10; the request also carries planId and whether the caller is a
        // teacher.
        String pageNo = String.valueOf(current_page);
        String pageSize = String.valueOf(10);
        GongXueYunApi.getInstance().getTrainRecordList(pageNo, pageSize, planId, isTeacher, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean msgFlag) {
                if (msgFlag) {
                    // Page 1 replaces the current rows, whether it comes from a refresh, a resume,
                    // a plan change or the first load. The page asked for decides, so a later
                    // page that answers after a reload keeps the reloaded rows.
                    if (pageNo.equals("1")) {
                        listadapter.clearModel();
                    }
                    // fastjson reads the response envelope: data holds the record array and flag
                    // is read as a string.
                    JSONObject jsonObject = JSON.parseObject(object);
                    String dataStr = jsonObject.getString("data");
                    String flag = jsonObject.getString("flag");
                    List<TrainRecordEntity> entities = GsonUtils.parserJsonToArrayBeans(dataStr, TrainRecordEntity.class);
                    if (entities != null && entities.size() > 0) {
                        // A page of fewer than 5 records whose flag string is shorter than 2
                        // characters replaces the rows already shown instead of being appended.
                        if (entities.size() < 5 && flag.length() < 2) {
                            listadapter.clearModel();
                        }
                        // Any non-empty page keeps paging on, even a short one; paging stops only
                        // when a later page comes back empty.
                        hasMoreData = true;
                        mHasRequestedMore = false;
                        listadapter.addModels(entities);
                        listadapter.notifyDataSetChanged();
                    } else {
                        // An empty page turns paging off and shows the footer's no-more-content
                        // text without the spinner.
                        hasMoreData = false;
                        footerView.setVisibility(View.VISIBLE);
                        foot_pb.setVisibility(View.GONE);
                        foot_txt.setText(R.string.empty_content_text);
                        listadapter.notifyDataSetChanged();
                    }
                }
                // Runs for both msgFlag outcomes, so the pull-down spinner stops and isCallBack
                // re-enables paging even when msgFlag is false.
                dataListView.onRefreshComplete();
                isCallBack = true;
                // The overlay is chosen from the row count after the update: no rows shows the
                // empty state, any rows hides the overlay.
                if (listadapter.getCount() == 0) {
                    loadingLayout.showLoading("empty_data");
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable exception) {
                // On failure the rows already shown stay; the error overlay appears only when
                // there are none, and paging stays off until a non-empty page sets hasMoreData
                // again.
                dataListView.onRefreshComplete();
                hasMoreData = false;
                if (listadapter.getCount() == 0) {
                    loadingLayout.showLoading("network_error");
                } else {
                    loadingLayout.hideLoading();
                }
                isCallBack = true;
            }
        });
    }

    /**
     * 加载失败重新加载
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once plans have loaded, retry just reloads the records from page 1.
                if (planCallBackSuccess) {
                    current_page = 1;
                    getFileList();
                } else {
                    // Retry goes back to the plan fetch for the current role until it has
                    // succeeded once, since records need a plan id.
                    if (isTeacher) {
                        fetchPlanTea();
                    } else {
                        fetchPlanStu();
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the return from the save or detail screen, reloads page 1 with
        // the current planId.
        current_page = 1;
        getFileList();
    }

    /**
     * Sticky delivery on the main thread means a plan-change event posted before registration is
     * still handled once initData registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        String flag = eventPlant.getFlag();
        // Only the planChange flag is acted on; other flags are ignored.
        if (flag.equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            // If planEntityList is still null when a sticky event arrives, the date line is left
            // as it is. planId from the event must also be non-null for equals.
            if (planEntityList != null) {
                // Each plan whose id equals the event's planId rewrites the date line in the same
                // yy.MM.dd~yy.MM.dd form that bindPlanData uses.
                for (InternshipPlanDbEntity entity : planEntityList) {
                    if (planId.equals(entity.getPlanId())) {
                        if (TextUtils.isEmpty(entity.getTeacherName())) {
                            tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                                    + entity.getEndTime().substring(2, 10).replace("-", "."));
                        } else {
                            tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~"
                                    + entity.getEndTime().substring(2, 10).replace("-", ".") + " " +
                                    entity.getTeacherName());
                        }
                    }
                }
            }
            // The newly chosen plan's records are loaded from page 1.
            current_page = 1;
            getFileList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_list;
    }
}
