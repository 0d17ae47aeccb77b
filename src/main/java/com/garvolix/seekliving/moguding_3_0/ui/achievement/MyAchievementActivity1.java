/*
 * Shows a student's internship achievement screen for one internship plan and fills it from a
 * score request. A plan id reaches the shared planId field in one of three ways: from the plan
 * list cached in SPUtils or fetched through PlanInterfaceCallBack, from a sticky EventPlant event,
 * or from the popup list. Each of these then calls requestHttpPracticeTotalScoreInfo. Its callback
 * passes the parsed AchievementInfoEntity to bindData, which fills the student and plan texts, the
 * job count, two flow layouts of labels, the star rating and the per-item score list. setScoreView
 * must run before setStuItemView, because setratingRb only switches on the parts of the score
 * widgets that the reset left off.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.FlowLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.enumerate.PracticeTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementInfoEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ExaminationStudyEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserStuInfoEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.MyAchievementAdapter1;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.practicePost.PracticePostListActivity;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAchievementActivity1 extends TitleBarXActivity {

    /**
     * Shows the selected plan's name and is also the tap target that opens the plan popup.
     */
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;

    /**
     * Starts the screen with no extras. The plan is later chosen from the cache, the network or a
     * sticky event.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAchievementActivity1.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement1;
    }

    /**
     * Registration comes first. A sticky EventPlant already posted is delivered during register,
     * so it can set planId and start a score request before the loading layout and adapter below
     * are created.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        // 初始化titleView
        initTitleView();
        initLoadingLayout();
        // 初始化contentView
        initContentView();
        initData();
    }

    // 注销事件
    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData, so the bus stops delivering plan events to a
        // destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 如果接收到来自事件的信息。显示的实习计划名为事件中的实习计划名
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        // Only events flagged "planChange" are acted on. planId is assigned before the request
        // because requestHttpPracticeTotalScoreInfo reads the field, not a parameter.
        if (eventPlant.getFlag().equals("planChange")) {
            this.planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            //加载实习计划成绩时候，要用到实习计划id，因此放到这里
            requestHttpPracticeTotalScoreInfo();
        }
    }

    /**
     * 初始化titleView
     */
    private void initTitleView() {
        // The back arrow simply finishes the activity. No result is returned to the caller.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.achievement_title);
    }

    /**
     * 初始化LoadingLayout
     */
    private LoadingLayout loadingLayout;

    /**
     * The null check wraps the scroll view only once. After that, showLoading, hideLoading and
     * showEmptyView swap states over the same content.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.achievement_sv));
            // 设置加载数据view
            loadingLayout.showLoading();
        }
    }

    @BindView(R.id.username_tv)
    TextView username_tv;
    @BindView(R.id.student_no_tv)
    TextView student_no_tv;
    @BindView(R.id.class_tv)
    TextView class_tv;
    @BindView(R.id.plan_tv)
    TextView plan_tv;
    @BindView(R.id.type_tv)
    TextView type_tv;
    @BindView(R.id.post_num_tv)
    TextView post_num_tv;
    @BindView(R.id.endTime_tv)
    TextView endTime_tv;
    @BindView(R.id.examination_lv)
    ListViewForScrollView examination_lv;
    @BindView(R.id.complete_achievement_fl)
    FlowLayout complete_achievement_fl;
    @BindView(R.id.end_achievement_fl)
    FlowLayout end_achievement_fl;
    @BindView(R.id.score_wait_tv)
    TextView score_wait_tv;
    @BindView(R.id.score_total_tv)
    TextView score_total_tv;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.rating_rb)
    MaterialRatingBar rating_rb;
    @BindView(R.id.excellent_g_m_iv)
    ImageView excellent_g_m_iv;
    @BindView(R.id.flunk_tv)
    TextView flunk_tv;
    @BindView(R.id.pass_tv)
    TextView pass_tv;

    @BindView(R.id.wait_tv)
    TextView wait_tv;
    @BindView(R.id.tv_score_detail)
    TextView tvScoreDetail;
    @BindView(R.id.tv_score_rule)
    TextView tvScoreRule;

    @BindView(R.id.tv_score_total)
    TextView tvScoreTotal;

    @BindView(R.id.post_details_tv)
    TextView post_details_tv;//岗位详情

    /**
     * The post-details entry is hidden but still gets a listener. Both clickable views share one
     * dispatcher that branches on view id.
     */
    private void initContentView() {
        //不显示岗位详情
        post_details_tv.setVisibility(View.GONE);
        //实习计划点击事件
        practice_plan_tv.setOnClickListener(onClickListener());
        //岗位详情
        post_details_tv.setOnClickListener(onClickListener());
        //成绩项点击事件（空实现）
        examination_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Builds a new listener on each call. A click on the plan text opens the popup, and a click on
     * the post-details view opens PracticePostListActivity.
     */
    private View.OnClickListener onClickListener() {
        View.OnClickListener cls = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.practice_plan_tv) {
                    //弹窗  
                    pullDownPlantPop();

                } else if (i == R.id.post_details_tv) {
                    //岗位详情 --  PracticePostListActivity
                    Intent intent = new Intent(MyAchievementActivity1.this, PracticePostListActivity.class);
                    startActivity(intent);
                }
            }
        };
        return cls;
    }


    /**
     * 初始化数据
     **/
    private MyAchievementAdapter1 myAchievementAdapter;
    /**
     * Stays null until a plan is chosen. doFailCallBack uses null to mean nothing has loaded yet.
     */
    private String planId;
    /**
     * popup positions index into this list, so it must be in the same order as the rows the popup
     * shows.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Non-null while a popup exists. dismissCallback clears it so the next tap builds a fresh
     * popup with the current list and plan id.
     */
    private CustomPlanShadowPopupView popupView;

    /**
     * The adapter is attached before any plan loads so that setStuItemView always has a list to
     * fill.
     */
    private void initData() {
        myAchievementAdapter = new MyAchievementAdapter1(this);
        examination_lv.setAdapter(myAchievementAdapter);
        //更新计划列表
        initPlanData();
    }

    /**
     * 初始化计划列表请求和弹窗
     */
    private void initPlanData() {
        //从SP中读取缓存的计划列表
        String planListJson = SPUtils.getInstance().getString("planList", "");
        // A TypeToken keeps the generic element type, so Gson builds InternshipPlanDbEntity
        // objects. When the cache holds no usable list, the result is null or empty and the code
        // falls through to fetchPlanStu.
        Type itemsBeanType = new TypeToken<List<InternshipPlanDbEntity>>(){}.getType();
        planEntityList = new Gson().fromJson(planListJson, itemsBeanType);
        //已获得计划列表，直接绑定
        if (planEntityList != null && planEntityList.size() > 0) {
            // A cached list is bound at once, which picks the default plan and requests its scores
            // without waiting for the network.
            bindPlanData(planEntityList);
        } else {
            //还没请求过列表，开始请求数据
            fetchPlanStu();
        }
    }
    /**
     * 创建 显示实习计划列表弹窗
     */
    private void pullDownPlantPop() {
        // Guards against stacking a second popup while one is already visible.
        if (popupView !=null && popupView.isShow()) {
            return;
        }
        // The popup is anchored under lin_practice_plan. It receives the planEntityList and planId
        // held at build time, so a list fetched in onShow is not pushed into this instance.
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.lin_practice_plan))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        //打开弹窗
                        showCallback();
                        //请求数据
                        fetchPlanStu();
                    }

                    @Override
                    public void onDismiss() {
                        //关闭弹窗
                        dismissCallback();
                    }
                })
                //列表页面的view
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList,planId));
        popupView.show();
    }

    /**
     * 弹出实习计划列表
     */
    private void showCallback() {
        // Keeps the plan icon on the left and switches the right arrow to job_xiala2 while the
        // list is open. dismissCallback switches it back to job_xiala.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * 收起实习计划列表
     */
    private void dismissCallback() {
        // Clearing the reference is what lets pullDownPlantPop's guard allow the next popup.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    /**
     * 选择计划，点击item后显示对应的计划名。
     * 根据计划Id加载，计划的成绩
     */
    private void ItemClickListener() {
        //指定选择的position的回调
        popupView.setOnSelectListener(new OnSelectListener() {
            // The position is used directly as an index into planEntityList. The chosen plan's id
            // and name replace the current ones before its scores are requested.
            @Override
            public void onSelect(int position, String s) {
                //点击条目的<计划id,计划name>
                InternshipPlanDbEntity entity = planEntityList.get(position);
                // 选择哪个计划，<计划id,计划name>就出现在哪里
                MyAchievementActivity1.this.planId = entity.getPlanId();
                practice_plan_tv.setText(entity.getPlanName());
                // 加载指定计划的成绩数据
                requestHttpPracticeTotalScoreInfo();
            }
        });
    }


    /**
     * 进行 实习计划请求。
     */
    private void fetchPlanStu() {
        //获取所有的实习计划，筛选出某一用户的实习计划列表,选出默认的实习计划
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        //设置接口回调
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            //返回的实习计划列表
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> entities) {
                //绑定实习计划数据
                bindPlanData(entities);
            }

            // Shows the empty view only when no plan has been chosen yet, so a failed refresh from
            // the popup leaves the current scores on screen.
            @Override
            public void doFailCallBack(String data) {
                //尚未加载任何计划时，展示empty界面
                if (planId == null) {
                    loadingLayout.showEmptyView();
                }
            }
        });
    }

    /**
     * 绑定实习计划数据
     * @param entities
     */
    private void bindPlanData(List<InternshipPlanDbEntity> entities) {
        // The list is kept for the popup. When PlanHelper finds no default plan, planId and the
        // title stay as they were and no score request is made.
        this.planEntityList = entities;
        // 选出默认的实习计划，并使用其Id
        InternshipPlanDbEntity defaultEntity = new PlanHelper(context).getDefaultPlan(entities);
        if (defaultEntity != null) {
            practice_plan_tv.setText(defaultEntity.getPlanName());
            this.planId = defaultEntity.getPlanId();
            // 加载指定计划的成绩数据
            requestHttpPracticeTotalScoreInfo();
        }
    }


    /**
     * 请求获取实习总分接口
     */
    private void requestHttpPracticeTotalScoreInfo() {
        //获取userId
        String userId = SPUtils.getInstance().getString("userId");
        // Sends the current planId with the userId stored in SPUtils. Each outcome ends in either
        // hideLoading with bindData, or showEmptyView, so the loading state always resolves.
        GongXueYunApi.getInstance().practiceTotalScoreInfo(planId,userId,new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isOk) {
                if (isOk) {
                    // fastjson reads the envelope and takes the "data" member back out as a JSON
                    // string. Gson then maps that string onto AchievementInfoEntity.
                    JSONObject jsonObject = JSON.parseObject(data);
                    String json = jsonObject.getString("data");
                    AchievementInfoEntity entity =
                            GsonUtils.fromJson(json, AchievementInfoEntity.class);
                    if (entity != null) {
                        // 隐藏掉LoadingLayout数据布局
                        loadingLayout.hideLoading();
                        //绑定数据
                        bindData(entity);
                    } else {
                        //展示empty界面
                        loadingLayout.showEmptyView();
                    }
                } else {
                    //展示empty界面
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable ex) {
                //展示empty界面
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * 1、学生信息
     * 2、实习计划
     * 3、学生项目记录信息（分值和成绩记录项目）
     * 4、打卡信息（学生岗位（已完成，未完成））
     */
    private void bindData(AchievementInfoEntity entity) {
        //***************** 1、设置学生信息 *****************//
        UserStuInfoEntity student = entity.getStuInfo();
        // A missing stuInfo or planInfo skips that section, so texts from a previous plan stay in
        // place.
        if (student != null) {
            setLabelViewText(student);
        }

        //***************** 2、设置实习计划信息 *****************//
        InternshipPlanDbEntity planEntity = entity.getPlanInfo();
        if (planEntity != null) {
            setPlanText(planEntity);
        }

        //***************** 3、岗位数量计算 *****************//
        String postStr = entity.getCountJob();
        // An empty job count is shown as zero. For example, "3" becomes "3个" and an empty value
        // becomes "0个".
        if (StringUtil.isEmpty(postStr)) {
            postStr = "0";
        }
        post_num_tv.setText(postStr+"个");

        //***************** 4、已完成-标签 *****************//
        addCompleteView(complete_achievement_fl, entity.getShouldCound());
        //***************** 5、截至时间 *****************//
        Long startNowDate = System.currentTimeMillis();
        // The deadline text is the device's current time formatted by TimesUtils, not a value from
        // the response. Both flow layouts around it are filled from the same getShouldCound list.
        endTime_tv.setText(TimesUtils.getDateLong(startNowDate));

        //***************** 6、已完成 *****************//
        addCompleteView(end_achievement_fl, entity.getShouldCound());
        //***************** 7、评分设置 *****************//
        setScoreView(entity);
        //***************** 8、设置项目记录成绩 *****************//
        setStuItemView(entity.getStudentItems());
    }

    /**
     * 创建标签View---已完成：
     *
     * @param parent
     * @param initData
     */
    private void addCompleteView(FlowLayout parent, ArrayList<Map<String, Integer>> initData) {
        //每次都移除所有View，再添加
        parent.removeAllViewsInLayout();
        // Views are removed before the null check, so a null list still clears labels from an
        // earlier plan.
        if (initData == null) return;
        // Each key of each map becomes one label. For example, {"签到":12} gives the name 签到 and the
        // value "12". A null Integer value goes through String.valueOf(Object) and shows as
        // "null".
        for (Map<String, Integer> item : initData) {
            Set<String> key = item.keySet();
            for (String s : key) {
                parent.addView(labelView(s, String.valueOf(item.get(s))));
            }
        }
    }


    /**
     * 标签View----已完成
     *
     * @param str 代表内容
     * @return
     */
    private View labelView(String str, String countStr) {
        // The view is inflated without a parent. addView in addCompleteView attaches it to the
        // flow layout.
        View totalView = LayoutInflater.from(this).inflate(R.layout.layout_achievement_label_complete, null);
        TextView nameTv = totalView.findViewById(R.id.label_name_tv);
        nameTv.setText(str);
        TextView countTv = totalView.findViewById(R.id.label_value_tv);
        countTv.setText(countStr);
        //修改值的颜色--如果名称是请假，颜色值从默认的变成红色
        if (str.equals("请假")) {
            countTv.setTextColor(getResources().getColor(R.color.red_bg_scroll_color));
        } else {
            countTv.setTextColor(getResources().getColor(R.color.app_black3_content_color));
        }
        return totalView;
    }


    /**
     * 设置学生信息
     */

    private void setLabelViewText(UserStuInfoEntity userInfoEntity) {
        // Empty fields are set to "" rather than skipped, so values from a previously viewed plan
        // do not linger.
        String userName = userInfoEntity.getUsername();
        if (!StringUtils.isEmpty(userName)) {
            username_tv.setText(userName);
        } else {
            username_tv.setText("");
        }

        String studentNum = userInfoEntity.getStudentNumber();
        if (!StringUtils.isEmpty(studentNum)) {
            student_no_tv.setText(studentNum);
        } else {
            student_no_tv.setText("");
        }

        String className = userInfoEntity.getClassName();
        if(!StringUtils.isEmpty(className)){
            class_tv.setText(className);
        }else {
            class_tv.setText("");
        }
    }

    /**
     * 设置实习计划相关信息
     */
    private void setPlanText(InternshipPlanDbEntity planEntity) {
        String planName = planEntity.getPlanName();
        if (!StringUtils.isEmpty(planName)) {
            plan_tv.setText(planName);
        } else {
            plan_tv.setText("");
        }

        //根据计划类型显示实习类型名称
        String typeStr = planEntity.getType();
        // The type code is matched against the four PracticeTypeEnum codes in turn. A code that
        // matches none leaves type_tv with its previous text.
        if (typeStr.equals(PracticeTypeEnum.D_PRACTICE.getType())) {
            type_tv.setText(PracticeTypeEnum.D_PRACTICE.getTypeValue());
        } else if(typeStr.equals(PracticeTypeEnum.G_PRACTICE.getType())) {
            type_tv.setText(PracticeTypeEnum.G_PRACTICE.getTypeValue());
        } else if(typeStr.equals(PracticeTypeEnum.R_PRACTICE.getType())) {
            type_tv.setText(PracticeTypeEnum.R_PRACTICE.getTypeValue());
        } else if(typeStr.equals(PracticeTypeEnum.O_PRACTICE.getType())) {
            type_tv.setText(PracticeTypeEnum.O_PRACTICE.getTypeValue());
        }
    }

    /**
     * 评分设置
     * @param resultBean 成绩记录中的实习成绩
     */

    private String commentItemName,commentItemNameStr;
     /**
      * Shared by scoresDetailed and setScoreRule. An item with an empty prop reuses the previous
      * item's value, or 0 if none came before. For example, props "40" then "" give 40% for both
      * items.
      */
     private int prop;
    private void setScoreView(AchievementInfoEntity resultBean) {
        resultBean.getTotalScore();
        // Resets every score widget to the pending state: the 待评 text and five disabled stars.
        // setratingRb later only shows the parts a real score needs, so this reset is what hides
        // the previous plan's badges.
        score_wait_tv.setVisibility(View.VISIBLE);       // ”待评“
        score_total_tv.setVisibility(View.GONE);         //显示分数
        score_tv.setVisibility(View.GONE);               //显示“ 分 ”
        rating_rb.setVisibility(View.VISIBLE);           //显示星星
        excellent_g_m_iv.setVisibility(View.GONE);       //及格，中等，优收或不及格图片任意显示之一
        flunk_tv.setVisibility(View.GONE);        //不及格是显示文本
        pass_tv.setVisibility(View.GONE);
        wait_tv.setVisibility(View.GONE);
        rating_rb.setNumStars(5);                    //设置上星的最大值为5
        rating_rb.setEnabled(false);          //设置星级是否可点击
    }

    /**
     * 成绩项目设置
     *
     * @param list 表示得分记录项目
     */
    private void setStuItemView(ArrayList<ExaminationStudyEntity> list) {
        // The adapter is always cleared and notified. The detail header and the rule text are only
        // refreshed when items exist.
        myAchievementAdapter.clearModel();
        if (list != null && list.size() > 0) {
            tvScoreDetail.setVisibility(View.VISIBLE);
            //展示详情
            scoresDetailed(list);
            //详情分数计算
            setScoreRule(list);//根据分值，显示出计算分数规则。
            myAchievementAdapter.addModels(list);
        } else {
            tvScoreDetail.setVisibility(View.GONE);
        }
        myAchievementAdapter.notifyDataSetChanged();
    }


    private void setScoreRule(ArrayList<ExaminationStudyEntity> list){
        // Integer.parseInt throws NumberFormatException on non-numeric prop text, and nothing here
        // catches it.
        if (list.size() > 0) {
            //拼接各个项目的名称*百分比
            StringBuilder sbName = new StringBuilder();
            for (ExaminationStudyEntity bean : list) {
                String prop = bean.getProp();
                String itemName = bean.getItemName();
                if (!TextUtils.isEmpty(prop)) {
                    this.prop = Integer.parseInt(prop);
                }
                sbName.append(itemName);
                sbName.append("*");
                sbName.append(this.prop);
                sbName.append("%");
                sbName.append("+");
                commentItemName = sbName.toString();
                //去除字符串尾的“+”
                if (!TextUtils.isEmpty(commentItemName)) {
                    // The trailing "+" is stripped on every pass, so after the loop the field
                    // holds the full expression without the last separator.
                    commentItemNameStr = commentItemName.substring(0, commentItemName.length() - 1);
                }
            }
            // Produces text such as 总分=考勤*40%+周记*60% for items named 考勤 and 周记 with props 40 and
            // 60.
            tvScoreRule.setText(String.format("%s", String.format("总分=%s", commentItemNameStr)));
        }
    }

    /**
     * 成绩详细
     *
     * @param list 表示得分记录项目
     */
    private void scoresDetailed(ArrayList<ExaminationStudyEntity> list) {
        final StringBuilder sb = new StringBuilder();
        //显示分数时的拼接
        final StringBuilder sbName = new StringBuilder();
        //显示项目项时的拼接
        String text = "";

        if (list.size() > 0) {
            int score = 0;
            int result;
            int rt = 0;
            // A score of -1 marks an item not yet graded. The first such item sets the pending
            // state and returns, so no partial total is shown.
            for (ExaminationStudyEntity bean : list) {
                Integer totalScore = bean.getScore();//该项目的得分
                String prop = bean.getProp();//该项目占总分的比重（百分比）
                String itemName = bean.getItemName();//根据得分项目名字显示其总分比重。
                if(!TextUtils.isEmpty(prop)){
                    this.prop = Integer.parseInt(prop);
                }
                //有分值score的情况
                if (totalScore != -1) {
                    //计算总分:计算公式：(totalScore）* prop）/ 100；
                    score = totalScore * this.prop / 100;
                    result = score;
                    rt = rt + result;

                    //某项分值 * 分值的比重（即所占百分比）
                    sb.append(totalScore);
                    sb.append("*");
                    sb.append(this.prop);
                    sb.append("%");
                    sb.append("+");
                    String commentStr = sb.toString();

                    //获取各个项目的***百分比
                    sbName.append(itemName);
                    sbName.append("*");
                    sbName.append(this.prop);
                    sbName.append("%");
                    sbName.append("+");
                    commentItemName = sbName.toString();

                    //去除字符串尾项目外的“+”
                    if(!TextUtils.isEmpty(commentStr)){
                        text = commentStr.substring(0,commentStr.length()-1);
                    }
                    
                    if(!TextUtils.isEmpty(commentItemName)){
                        commentItemNameStr = commentItemName.substring(0,commentItemName.length()-1);
                    }
                } else {
                    setratingRb(String.valueOf(-1));//得分记录项目含有待定的项目
                    return;
                }
            }
            //所有得分项目计算的总分
            if (rt != 0) {
                // The integer total is passed as text and parsed again in setratingRb. A total of
                // 0 is shown as a failing 0.
                setratingRb(String.valueOf(rt));
            } else {
                setratingRb(String.valueOf(rt));//相加得到的总分
            }
            
            // Logs the numeric expression, for example "85*30%+90*70%", alongside the item-name
            // expression.
            Log.e("commentStr", "commentStr-----" + text);
            Log.e("commentStr", "commentItemName-----" + commentItemName);
        }
    }

    /**
     * 评分设置
     */
    private void setratingRb(String totalScore) {
        // -1 is the only value treated as pending. Any other number is displayed as a score.
        int score = Integer.parseInt(totalScore);
        //根据得分状态，相应设置是否显示
        if (score != -1) {//非待评状态  
            score_wait_tv.setVisibility(View.GONE);         // ”待评“
            score_total_tv.setVisibility(View.VISIBLE);         //显示分数
            score_tv.setVisibility(View.VISIBLE);               //显示“ 分 ”
            score_total_tv.setText(totalScore);
            //根据得分状态，相应设置星级评分控件的进度
            if (score < 60) {//不及格
                rating_rb.setRating(score / 20f);
                score_total_tv.setTextColor(getResources().getColor(R.color.red_bg_scroll_color));
                score_tv.setTextColor(getResources().getColor(R.color.red_bg_scroll_color));
                flunk_tv.setVisibility(View.VISIBLE);
            } else if (score < 70) {//及格
                rating_rb.setRating(score / 20f);
                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                pass_tv.setVisibility(View.VISIBLE);
            } else if (score < 80) {//中等
                rating_rb.setRating(score / 20f);
                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                excellent_g_m_iv.setVisibility(View.VISIBLE);
                 excellent_g_m_iv.setImageResource(R.drawable.grade_img_ordinary);
            } else if (score < 90) {//良好
                rating_rb.setRating(score / 20f);
                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                excellent_g_m_iv.setVisibility(View.VISIBLE);
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_good);
            } else {//优秀
                rating_rb.setRating(score / 20f);
                score_total_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                score_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                excellent_g_m_iv.setVisibility(View.VISIBLE);
                excellent_g_m_iv.setImageResource(R.drawable.grade_img_excellent);
            }
        } else {//待评状态
            // The pending branch hides nothing. It relies on setScoreView having already hidden
            // the score number and badges.
            rating_rb.setRating(0);        //N星，默认为0
            score_wait_tv.setVisibility(View.VISIBLE);
            wait_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Supplies null to the base class from this hook.
     */
    @Override
    public Object newP() {
        return null;
    }

}
