/*
 * Builds the home tab from several independent server calls. initData wires clicks, prepares each
 * list's adapter and shows cached cards and the title at once, then loadAll fires the plan, card,
 * notice, job fair and position requests together; pull-to-refresh repeats loadAll. Each reply
 * checks alive() before touching views, because the fragment may have lost its view by the time it
 * arrives. Cards are cached per role in SPUtils so the grid fills before the network answers, and
 * only the plan reply ends the refresh spinner. The role comes from the stored user_type and is
 * read anew on every check.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.activity.MyTaskActivity;
import com.garvolix.seekliving.moguding_3_0.activity.NoticeGroupTabActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.main.ALLListCardActivity;
import com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass;
import com.garvolix.seekliving.moguding_3_0.main.adapter.JobMeetingAdapter;
import com.garvolix.seekliving.moguding_3_0.main.adapter.MainCardAdapter;
import com.garvolix.seekliving.moguding_3_0.main.item.MainCardItem;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AdvertiseEntity;
import com.garvolix.seekliving.moguding_3_0.practice.PracticePostPlanListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleMeetingActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.RecommendAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.MoguMeetingEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendParam;
import com.garvolix.seekliving.moguding_3_0.ui.practice.affiche.AfficheListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.tablyout.TabLayout;
import com.garvolix.seekliving.moguding_3_0.utils.BannerHelper;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.qrcode.QrCodeScanActivity;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.views.MarqueeTextView;
import com.garvolix.seekliving.views.jsbridge.BridgeWebView;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: school title, current internship plan, to-do entry, card grid (cards route through
 * DynamicCardClass.cardJump), ad banner, latest announcement, the school's job fairs and recommended positions.
 */
public class MainTopLayoutFragment extends BaseXFragment {
    RelativeLayout rlTodo;
    RecyclerView mRecyclerView;
    LinearLayout titleNormalLl;
    ImageView right_operator_fl1;
    ImageView right_operator_fl2;
    RelativeLayout select_school_rl;
    TextView titlebarTitle;
    LinearLayout llMaincard;
    MarqueeTextView mtvInternshipname;
    MarqueeTextView tv_plan_dateAndTeacher;
    TextView tvInternshiplist;
    LinearLayout llNotic;
    MarqueeTextView mtvNotic;
    RefreshLayout srlRefreshLayout;
    ImageView titlebarImg;
    Banner banner;
    LinearLayout llHomePager;
    RelativeLayout mMoreRl;
    LinearLayout ll_webView;
    ProgressBar progressBar;
    BridgeWebView myWebView;
    LinearLayout ll_meeting;
    RecyclerView rv_meeting;
    LinearLayout ll_home_position;
    TabLayout mCommonTabLayout;
    RecyclerView rv_position_recommen;
    TextView mPositionTipTv;

    RecommendAdapter recommendAdapter;
    private JobMeetingAdapter meetingAdapter;
    double lat;
    double lng;

    /**
     * Backing list of the card adapter, filled only by bindCards and changed in place so the
     * adapter keeps the same reference.
     */
    private final List<MainCardItem.ListBean> cards = new ArrayList<>();
    private MainCardAdapter cardAdapter;
    /**
     * Last card group parsed by bindCards; it is passed whole to the all-cards screen when the
     * extra card is tapped.
     */
    private MainCardItem mainCardItem;
    /**
     * First plan with a non-empty id from the last plan reply, or null; openTodo passes its id and
     * name to the task screen.
     */
    private InternshipPlanDbEntity currentPlan;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_top_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }

    /** False once the view is gone (bindings cleared), so late responses are dropped. */
    private boolean alive() {
        // Every asynchronous callback below calls this before touching a view; a new callback that
        // updates views needs the same check.
        return isAdded() && mRecyclerView != null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The banner, web view and job fair sections start hidden; the banner and job fairs are
        // shown only once their data arrives.
        banner.setVisibility(View.GONE);
        ll_webView.setVisibility(View.GONE);
        ll_meeting.setVisibility(View.GONE);
        rlTodo.setOnClickListener(v -> openTodo());
        tvInternshiplist.setOnClickListener(v -> startActivity(new Intent(myActivity, PracticePostPlanListActivity.class)));
        llNotic.setOnClickListener(v -> startActivity(new Intent(myActivity, AfficheListActivity.class)));
        right_operator_fl1.setOnClickListener(v -> QrCodeScanActivity.start(myActivity));
        right_operator_fl2.setOnClickListener(v -> UserSearchActivity.start(myActivity));
        select_school_rl.setVisibility(View.GONE);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAll();
            }
        });
        // Adapters are created before loadAll because bindCards and the reply handlers use them;
        // initCards also binds the cached cards, and initPositions adds the tabs that loadAll
        // reads the selected one from.
        initCards();
        initPositions();
        initMeetings();
        bindTitle();
        // The host activity must be an RxAppCompatActivity or this cast throws; only the
        // internship-management ads reach the banner, and they arrive asynchronously.
        BannerHelper.getAdvertingList((RxAppCompatActivity) myActivity, bean -> bindBanner(bean.getInternshipManagement()));
        loadAll();
    }

    private boolean isStudent() {
        // Anything other than the student value, including a missing user_type, counts as the
        // teacher side.
        return RoleTypeEnum.STUDENT.getValue().equals(SPUtils.getInstance().getString("user_type"));
    }

    private String cardCacheKey() {
        // One key per role, so a student's cached grid never feeds a teacher's view and the other
        // way round.
        return isStudent() ? "main_card_item_student" : "main_card_item_teacher";
    }

    private void bindTitle() {
        // SchoolName from SPUtils is the fallback; a non-empty schoolName in the stored login
        // JSON's orgJson takes its place.
        String school = SPUtils.getInstance().getString("SchoolName");
        try {
            JSONObject user = JSON.parseObject(SPUtils.getInstance().getString("user_login_mode"));
            JSONObject org = user == null ? null : user.getJSONObject("orgJson");
            if (org != null && !TextUtils.isEmpty(org.getString("schoolName"))) school = org.getString("schoolName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titlebarTitle.setText(TextUtils.isEmpty(school) ? getString(R.string.app_name) : school);
        String logo = SPUtils.getInstance().getString("school_logo");
        if (!TextUtils.isEmpty(logo)) {
            // A logo without an http prefix is treated as relative to the image address; https
            // addresses also match the prefix.
            if (!logo.startsWith("http")) logo = HttpConstantApi.getInstance().getImageAddress() + logo;
            // A failed logo load falls back to the app icon, as a missing logo does.
            Glide.with(this).load(logo).apply(new RequestOptions().error(R.drawable.app_icon)).into(titlebarImg);
        } else {
            titlebarImg.setImageResource(R.drawable.app_icon);
        }
    }

    private void loadAll() {
        // All five requests run at once with no ordering between replies, and each binds only its
        // own section.
        loadPlan();
        loadCards();
        loadNotice();
        loadMeetings();
        // The position request follows the selected tab: index 1 loads internship posts, any other
        // index recommended jobs.
        loadPositions(mCommonTabLayout.getSelectedTabPosition());
    }

    private void openTodo() {
        // Students go to their task screen, with the current plan's id and name when one is known;
        // the other role gets the notice to-do tabs.
        if (isStudent()) {
            Intent intent = new Intent(myActivity, MyTaskActivity.class);
            if (currentPlan != null) {
                intent.putExtra("planId", currentPlan.getPlanId());
                intent.putExtra("planName", currentPlan.getPlanName());
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(myActivity, NoticeGroupTabActivity.class));
        }
    }

    // ---- internship plan header ----
    private void loadPlan() {
        // The listener must be in place before fetchPlanStu or fetchPlanTea is called, since the
        // reply is delivered through it.
        PlanInterfaceCallBack callBack = PlanInterfaceCallBack.getInstance();
        callBack.setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> value) {
                // currentPlan is reset first so a reply without any plan clears a stale header;
                // the first plan with a non-empty id wins, e.g. [no id, P1, P2] picks P1.
                currentPlan = null;
                if (value != null) {
                    for (InternshipPlanDbEntity plan : value) {
                        if (!TextUtils.isEmpty(plan.getPlanId())) {
                            currentPlan = plan;
                            break;
                        }
                    }
                }
                // The plan is stored before the alive check; only the view updates are skipped
                // when the view is gone.
                if (!alive()) return;
                bindPlan();
                srlRefreshLayout.finishRefresh();
            }

            @Override
            public void doFailCallBack(String message) {
                // A failure keeps the previous currentPlan and redraws it, so the header does not
                // go blank on a network error.
                if (!alive()) return;
                bindPlan();
                srlRefreshLayout.finishRefresh();
            }
        });
        if (isStudent()) callBack.fetchPlanStu("");
        else callBack.fetchPlanTea("");
    }

    private void bindPlan() {
        if (!alive()) return;
        if (currentPlan == null) {
            mtvInternshipname.setText("暂无实习计划");
            tv_plan_dateAndTeacher.setText("");
            return;
        }
        mtvInternshipname.setText(currentPlan.getPlanName());
        // Only the two dates are shown, each cut to its first ten characters.
        tv_plan_dateAndTeacher.setText(day(currentPlan.getStartTime()) + " ~ " + day(currentPlan.getEndTime()));
    }

    private static String day(String time) {
        if (time == null) return "";
        // Keeps the first ten characters, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd; shorter
        // strings pass through unchanged and null gives empty text.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    // ---- card grid ----
    private void initCards() {
        // Four cards per row; nested scrolling is off so the grid moves with the page instead of
        // scrolling on its own.
        mRecyclerView.setLayoutManager(new GridLayoutManager(myActivity, 4));
        mRecyclerView.setNestedScrollingEnabled(false);
        cardAdapter = new MainCardAdapter(myActivity, cards);
        cardAdapter.setOnRecyclerViewListener(position -> {
            // The card's object key chooses the route: the added all card opens the full list with
            // the whole group, and any other key goes to DynamicCardClass.
            String key = cards.get(position).getObject();
            if ("all".equals(key)) {
                Intent intent = new Intent(myActivity, ALLListCardActivity.class);
                intent.putExtra("mainCardItem", mainCardItem);
                startActivity(intent);
            } else {
                new DynamicCardClass(myActivity).cardJump(key);
            }
        });
        mRecyclerView.setAdapter(cardAdapter);
        // Cached cards for the current role are bound at once, before any network reply; an empty
        // or unparsable cache leaves the grid as it is.
        bindCards(SPUtils.getInstance().getString(cardCacheKey()));
    }

    private void loadCards() {
        GongXueYunApi.getInstance().getCardHome(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean success) {
                if (!success || s == null || !alive()) return;
                String data = JSON.parseObject(s).getString("data");
                // Only data that bindCards accepts is cached, so a reply it rejects never
                // overwrites a good cache.
                if (bindCards(data)) SPUtils.getInstance().put(cardCacheKey(), data);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
            }
        });
    }

    /**
     * data is one card group object, an array of them (the first is shown), or the role's cards
     * themselves (as cardList answers: each with its group's sysCardId).
     */
    private boolean bindCards(String data) {
        // Returns false, leaving the grid and cache untouched, for empty data or anything that
        // does not parse into a card group.
        if (TextUtils.isEmpty(data)) return false;
        MainCardItem item = null;
        try {
            // The first element decides the shape: if it has an object key the array is a card
            // list and the group id is taken from that card, otherwise the array holds groups.
            if (data.trim().startsWith("[")) {
                JSONArray array = JSON.parseArray(data);
                if (!array.isEmpty() && array.getJSONObject(0).containsKey("object")) {
                    item = new MainCardItem();
                    item.setSysCardId(array.getJSONObject(0).getString("sysCardId"));
                    item.setList(array.toJavaList(MainCardItem.ListBean.class));
                } else if (!array.isEmpty()) {
                    item = array.getObject(0, MainCardItem.class);
                }
            } else {
                item = JSON.parseObject(data, MainCardItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item == null) return false;
        mainCardItem = item;
        cards.clear();
        if (item.getList() != null) cards.addAll(item.getList());
        // The all card is appended after the server's cards only when the group has an id, e.g. 7
        // cards with an id show 8 tiles, and 7 without one.
        if (!TextUtils.isEmpty(item.getSysCardId())) {
            MainCardItem.ListBean all = new MainCardItem.ListBean();
            all.setTitle("全部");
            all.setObject("all");
            cards.add(all);
        }
        cardAdapter.notifyDataSetChanged();
        // The whole card block hides when no tiles remain.
        llMaincard.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        return true;
    }

    // ---- ad banner (the ads of type 1): a tap opens the ad's page, or its WeChat mini program (objectType 2) ----
    private void bindBanner(List<AdvertiseEntity> ads) {
        if (!alive()) return;
        // No ads, or a null list, hides the banner and sets no pages.
        banner.setVisibility(ads == null || ads.isEmpty() ? View.GONE : View.VISIBLE);
        if (ads == null || ads.isEmpty()) return;
        banner.setPages(ads, AdHolder::new).setOnBannerClickListener(position -> {
            // ads is the list captured at bind time, so positions index the same list the pages
            // were built from.
            AdvertiseEntity ad = ads.get(position);
            // objectType 1 opens the ad's object as a page with its title and remark; a type other
            // than 1 or 2 does nothing.
            if (ad.getObjectType() == 1) HtmlWebViewActivity.start(myActivity, ad.getObject(), ad.getTitle(), ad.getRemark(), "");
            else if (ad.getObjectType() == 2) {
                // objectType 2 asks the WeChat app to launch the mini program named by the ad's
                // app id and user name.
                IWXAPI api = WXAPIFactory.createWXAPI(myActivity, ad.getXiaoChengxu().getAppId());
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = ad.getXiaoChengxu().getUserName(); // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                api.sendReq(req);
            }
        }).start();
    }

    /**
     * Each holder keeps the ImageView it created and loads the ad's image path, appended to the
     * image address, into it in onBind.
     */
    private static class AdHolder implements BannerViewHolder<AdvertiseEntity> {
        private ImageView image;

        @Override
        public View createView(Context context) {
            return image = new ImageView(context);
        }

        @Override
        public void onBind(Context context, int position, AdvertiseEntity ad) {
            Glide.with(context).load(HttpConstantApi.getInstance().getImageAddress() + ad.getImgUrl()).into(image);
        }
    }

    // ---- announcement marquee ----
    private void loadNotice() {
        GongXueYunApi.getInstance().msgAffichePopList(1, 1, "", new UIListener<String>() {
            @Override
            public void callBack(String s, boolean success) {
                if (!alive()) return;
                String title = null;
                try {
                    // A failed reply, missing data or an empty list leaves the title null, which
                    // hides the announcement row; otherwise the first entry's title is shown.
                    JSONArray list = success && s != null ? JSON.parseObject(s).getJSONArray("data") : null;
                    if (list != null && !list.isEmpty()) title = list.getJSONObject(0).getString("title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                llNotic.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                mtvNotic.setText(title);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                // A failed request hides the row too, so a stale announcement does not stay
                // visible.
                if (alive()) llNotic.setVisibility(View.GONE);
            }
        });
    }

    // ---- job fairs: a fair opens its own screen ----
    private void initMeetings() {
        rv_meeting.setLayoutManager(new LinearLayoutManager(myActivity));
        rv_meeting.setNestedScrollingEnabled(false);
        meetingAdapter = new JobMeetingAdapter(R.layout.job_meeting_item_layout, new ArrayList<>());
        // The item is read from the adapter at tap time, so it matches the list last set by
        // loadMeetings.
        meetingAdapter.setOnItemClickListener((adapter, view, position) -> {
            MoguMeetingEntity meeting = meetingAdapter.getItem(position);
            Intent intent = new Intent(myActivity, DoubleMeetingActivity.class);
            intent.putExtra("meetingId", meeting.getMeetingId());
            intent.putExtra("meetingName", meeting.getMeetingTopic());
            intent.putExtra("originator", meeting.getOriginator());
            startActivity(intent);
        });
        rv_meeting.setAdapter(meetingAdapter);
    }

    private void loadMeetings() {
        GongXueYunApi.getInstance().getSchoolMeetings(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean success) {
                if (!alive()) return;
                // A reply flagged as failed yields an empty list, which clears the old fairs and
                // hides the section; GsonUtils parses the data field.
                List<MoguMeetingEntity> list = success && s != null
                        ? GsonUtils.parserJsonToArrayBeans(JSON.parseObject(s).getString("data"), MoguMeetingEntity.class) : new ArrayList<>();
                meetingAdapter.setNewData(list);
                ll_meeting.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
            }
        });
    }

    // ---- recommended positions ----
    private void initPositions() {
        rv_position_recommen.setLayoutManager(new LinearLayoutManager(myActivity));
        rv_position_recommen.setNestedScrollingEnabled(false);
        recommendAdapter = new RecommendAdapter(R.layout.double_recommend_item_layout, new ArrayList<>());
        rv_position_recommen.setAdapter(recommendAdapter);
        // Tab 0 is recommended jobs and tab 1 internship posts; loadPositions keys off these
        // indices, so their order must stay.
        mCommonTabLayout.addTab(mCommonTabLayout.newTab().setText("推荐职位"));
        mCommonTabLayout.addTab(mCommonTabLayout.newTab().setText("实习岗位"));
        mCommonTabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
                // Every selection reloads from the server; nothing is kept per tab.
                loadPositions(tab.getPosition());
            }

            @Override
            public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
            }
        });
    }

    private void loadPositions(int tab) {
        // The section and its more link are shown before any reply arrives.
        ll_home_position.setVisibility(View.VISIBLE);
        mMoreRl.setVisibility(View.VISIBLE);
        // Clearing first stops the other tab's items from showing while the request runs.
        recommendAdapter.setNewData(new ArrayList<>());
        if (tab == 1) {
            GongXueYunApi.getInstance().recommendByPractice(new MainTopLayoutPositionListener(this));
        } else {
            GongXueYunApi.getInstance().getDoubleRecommend(new RecommendParam("1", "10"), new MainTopLayoutRecommendListener(this));
        }
    }

    /** tv_more: the job / double-selection screen, through the same route as its card. */
    public void onClickEvent(View view) {
        if (view.getId() == R.id.tv_more) {
            new DynamicCardClass(myActivity).cardJump("double");
        }
    }
}
