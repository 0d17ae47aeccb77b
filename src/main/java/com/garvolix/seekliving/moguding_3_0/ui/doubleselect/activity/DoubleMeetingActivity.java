/*
 * Shows a meeting's listings in three tabs and lets the user narrow them by job expectation, city
 * and filters. The first two tabs hold position fragments and the third holds a company fragment.
 * On start it reads the meeting extras, registers with EventBus and fetches the user's
 * expectations. The selected expectation's details are cached in SPUtils under "expected_json" and
 * used to pick a city for the tabs. After that, expectation switches and results from the city,
 * filter and expectation screens update the shared recommendEvent and post it, or a city string,
 * over EventBus. currentCount grows by three on each pass that builds or notifies the tabs, and
 * decides whether the first tab falls back to "全国".
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.base.adapter.BasePageAdapter;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.DoubleParam;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment.MeetPositonFragment;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment.MeetingCompanyFragment;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.network.UIListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 * 双选会页面
 * </pre>
 */

public class DoubleMeetingActivity extends BaseXActivity {
    @BindView(R.id.mCommonTabLayout)
    SlidingTabLayout mCommonTabLayout;
    @BindView(R.id.double_search_iv)
    ImageView mDoubleSearchIv;
    @BindView(R.id.mDoubleAreaTv)
    TextView mDoubleAreaTv;
    @BindView(R.id.mDoubleAreaSelectIv)
    ImageView mDoubleAreaSelectIv;
    @BindView(R.id.mDoubleFilterTv)
    TextView mDoubleFilterTv;
    @BindView(R.id.mDoubleFilterSelectIv)
    ImageView mDoubleFilterSelectIv;
    @BindView(R.id.mExpectedEditorsTv)
    TextView mExpectedEditorsTv;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_job_back)
    ImageView iv_job_back;
    @BindView(R.id.tv_job_1)
    TextView tv_job_1;
    @BindView(R.id.tv_job_2)
    TextView tv_job_2;
    @BindView(R.id.tv_job_3)
    TextView tv_job_3;
    /**
     * Tab order matters: index 2 is the company tab, which the tab listeners use to set isCompany,
     * and indices 0 and 1 get position fragments.
     */
    private String[] mTitles = {"全部职位", "推荐职位", "全部企业"};
    /**
     * Cleared and refilled whenever the tabs are rebuilt, then handed to a new BasePageAdapter.
     */
    private List<BaseXFragment> mFragments = new ArrayList<>();
    /**
     * The filter fields from here through jobProperty are filled from the filter screen's result.
     * They are sent back when that screen is reopened, and they are reapplied when a city result
     * arrives.
     */
    private String salaryStart;
    private String salaryEnd;
    private ArrayList<Integer> scaleList;
    private ArrayList<Integer> industryList;
    private ArrayList<String> selectIndustryLists;
    private int jobProperty = 0;//工作性质全部
    /**
     * The filter state shared with the fragments. Each result branch changes some of its fields
     * and posts the whole object over EventBus.
     */
    private RecommendEvent recommendEvent = new RecommendEvent();
    /**
     * Set by the tab listener when tab 2 is selected and passed to the filter screen, so it knows
     * whether companies are shown.
     */
    private boolean isCompany;
    private boolean isDouble = true;//跳转到搜索页时用于判断是否来自双选会
    /**
     * Filled by fillFilterData and indexed by freshDatasById. Each index must exist before its
     * label can trigger a refresh.
     */
    private List<ExpectParam> expectList;
    private int currentJob = 0;//当前选中的求职期望
    /**
     * Starts at 0, so the first build gives tab 0 "全国". Every build or notify loop then adds one
     * per tab, three in all.
     */
    private int currentCount = 0;//用于接口请求加载城市名
    private String meetingId;
    private int originator;
    private String meetingName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_meeting;
    }

    /**
     * Registration comes before the request, so the sticky subscriber getIsAllWord receives any
     * sticky Integer already posted. onDestroy pairs this with unregister.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        meetingName = getIntent().getStringExtra("meetingName");
        meetingId = getIntent().getStringExtra("meetingId");
        originator = getIntent().getIntExtra("originator", 0);
        EventBus.getDefault().register(this);
        fillFilterData();//填充求职信息数据
    }

    /**
     * 请求求职期望接口
     */
    private void fillFilterData() {
        // Failures are ignored in callFailBack, so the labels and tabs keep whatever they showed
        // before.
        GongXueYunApi.getInstance().getExpectByUserId(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean flag) {
                if (flag) {
                    try {
                        // fastjson pulls the "data" member out as raw JSON text, and Gson then
                        // turns that text into the typed list.
                        JSONObject jsonObject = JSON.parseObject(s);
                        String data = jsonObject.getString("data");
                        Type type = new TypeToken<List<ExpectParam>>() {
                        }.getType();
                        Gson gson = new Gson();
                        //保存请求来的期望数据
                        expectList = gson.fromJson(data, type);
                        //没有求职期望时显示默认状态
                        if (expectList == null || expectList.size() < 1) {
                            toSetNoExperct();
                        } else {
                            // Label visibility follows the list size: one entry hides labels 2 and
                            // 3, and two entries hide only label 3.
                            tv_job_1.setText(expectList.get(0).getJobPositionName());
                            if (expectList.size() == 1) {
                                tv_job_2.setVisibility(View.GONE);
                                tv_job_3.setVisibility(View.GONE);
                            } else if (expectList.size() == 2) {
                                tv_job_2.setVisibility(View.VISIBLE);
                                tv_job_2.setText(expectList.get(1).getJobPositionName());
                                tv_job_3.setVisibility(View.GONE);
                            } else if (expectList.size() == 3) {
                                tv_job_2.setVisibility(View.VISIBLE);
                                tv_job_2.setText(expectList.get(1).getJobPositionName());
                                tv_job_3.setVisibility(View.VISIBLE);
                                tv_job_3.setText(expectList.get(2).getJobPositionName());
                            }
                            // Loads details for the first expectation and builds the tabs.
                            // currentJob is already 0, either by default or reset before a reload.
                            freshDatasById(0);//默认获取第一个期望
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
            }
        });
    }


    /**
     * Builds the tabs without any expectation. Each fragment gets "全国", and currentCount rises by
     * three, for example from 0 to 3.
     */
    private void toSetNoExperct() {
        tv_job_1.setText("求职期望");
        tv_job_2.setVisibility(View.GONE);
        tv_job_3.setVisibility(View.GONE);
        // Disabling the label stops clicks on it from calling freshDatasById while expectList is
        // empty.
        tv_job_1.setEnabled(false);
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            if (i == 0 || i == 1) {
                mFragments.add(MeetPositonFragment.newInstance(i, true, "全国", meetingId, originator, meetingName));
            } else if (i == 2) {
                mFragments.add(MeetingCompanyFragment.newInstance(i, true, "全国", meetingId, originator, meetingName));
            }
            currentCount++;
        }
        mViewPager.setAdapter(new BasePageAdapter(getSupportFragmentManager(), mTitles, mFragments));
        mCommonTabLayout.setViewPager(mViewPager, mTitles);
        mCommonTabLayout.setCurrentTab(0);
        // This listener only tracks isCompany. Unlike the listener in freshDatasById, it never
        // touches the area label.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 2) {
                    isCompany = true;
                } else {
                    isCompany = false;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Styles the area label as selected and also stores the city in recommendEvent.
     * setAreaTvNormalData below changes only the view.
     */
    private void setAreaTvData(String name) {
        setAreaTvNormalData(name);
        recommendEvent.setCityName(name);
    }

    private void setAreaTvNormalData(String name) {
        mDoubleAreaTv.setTextColor(getResources().getColor(R.color.color_ffa601));
        mDoubleAreaTv.setText(name);
        mDoubleAreaSelectIv.setImageResource(R.drawable.dc_more_sel);
    }


    /**
     * Every editor screen is opened with request code 1. onActivityResult tells the results apart
     * only by resultCode.
     */
    @OnClick({R.id.mDoubleAreaTv, R.id.mDoubleFilterTv, R.id.mExpectedEditorsTv, R.id.mExpectedEditorsIv,
            R.id.double_search_iv, R.id.iv_job_back, R.id.tv_job_1, R.id.tv_job_2, R.id.tv_job_3})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_job_back:
                finish();
                break;
            case R.id.tv_job_1://求职期望1
                // currentJob is updated as soon as the request is sent, before its result comes
                // back. A second tap on the same label sends no new request.
                if (currentJob != 0) {
                    freshDatasById(0);
                    currentJob = 0;
                }
                break;
            case R.id.tv_job_2://求职期望2
                if (currentJob != 1) {
                    freshDatasById(1);
                    currentJob = 1;
                }
                break;
            case R.id.tv_job_3://求职期望3
                if (currentJob != 2) {
                    freshDatasById(2);
                    currentJob = 2;
                }
                break;
            case R.id.double_search_iv:
                // isDouble is always true here and tells the search screen that the call came from
                // this meeting page, along with the meeting extras.
                Intent intent = new Intent(this, DoubleSearchActivity.class);
                intent.putExtra("isDouble", isDouble);
                intent.putExtra("meetingId", meetingId);
                intent.putExtra("originator", originator);
                intent.putExtra("meetingName", meetingName);
                startActivity(intent);
                break;
            case R.id.mExpectedEditorsTv:
                startActivityForResult(new Intent(this, ExpectedEditorActivity.class), 1);
                break;
            case R.id.mExpectedEditorsIv:
                startActivityForResult(new Intent(this, ExpectedEditorListActivity.class), 1);
                break;
            case R.id.mDoubleAreaTv:
                Intent intent1 = new Intent(this, CitySelectActivity.class);
                // addCountry asks the city picker to offer a nationwide choice. The chosen city
                // comes back in the resultCode 18 branch.
                intent1.putExtra("addCountry", true);
                startActivityForResult(intent1, 1);
                break;
            case R.id.mDoubleFilterTv:
                // The current filter state is passed in so the screen can show it. The new state
                // comes back in the resultCode 17 branch.
                Intent intent2 = new Intent(this, DoubleFilterActivity.class);
                //把接口获得的职位性质数据传入
                intent2.putExtra("jobProperty", jobProperty);
                intent2.putExtra("salaryStart", salaryStart);
                intent2.putExtra("salaryEnd", salaryEnd);
                intent2.putIntegerArrayListExtra("scaleList", scaleList);
                intent2.putIntegerArrayListExtra("industryList", industryList);
                intent2.putExtra("isCompany", isCompany);
                startActivityForResult(intent2, 1);
                break;
        }
    }

    /**
     * 点击三个期望切换，请求接口更新数据
     */
    private void freshDatasById(int mark) {
        // mark is an index into expectList, so the list must hold at least mark + 1 entries.
        // Labels for missing entries are hidden, so they cannot be clicked.
        GongXueYunApi.getInstance().getExpectById(expectList.get(mark).getJobExpectationId(), new UIListener<String>() {
            // getColor(int) on Context needs API 23, which is why the callback is marked as
            // requiring M.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void callBack(String s, boolean flag) {
                if (flag) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // The detail JSON is cached before it is parsed. The resultCode 18 branch
                    // rebuilds recommendEvent from this same cached copy.
                    s = jsonObject.getString("data");
                    SPUtils.getInstance().put("expected_json", s);
                    RecommendEvent recommendEvent1 = GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class);
                    recommendEvent.setCityName(recommendEvent1.getCityName());
                    // The first build shows "全国". Later ones show the expectation's city, or "全国"
                    // when it has none.
                    if (currentCount == 0) {
                        setAreaTvData("全国");
                    } else {
                        if (recommendEvent1.getCityName() != null) {
                            setAreaTvData(recommendEvent1.getCityName());
                        } else {
                            setAreaTvData("全国");
                        }

                    }
                    // Only index 0 rebuilds the fragment list. Indices 1 and 2 keep the existing
                    // fragments and just post the city to them.
                    if (mark == 0) {
                        // The chosen label is drawn at size 20 in the darker colour, and the other
                        // two at size 16.
                        tv_job_1.setTextColor(getColor(R.color.color_black_ff333333));
                        tv_job_1.setTextSize(20);
                        tv_job_2.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_2.setTextSize(16);
                        tv_job_3.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_3.setTextSize(16);
                        mFragments.clear();
                        // On the first load, currentCount is 0 when i is 0, so tab 0 gets "全国". At
                        // i = 1 it is 1, so tab 1 gets the expectation city. Tab 2 always gets
                        // "全国". The loop leaves currentCount at 3.
                        for (int i = 0; i < mTitles.length; i++) {
                            if (i == 0 || i == 1) {
                                if (i == 0 && currentCount == 0) {
                                    mFragments.add(MeetPositonFragment.newInstance(i, true, "全国", meetingId, originator, meetingName));
                                } else {
                                    if (recommendEvent1.getCityName() != null) {
                                        mFragments.add(MeetPositonFragment.newInstance(i, true, recommendEvent1.getCityName(), meetingId, originator, meetingName));
                                    } else {
                                        mFragments.add(MeetPositonFragment.newInstance(i, true, "全国", meetingId, originator, meetingName));
                                    }
                                }
                            } else if (i == 2) {
                                mFragments.add(MeetingCompanyFragment.newInstance(i, true, "全国", meetingId, originator, meetingName));
                            }
                            currentCount++;
                        }
                    } else if (mark == 1) {
                        tv_job_1.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_1.setTextSize(16);
                        tv_job_2.setTextColor(getColor(R.color.color_black_ff333333));
                        tv_job_2.setTextSize(20);
                        tv_job_3.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_3.setTextSize(16);
                        // One city string is posted for each tab title, three posts in all, so
                        // that subscribers can update their city. currentCount again rises by
                        // three.
                        for (int i = 0; i < mTitles.length; i++) {
                            if (i == 0 && currentCount == 0) {
                                EventBus.getDefault().post("全国");
                            } else {
                                if (recommendEvent1.getCityName() != null) {
                                    EventBus.getDefault().post(recommendEvent1.getCityName());
                                } else {
                                    EventBus.getDefault().post("全国");
                                }
                            }
                            currentCount++;
                        }
                    } else if (mark == 2) {
                        tv_job_1.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_1.setTextSize(16);
                        tv_job_2.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_2.setTextSize(16);
                        tv_job_3.setTextColor(getColor(R.color.color_black_ff333333));
                        tv_job_3.setTextSize(20);
                        for (int i = 0; i < mTitles.length; i++) {
                            if (i == 0 && currentCount == 0) {
                                EventBus.getDefault().post("全国");
                            } else {
                                if (recommendEvent1.getCityName() != null) {
                                    EventBus.getDefault().post(recommendEvent1.getCityName());
                                } else {
                                    EventBus.getDefault().post("全国");
                                }
                            }
                            currentCount++;
                        }
                    }
                    // The filter label is shown as active when the expectation carries an industry
                    // array. Otherwise its look is left unchanged.
                    if (recommendEvent1 != null) {
                        if (recommendEvent1.getJobIndustryArray() != null) {
                            mDoubleFilterTv.setTextColor(getResources().getColor(R.color.color_ffa601));
                            mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_sel);
                        }
                    }
                    if (recommendEvent1 != null) {
                        if (recommendEvent1.getJobIndustryArray() != null) {
                            mDoubleFilterTv.setTextColor(getResources().getColor(R.color.color_ffa601));
                            mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_sel);
                        }
                    }
                    // A new adapter is set on every successful callback, and the tab is reset to
                    // 0. For indices 1 and 2 the same fragment list is reused.
                    mViewPager.setAdapter(new BasePageAdapter(getSupportFragmentManager(), mTitles, mFragments));
                    mCommonTabLayout.setViewPager(mViewPager, mTitles);
                    mCommonTabLayout.setCurrentTab(0);
                    mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            if (position == 2) {
                                isCompany = true;
                            } else {
                                isCompany = false;
                            }
                            if (currentCount == 1) {
                                //只有第一次需要判断下跳转
                                if (position == 0) {
                                    setAreaTvData("全国");
                                } else {
                                    setAreaTvData(recommendEvent1.getCityName());
                                }
                            } else {
                                // A city already stored in the shared recommendEvent wins. The
                                // expectation's city is used only when none is stored.
                                if (recommendEvent.getCityName() != null) {
                                    setAreaTvData(recommendEvent.getCityName());
                                } else {
                                    setAreaTvData(recommendEvent1.getCityName());
                                }
                            }

                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This is a sticky main-thread subscriber, so it also gets the last sticky Integer at
     * registration. Only the value 1 resets the area label to "全国".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getIsAllWord(Integer viewPagetab) {
        if (viewPagetab == 1) {
            setAreaTvData("全国");
        }
    }

    /**
     * The branches depend only on resultCode. The requestCode, always 1 here, is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting currentJob before the reload keeps it in step with freshDatasById(0). That
        // call runs once the expectations arrive.
        if (resultCode == 19) {
            currentJob = 0;
            fillFilterData();
        }
        if (resultCode == 18) {
            // The City object is expected under "intent_data_key". This branch reads it without
            // checking data for null.
            City city = (City) data.getSerializableExtra("intent_data_key");
            mDoubleAreaTv.setTextColor(getResources().getColor(R.color.color_ffa601));
            mDoubleAreaTv.setText(city.getName());
            mDoubleAreaSelectIv.setImageResource(R.drawable.dc_more_sel);
            // The cached expectation details replace the shared recommendEvent when present. The
            // city and the local filter state are then applied on top.
            RecommendEvent recommendEvent1 = GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class);
            if (recommendEvent1 != null) {
                recommendEvent = recommendEvent1;
            }
            recommendEvent.setCityName(city.getName());
            // Salary is copied only when salaryEnd is set and is neither "-1" nor "0". For
            // example, "-1" leaves the cached salary in place.
            if (!TextUtils.isEmpty(salaryEnd)) {
                if (!salaryEnd.equals("-1")) {
                    if (!salaryEnd.equals("0")) {
                        recommendEvent.setSalaryStart(salaryStart);
                        recommendEvent.setSalaryEnd(salaryEnd);
                    }
                }
            }
            if (scaleList != null) {
                // Scale codes are turned into strings for the event, for example [0, 2] becomes
                // ["0", "2"].
                ArrayList<String> selectScalList = new ArrayList<>();
                for (Integer item : scaleList) {
                    selectScalList.add(item + "");
                }
                recommendEvent.setCompanyPeopleNumbers(selectScalList);
            }
            recommendEvent.setJobProperty(jobProperty);
            if (selectIndustryLists != null) {
                recommendEvent.setJobIndustryArray(selectIndustryLists);
            }


            // isExpectation is set only when both lists and the event's salaryEnd exist. salaryEnd
            // "-1" with 0 in both lists gives 1. Anything else, such as scaleList [0] with
            // industryList [3], gives 2.
            if (scaleList != null && industryList != null) {
                if (recommendEvent.getSalaryEnd() != null) {
                    if (recommendEvent.getSalaryEnd().equals("-1") && scaleList.contains(0) && industryList.contains(0)) {
                        //这样表示筛选全部为重置
                        recommendEvent.setIsExpectation(1);
                    } else {
                        //表示有筛选
                        recommendEvent.setIsExpectation(2);
                    }
                }
            }
            EventBus.getDefault().post(recommendEvent);
        } else if (resultCode == 17) {
            // The DoubleParam salary numbers are turned into strings with + "" before they are
            // stored in the event.
            DoubleParam doubleParam = (DoubleParam) data.getSerializableExtra("intent_data_key");
            if (doubleParam != null) {
                recommendEvent.setSalaryStart(doubleParam.getSalaryStart() + "");
                recommendEvent.setSalaryEnd(doubleParam.getSalaryEnd() + "");
                recommendEvent.setJobIndustryArray(doubleParam.getJobIndustryArray());
                recommendEvent.setCompanyPeopleNumbers(doubleParam.getCompanyPeopleNumbers());
                recommendEvent.setIsExpectation(doubleParam.getIsExpectation());
            }
            // 当前选中的城市不是全国时存入recommendEvent
            String city = mDoubleAreaTv.getText().toString();
            if (!city.equals("全国")) {
                recommendEvent.setCityName(city);
            }
            recommendEvent.setJobPositionName(recommendEvent.getJobPositionName());
            // An isExpectation of 1 shows the filter label as inactive, and 2 shows it as active.
            // Other values leave the label as it was.
            if (doubleParam.getIsExpectation() == 1) {
                mDoubleFilterTv.setTextColor(getResources().getColor(R.color.app_black3_content_color));
                mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_nor);
            } else if (doubleParam.getIsExpectation() == 2) {
                mDoubleFilterTv.setTextColor(getResources().getColor(R.color.color_ffa601));
                mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_sel);
            }
            // The raw filter extras are kept so the next filter launch and the next city result
            // can reapply them.
            salaryStart = data.getStringExtra("salaryStart");
            salaryEnd = data.getStringExtra("salaryEnd");
            //企业规模
            scaleList = data.getIntegerArrayListExtra("scaleList");
            industryList = data.getIntegerArrayListExtra("industryList");
            selectIndustryLists = data.getStringArrayListExtra("selectIndustryLists");
            //工作性质
            jobProperty = data.getIntExtra("jobProperty", 0);
            recommendEvent.setJobProperty(jobProperty);
            EventBus.getDefault().post(recommendEvent);
        } else if (resultCode == 16) {
            // The expectation's fields overwrite the matching event fields. The local filter
            // fields, including jobProperty, are left as they are.
            ExpectParam expectParam = (ExpectParam) data.getSerializableExtra("intent_data_key");
            recommendEvent.setJobPositionName(expectParam.getJobPositionName());
            recommendEvent.setCityName(expectParam.getCityName());
            recommendEvent.setSalaryStart(String.valueOf(expectParam.getSalaryStart()));
            recommendEvent.setSalaryEnd(String.valueOf(expectParam.getSalaryEnd()));
            recommendEvent.setJobProperty(expectParam.getPositionNature());
            // setAreaTvNormalData only restyles the label, because the city was already written to
            // recommendEvent just above.
            setAreaTvNormalData(expectParam.getCityName());
            EventBus.getDefault().post(recommendEvent);

        }
    }
}
