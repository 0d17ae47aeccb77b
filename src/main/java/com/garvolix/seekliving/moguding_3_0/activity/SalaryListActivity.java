/*
 * Shows a paged list of salary records for one internship plan and one month, and lets the user
 * switch plan, change month, open a record or add one. initData wires it up: the plan list is read
 * from SharedPreferences JSON or fetched through PlanInterfaceCallBack, and bindPlanData picks the
 * default plan and sets planId. loadSalary then requests pages of 10 through GongXueYunApi.
 * planId, planName and the month text in tvInternshipdate are state that every request reads, so
 * each path that changes them (the picker, the popups, EventBus events) calls loadSalary(1)
 * afterwards. Pull-to-refresh moves the page counter, and the response callback either replaces or
 * extends list, which the inner adapter renders.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.internship.entity.SalaryListItemEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.SelectPlanDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Setup runs in initData, called by TitleBarXActivity, rather than in an overridden onCreate; the
 * content view comes from getLayoutId.
 */
public class SalaryListActivity extends TitleBarXActivity {

    private Context context;
    private PullToRefreshListView ilistview;
    /**
     * The adapter holds this same List instance, so the data must be changed in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    List<SalaryListItemEntity> list;
    ItemInternshippayrollLayoutAdapter adapter;
    private RelativeLayout practiceEmpty;
    private LinearLayout llBottom;
    private TextView tvAsk;
    private LinearLayout llInternshipdate;
    private TextView tvInternshipdate;
    /**
     * contentloading covers only the list area while salary pages load, whereas loadingLayout
     * covers the whole content until plan data is known.
     */
    private LoadingLayout contentloading;

    private String planId;
    private String planName;
    private TextView tvAdd;
    /**
     * Starts empty rather than null so the click handlers can call size() before any plans have
     * loaded; initPlanData and bindPlanData replace it.
     */
    private List<InternshipPlanDbEntity> planEntityList = new ArrayList<InternshipPlanDbEntity>();
    private TimePickerView timeOptions;


    @BindView(R.id.tv_internshipname)
    TextView tv_internshipname;

    private LoadingLayout loadingLayout;
    @BindView(R.id.ll_internshipname)
    LinearLayout ll_internshipname;
    private TextView tv_plan_dateAndTeacher;
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;

    /**
     * The month filter sent with the last request: "yyyy-MM", or an empty string when the "全部"
     * (all) choice is shown.
     */
    private String salaryDate;
    /**
     * Page number of the most recent request; loadSalary overwrites it, and pull-up increments it.
     */
    private int page = 1;

    /**
     * Only used as a scratch value by the adapter while formatting each row's upload time.
     */
    private String updateDate;

    /**
     * loadData and initLoading must run before initPlanData, because bindPlanData and
     * fetchSalaryDate use the views and loading wrappers they set up. Registering with EventBus
     * last matters because sticky events are delivered on registration, and their handlers read
     * planEntityList and the bound views.
     */
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;
        initTitleView();
        initLoading();
        loadData();
        initInternship();
        initPlanData();
        initView();
        initTimeOptions();
        EventBus.getDefault().register(this);
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.internshippayrolltitle);
        showOtherText(false);
    }

    /**
     * Despite the name, no network call happens here: it binds the date views and seeds the month
     * label with the current month.
     */
    private void loadData() {
        tv_plan_dateAndTeacher = (TextView) this.findViewById(R.id.tv_plan_dateAndTeacher);
        llInternshipdate = (LinearLayout) this.findViewById(R.id.ll_internshipdate);
        tvInternshipdate = (TextView) this.findViewById(R.id.tv_internshipdate);

        String currDate = TimesUtils.getStringDate();
        // The label is kept in "yyyy.MM" form because fetchSalaryDate converts it back with that
        // exact pattern; the only other value it may hold is "全部".
        currDate = TimesUtils.StringToDate(currDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM");
        tvInternshipdate.setText(currDate);

        llInternshipdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeOptions is built by initTimeOptions at the end of initData, so it exists by
                // the time a user can tap.
                timeOptions.show();
            }
        });

    }

    /**
     * Picks the popup by plan count: the shadow popup for two or more plans, and the teacher popup
     * for one plan or none.
     */
    private void initInternship() {
        ll_internshipname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (planEntityList.size() > 1) {
                    pullDownPlantPop();
                } else {
                    pullDownOnlyPlantPop();
                }
            }
        });
    }

    private void initLoading() {
        if (loadingLayout == null) {
            // The null checks make each wrap happen once, so calling initLoading again does not
            // wrap the same view twice.
            loadingLayout = LoadingLayout.wrap(this.findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
        if (contentloading == null) {
            contentloading = LoadingLayout.wrap(this.findViewById(R.id.rl_contentload));
            contentloading.showLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internshippayroll_list;
    }

    private void initView() {
        ilistview = (PullToRefreshListView) this.findViewById(R.id.ilistview);
        practiceEmpty = (RelativeLayout) this.findViewById(R.id.practice_empty);
        tvAsk = (TextView) this.findViewById(R.id.tv_ask);
        llBottom = (LinearLayout) this.findViewById(R.id.ll_bottom);
        tvAdd = (TextView) this.findViewById(R.id.tv_add);

        list = new ArrayList<SalaryListItemEntity>();
        adapter = new ItemInternshippayrollLayoutAdapter(context, list);
        ilistview.setAdapter(adapter);
        // The empty view appears whenever the adapter reports zero items, for example after a
        // first page that returns no rows.
        ilistview.setEmptyView(practiceEmpty);

        // BOTH enables both gestures: pulling down restarts at page 1, and pulling up asks for the
        // next page.
        ilistview.setMode(PullToRefreshBase.Mode.BOTH);
        ilistview.setScrollingWhileRefreshingEnabled(true);
        setLoadingLayoutProxy(true, false, "正在下拉刷新...");
        setLoadingLayoutProxy(false, true, "正在上拉刷新...");
        ilistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadSalary(page);
                // FinishRefresh closes the refresh indicator after a fixed two-second wait,
                // independent of when the salary request answers.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances on every pull-up, whether or not the previous page returned
                // rows.
                page++;
                loadSalary(page);
                new FinishRefresh().execute();
            }
        });
        ilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one treats position 0 as a non-data row, so position 3 opens
                // list.get(2). The size check ignores taps past the last data row.
                int whichone = position - 1;
                if (whichone < list.size()) {
                    SalaryListItemEntity salaryListItemEntity = list.get(whichone);
                    Intent intent = new Intent(context, SalaryDetailsActivity.class);
                    intent.putExtra("salaryId", salaryListItemEntity.getPracticeSalaryId());
                    startActivity(intent);
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or more plans, day_is_tip (default true) always shows the plan dialog.
                // Otherwise, if notips is set, the dialog appears when the days between "sevenday"
                // and today (per TimesUtils.calculateDay) exceed 6, so a count of 7 shows it and 6
                // goes straight to the add screen. If notips is not set, the add screen opens only
                // when the stored "today" equals the current date string. With one plan or none,
                // the add screen opens at once.
                if (planEntityList.size() > 1) {
                    if (SPUtils.getInstance().getBoolean("day_is_tip", true)) {
                        showSelectPlanDialog();
                    } else {
                        Date currentTime = new Date(System.currentTimeMillis());
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        // The date is formatted as yyyy-MM-dd, so the stored "sevenday" and
                        // "today" values must use the same pattern for calculateDay and equals to
                        // match.
                        String date = df.format(currentTime);
                        String fristDate = SPUtils.getInstance().getString("sevenday", "2019-11-14");
                        int day = TimesUtils.calculateDay(fristDate, date);
                        if (SPUtils.getInstance().getBoolean("notips", false)) {
                            if (day > 6)
                                showSelectPlanDialog();
                            else
                                salaryAdd();
                        } else {
                            String today = SPUtils.getInstance().getString("today", "2019-11-14");
                            if (date.equals(today)) {
                                salaryAdd();
                            } else
                                showSelectPlanDialog();
                        }
                    }
                } else
                    salaryAdd();
            }
        });
        tvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button opens the add screen directly, with none of the plan-dialog checks
                // used by tvAdd.
                salaryAdd();
            }
        });
    }

    private void showSelectPlanDialog() {
        // The dialog receives the full plan list and the current planId so it can offer the other
        // plans.
        SelectPlanDialog selectPlanDialog = new SelectPlanDialog(this, R.style.Dialog, planEntityList, planId);
        selectPlanDialog.show();
    }

    /**
     * The current plan travels as extras. The result comes back through onActivityResult under
     * ADD_SALARY_CODE.
     */
    private void salaryAdd() {
        Intent intent = new Intent(context, SalaryAddActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("planName", planName);
        startActivityForResult(intent, Constant.ADD_SALARY_CODE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the add request reloads, and it reloads page 1 for the
        // current plan and month; cancelled adds leave the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.ADD_SALARY_CODE) {
                loadSalary(1);
            }
        }
    }

    /**
     * The proxy applies labels to the start-side layout, the end-side layout or both, depending on
     * the two flags. This lets the pull-down and pull-up labels differ while sharing the
     * refreshing and release texts.
     */
    private void setLoadingLayoutProxy(boolean bPullFromStart, boolean bPullFromEnd, String pullLabel) {
        ILoadingLayout proxy = ilistview.getLoadingLayoutProxy(bPullFromStart, bPullFromEnd);
        proxy.setPullLabel(pullLabel);
        proxy.setRefreshingLabel("正在玩命加载中...");
        proxy.setReleaseLabel("放开以刷新");
    }

    /**
     * Sleeps on a background thread, then calls onRefreshComplete from onPostExecute on the UI
     * thread. The list view must be touched only there.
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
        protected void onPostExecute(Void res) {
            ilistview.onRefreshComplete();
        }
    }

    /**
     * Renders list rows from the activity's shared list. Item ids are simply positions, so they
     * carry no identity across reloads.
     */
    public class ItemInternshippayrollLayoutAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private List<SalaryListItemEntity> objects = new ArrayList<SalaryListItemEntity>();

        public ItemInternshippayrollLayoutAdapter(Context context, List<SalaryListItemEntity> objects) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.objects = objects;
        }

        @Override
        public int getCount() {
            return this.objects.size();
        }

        @Override
        public SalaryListItemEntity getItem(int position) {
            return this.objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and recycled, with the ViewHolder kept in the view tag so
            // findViewById runs only for new rows.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_internshippayroll_layout, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        /**
         * 描述:（初始化数据）
         *
         * @param item   数据对象
         * @param holder 控件集合
         */
        private void initializeViews(SalaryListItemEntity item, ViewHolder holder) {
            holder.tvSalaryDate.setText(item.getSalaryDate());
            String createTime = item.getCreateTime();
            // The upload line is written only when createTime is non-empty; the value is
            // reformatted from "yyyy-MM-dd HH:mm:ss" to dotted form.
            if (!TextUtils.isEmpty(createTime)) {
                updateDate = TimesUtils.StringToDate(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss");
                holder.tvUpdateDate.setText(getResources().getString(R.string.uploaddate, updateDate));
            }
            holder.tvCompanyName.setText(getResources().getString(R.string.practice_post_company2, item.getCompanyName()));
            holder.tvJobName.setText(getResources().getString(R.string.profile_post2, item.getJobName()));
            // Concatenating with an empty string turns the number into text via String.valueOf,
            // whatever numeric type getNumber returns.
            holder.tvNumber.setText(getResources().getString(R.string.post_salary2, "" + item.getNumber()));
        }

        /**
         * 描述:（控件初始化）
         */
        protected class ViewHolder {

            private TextView tvSalaryDate;
            private TextView tvUpdateDate;
            private TextView tvCompanyName;
            private TextView tvJobName;
            private TextView tvNumber;

            public ViewHolder(View view) {
                this.tvSalaryDate = (TextView) view.findViewById(R.id.tv_salaryDate);
                this.tvUpdateDate = (TextView) view.findViewById(R.id.tv_updateDate);
                this.tvCompanyName = (TextView) view.findViewById(R.id.tv_companyName);
                this.tvJobName = (TextView) view.findViewById(R.id.tv_jobName);
                this.tvNumber = (TextView) view.findViewById(R.id.tv_number);
            }
        }
    }

    /**
     * Reads the cached plan list saved as JSON under "planList". Gson yields null for the empty
     * default, which is replaced by an empty list. If plans exist they are bound and page 1 is
     * loaded; otherwise they are fetched remotely.
     */
    private void initPlanData() {
        String planJson = SPUtils.getInstance().getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(planJson, type);
        if (planEntityList == null) {
            planEntityList = new ArrayList<InternshipPlanDbEntity>();
        }
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
            loadSalary(1);
        } else {
            loadInternship();

        }
    }

    /**
     * Asks PlanInterfaceCallBack for the student's plans and handles the answer in the listener.
     * On success with plans it binds them and loads page 1. In every outcome the full-screen
     * loader is hidden, so an empty or failed fetch leaves the empty state visible.
     */
    private void loadInternship() {
        com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack.getInstance().setOnUniversalListener(new com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack.UniversalInterfaceListener() {

            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planList) {
                if (planList != null && planList.size() > 0) {
                    bindPlanData(planList);
                    loadSalary(1);
                    // The list-area loader stays visible until fetchSalaryDate's callback hides
                    // it.
                    contentloading.showLoading();
                }
                loadingLayout.hideLoading();
            }

            @Override
            public void doFailCallBack(String msg) {
                loadingLayout.hideLoading();

            }

        });
    }

    /**
     * Hides the full-screen loader, stores the list and lets PlanHelper choose the default plan,
     * which supplies planId and planName for later requests. With two or more plans, the second
     * line shows the plan's date range and any teacher name; with a single plan that line is
     * hidden.
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planList) {
        loadingLayout.hideLoading();
        planEntityList = planList;
        if (planList != null && planList.size() > 0) {
            PlanHelper helper = new PlanHelper(context);
            InternshipPlanDbEntity entity = helper.getDefaultPlan(planList);
            tv_internshipname.setText(entity.getPlanName());
            planId = entity.getPlanId();
            planName = entity.getPlanName();
            if (planEntityList.size() >= 2) {
                if (TextUtils.isEmpty(entity.getTeacherName())) {
                    TimesUtils.getDate(entity.getStartTime(), "yyyy.MM.dd");
                    // substring(2, 10) keeps characters 2 to 9, so a time shaped like yyyy-MM-dd
                    // HH:mm:ss becomes yy.MM.dd after the dashes are replaced. Start and end times
                    // must therefore be at least 10 characters long, or substring throws.
                    tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~" + entity.getEndTime().substring(2, 10).replace("-", "."));
                } else {
                    tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~" + entity.getEndTime().substring(2, 10).replace("-", ".") + " " + entity.getTeacherName());
                }
            } else {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 下拉计划
     */
    private void pullDownOnlyPlantPop() {
        // Returning early stops a second popup from opening while one is already on screen.
        if (popupOnlyView != null && popupOnlyView.isShow()) {

            return;
        }
        // Anchored under the plan row. onShow turns the arrow icon and refetches plans, which
        // rebinds them and reloads page 1; onDismiss restores the icon.
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_internshipname))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        loadInternship();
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
        if (popupView != null && popupView.isShow()) {
            return;
        }
        // Same flow as the single-plan popup, but with the shadow popup used when several plans
        // exist.
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_internshipname))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        loadInternship();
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
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Clearing both references lets the next tap build a fresh popup from the current
        // planEntityList and planId.
        popupView = null;
        popupOnlyView = null;
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }


    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity entity = planEntityList.get(position);
                planId = entity.getPlanId();
                planName = entity.getPlanName();
                tv_internshipname.setText(entity.getPlanName());
                loadSalary(1);
            }
        });
    }


    /**
     * Sticky and delivered on the main thread, so a "planChange" event posted before registration
     * still applies. It switches planId and planName and redraws the date line from the matching
     * cached plan; if no cached plan matches, that line keeps its old text. It ends by reloading
     * page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant messageEvent) {
        if (messageEvent.getFlag().equals("planChange")) {
            planId = messageEvent.getPlanId();
            planName = messageEvent.getPlanName();
            tv_internshipname.setText(planName);
            for (InternshipPlanDbEntity entity : planEntityList) {
                if (planId.equals(entity.getPlanId())) {
                    if (TextUtils.isEmpty(entity.getTeacherName())) {
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~" + entity.getEndTime().substring(2, 10).replace("-", "."));
                    } else {
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~" + entity.getEndTime().substring(2, 10).replace("-", ".") + " " + entity.getTeacherName());

                    }
                }
            }

            loadSalary(1);
        }
    }

    /**
     * Applies the chosen plan the same way as the planChange event, but finishes by opening the
     * add screen instead of reloading the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InternshipPlanDbEntity entity) {
        planId = entity.getPlanId();
        planName = entity.getPlanName();
        tv_internshipname.setText(planName);
        for (InternshipPlanDbEntity planEntity : planEntityList) {
            if (planId.equals(planEntity.getPlanId())) {
                if (TextUtils.isEmpty(planEntity.getTeacherName())) {
                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", "."));
                } else {
                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + planEntity.getTeacherName());

                }
            }
        }

        salaryAdd();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a year-and-month picker whose range ends at today, so future months cannot be chosen.
     * The initial selection is also today.
     */
    private void initTimeOptions() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label is updated before reloading because fetchSalaryDate reads the filter
                // back from this text.
                tvInternshipdate.setText(TimesUtils.getDateStr(date, "yyyy.MM"));
                loadSalary(1);

            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                .setLayoutRes(R.layout.time_options_layout, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timeOptions.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the picked date, which
                                // updates the label and reloads.
                                timeOptions.returnData();
                                timeOptions.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "全部" is the sentinel that fetchSalaryDate turns into an empty
                                // salaryDate, requesting every month.
                                tvInternshipdate.setText("全部");
                                loadSalary(1);
                                timeOptions.dismiss();
                            }
                        });
                    }
                }).setDate(selectedDate)
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setRangDate(startDate, endDate).build();
    }

    /**
     * Keeps the page field in step with the page actually requested, so a reset through
     * loadSalary(1) also resets pull-up paging.
     */
    private void loadSalary(int currPage) {
        page = currPage;
        fetchSalaryDate(currPage);
    }

    private void fetchSalaryDate(final int currPage) {
        // The label is either "全部" or "yyyy.MM", which is converted to "yyyy-MM" for the request.
        String date = tvInternshipdate.getText().toString();
        if (date.equals("全部")) {
            salaryDate = "";
        } else {
            salaryDate = TimesUtils.StringToDate(date, "yyyy.MM", "yyyy-MM");
        }
        // Requests a page of 10 records for the current plan and month filter. The result arrives
        // in one of the two callbacks below.
        GongXueYunApi.getInstance().getSalaryList(String.valueOf(10), String.valueOf(currPage), planId, salaryDate, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean success) {
                if (success) {
                    // Only the "data" field of the response is kept, and it is parsed by Gson into
                    // salary entities.
                    String json = JSON.parseObject(object).getString("data");
                    Type type = new TypeToken<List<SalaryListItemEntity>>() {
                    }.getType();
                    List<SalaryListItemEntity> dataList = new Gson().fromJson(json, type);
                    // Page 1 replaces the current rows, while later pages are appended. An empty
                    // later page therefore adds nothing but still leaves page advanced.
                    if (currPage == 1) {
                        list.clear();
                    }
                    list.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    // The bottom bar appears only when at least one row is loaded.
                    if (list != null && list.size() > 0) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful answer shows a toast and hides the bottom bar, but keeps
                    // whatever rows were already in the list.
                    ToastUtil.show(context, "没有找到内容哦");
                    llBottom.setVisibility(View.GONE);
                }
                contentloading.hideLoading();
            }

            @Override
            public void callFailBack(int result, String msg, Throwable e) {
                // On a request failure the user gets a retry toast. The list-area loader is hidden
                // so the screen does not stay in a loading state.
                ToastUtil.show(context, "请求失败，请重试！");
                contentloading.hideLoading();
                llBottom.setVisibility(View.GONE);
            }
        });
    }

}
