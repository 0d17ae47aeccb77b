/*
 * Shows a job-listing screen with two tabs of RecommendFragment pages, a row of up to three saved
 * job expectations, and location and filter controls. On start it loads the user's expectations
 * from GongXueYunApi and fills the expectation labels. It then calls freshDatasById(0), which
 * fetches that expectation, caches it in SPUtils under "expected_json", rebuilds the pager and
 * checks for new jobs. The shared recommendEvent field gathers city, salary, scale, industry and
 * job property; each return from the city, filter or expectation screens updates it and posts it
 * over EventBus. The activity registers with EventBus in initData and unregisters in onDestroy.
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
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment.RecommendFragment;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.utils.TimesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoubleActivity extends BaseXActivity {
    @BindView(R.id.iv_job_back)
    ImageView iv_job_back;

    @BindView(R.id.tv_job_1)
    TextView tv_job_1;
    @BindView(R.id.tv_job_2)
    TextView tv_job_2;
    @BindView(R.id.tv_job_3)
    TextView tv_job_3;

    @BindView(R.id.double_search_iv)
    ImageView mDoubleSearchIv;        //搜索

    @BindView(R.id.mExpectedEditorsTv)
    TextView mExpectedEditorsTv;

    //地点按钮
    @BindView(R.id.mDoubleAreaTv)
    TextView mDoubleAreaTv;
    @BindView(R.id.mDoubleAreaSelectIv)
    ImageView mDoubleAreaSelectIv;

    @BindView(R.id.mDoubleFilterTv)
    TextView mDoubleFilterTv;
    @BindView(R.id.mDoubleFilterSelectIv)
    ImageView mDoubleFilterSelectIv;

    @BindView(R.id.mCommonTabLayout)
    SlidingTabLayout mCommonTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Titles for the two pager tabs. Their count sets how many RecommendFragment pages
     * freshDatasById creates and how many passes each of its loops makes.
     */
    private String[] mTitles = {"全部", "推荐"};
    /**
     * Pages for the ViewPager. Only the expectation-0 branch of freshDatasById clears and refills
     * it before it goes to BasePageAdapter.
     */
    private List<BaseXFragment> mFragments = new ArrayList<>();
    /**
     * Search criteria posted to the fragments over EventBus. A city result replaces it with the
     * cached expectation when that parses; other paths edit it in place.
     */
    private RecommendEvent recommendEvent = new RecommendEvent();

    /**
     * Job property chosen on the filter screen. It is sent back to DoubleFilterActivity and copied
     * into recommendEvent on city and filter results; 0 is also the fallback when the result
     * intent lacks the extra.
     */
    private int jobProperty = 0;
    /**
     * Sent as the "isDouble" extra to the search and city screens; nothing in this class changes
     * it.
     */
    private boolean isDouble = true;
    /**
     * Filled from getExpectByUserId. freshDatasById indexes it by position, so it must be loaded
     * before a label tap starts a fetch.
     */
    private List<ExpectParam> expectList;
    /**
     * Holds 0, 1 or 2. The label handlers skip the fetch when the tapped index already matches,
     * and result code 19 resets it to 0 before reloading.
     */
    private int currentJob = 0;     //当前选中的期望
    /**
     * Counts loop passes in freshDatasById, one per tab per fetch, and is never reset. While it is
     * 0 the area label and first page use "全国" instead of the expectation's city, and onTabSelect
     * chooses its branch on the value 1. Example: on the first fetch, pass i=0 sees 0, pass i=1
     * sees 1, and the value ends at 2.
     */
    private int currentCount = 0;   //切换期望的时候有用
    /**
     * Salary bounds as strings from the filter screen. A city result copies them into
     * recommendEvent only when salaryEnd is non-empty and not "-1" or "0".
     */
    private String salaryStart, salaryEnd;
    /**
     * Company-scale codes from the filter screen. A city result turns them into strings, and a 0
     * in both this list and industryList feeds the hollow or solid flag.
     */
    private ArrayList<Integer> scaleList;
    private ArrayList<Integer> industryList;
    /**
     * Industry names from the filter result. A city result copies them as the job industry array
     * when they are non-null.
     */
    private ArrayList<String> selectIndustryLists;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_selection;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        EventBus.getDefault().register(this);
        fillFilterData();

        String userId = SPUtils.getInstance().getString("userId");
        UmengUtils.onApplyForAJobEvent(this, userId);
    }

    /**
     * 设置期望
     */
    private void fillFilterData() {
        //设置期望职位
        GongXueYunApi.getInstance().getExpectByUserId(new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                // Failures go to callFailBack, which does nothing, so the labels keep their
                // previous text.
                if (isSuccess) {
                    // Any exception while parsing or updating labels is caught and printed, and
                    // the screen stays as it was.
                    try {
                        // The body is parsed twice. fastjson extracts the "data" member as a
                        // string, then Gson maps it to a list of ExpectParam through a TypeToken,
                        // which keeps the generic element type at runtime.
                        JSONObject jsonObject = JSON.parseObject(data);
                        String json = jsonObject.getString("data");
                        Type type = new TypeToken<List<ExpectParam>>() {
                        }.getType();
                        expectList = new Gson().fromJson(json, type);
                        // The number of visible labels follows the list size: one, two or three. A
                        // size above 3 matches no branch, so only the first label is set and the
                        // other two keep their previous state.
                        if (expectList != null && expectList.size() > 0) {
                            tv_job_1.setText(expectList.get(0).getJobPositionName());
                            if (expectList.size() == 1) {
                                tv_job_2.setVisibility(View.GONE);
                                tv_job_3.setVisibility(View.GONE);
                            } else if (expectList.size() == 2) {
                                tv_job_2.setVisibility(View.VISIBLE);
                                tv_job_2.setText(expectList.get(1).getJobPositionName());
                                tv_job_3.setVisibility(View.GONE);
                            } else if (expectList.size() == 3) {
                                // The size-3 branch shows tv_job_2 again in case an earlier
                                // one-item load hid it.
                                tv_job_2.setVisibility(View.VISIBLE);
                                tv_job_2.setText(expectList.get(1).getJobPositionName());
                                tv_job_3.setVisibility(View.VISIBLE);
                                tv_job_3.setText(expectList.get(2).getJobPositionName());
                            }
                            // A successful non-empty load always fetches the first expectation,
                            // which matches the result-code 19 path resetting currentJob to 0.
                            freshDatasById(0);
                        } else {
                            // With no expectations a placeholder title is shown and freshDatasById
                            // is not called, so this path sets no pager adapter.
                            tv_job_1.setText("求职期望");
                            tv_job_2.setVisibility(View.GONE);
                            tv_job_3.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {

            }
        });
    }

    /**
     * 设置地点文字并记录城市
     */
    private void setAreaTvData(String cityTvText) {
        // Unlike setAreaTvNormalData, it also stores the city in recommendEvent, so the next
        // posted event carries it.
        setAreaTvNormalData(cityTvText);
        recommendEvent.setCityName(cityTvText);
    }

    /**
     * Styles the area label as active with the highlight color and selected arrow, then sets its
     * text. It changes no search state, so callers that need the city recorded must set
     * recommendEvent themselves.
     */
    private void setAreaTvNormalData(String cityTvText) {
        mDoubleAreaTv.setTextColor(getResources().getColor(R.color.color_ffa601));
        mDoubleAreaTv.setText(cityTvText);
        mDoubleAreaSelectIv.setImageResource(R.drawable.dc_more_sel);
    }

    @OnClick({R.id.double_search_iv, R.id.mExpectedEditorsTv, R.id.mExpectedEditorsIv, R.id.mDoubleAreaTv, R.id.mDoubleFilterTv, R.id.iv_job_back, R.id.tv_job_1, R.id.tv_job_2, R.id.tv_job_3})
    public void onClickEvent(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_job_back:
                finish();
                break;
            case R.id.tv_job_1:
                // The argument picks which expectation is fetched. The styling branch inside the
                // callback reads the currentJob field instead, and this line updates that field
                // after the request has been started.
                if (currentJob != 0) {
                    freshDatasById(0);
                    currentJob = 0;
                }
                break;
            case R.id.tv_job_2:
                if (currentJob != 1) {
                    freshDatasById(1);
                    currentJob = 1;
                }
                break;
            case R.id.tv_job_3:
                if (currentJob != 2) {
                    freshDatasById(2);
                    currentJob = 2;
                }
                break;
            case R.id.double_search_iv:      //搜索
                intent = new Intent(this, DoubleSearchActivity.class);
                intent.putExtra("isDouble", isDouble);
                startActivity(intent);
                break;
            case R.id.mExpectedEditorsTv:    //一键期望
                intent = new Intent(this, ExpectedEditorActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.mExpectedEditorsIv:
                intent = new Intent(this, ExpectedEditorListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.mDoubleAreaTv:         //地点
                //跳转城市选择器
                intent = new Intent(this, CitySelectActivity.class);
                intent.putExtra("addCountry", true);
                intent.putExtra("isDouble", isDouble);
                startActivityForResult(intent, 1);
                break;
            case R.id.mDoubleFilterTv:       //筛选
                // The current filter state is sent so the filter screen can open with the previous
                // choices. Before any filtering the lists and salary strings are null.
                intent = new Intent(this, DoubleFilterActivity.class);
                intent.putExtra("jobProperty", jobProperty);
                intent.putExtra("salaryStart", salaryStart);
                intent.putExtra("salaryEnd", salaryEnd);
                intent.putIntegerArrayListExtra("scaleList", scaleList);
                intent.putIntegerArrayListExtra("industryList", industryList);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one expectation by id, caches its JSON, parses it as a RecommendEvent, then updates
     * the area label, label styling, pager pages and new-job markers. The parameter selects the
     * list entry, but the branches inside the callback are chosen by the currentJob field. Only
     * the index-0 branch rebuilds mFragments; the other branches post the city string over
     * EventBus to the existing pages.
     */
    private void freshDatasById(int currentJob) {
        GongXueYunApi.getInstance().getExpectById(expectList.get(currentJob).getJobExpectationId(), new UIListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String dataJson = jsonObject.getString("data");
                    // The cache round trip also makes this JSON available to the city-result path,
                    // which reads "expected_json" again to rebuild recommendEvent.
                    SPUtils.getInstance().put("expected_json", dataJson);
                    //获取期望
                    RecommendEvent event = GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class);
                    recommendEvent.setCityName(event.getCityName());
                    // On the very first pass the area shows "全国" even when the expectation names a
                    // city. Later fetches use the expectation's city, or "全国" when it is null.
                    if (currentCount == 0) {
                        setAreaTvData("全国");
                    } else {
                        if (event.getCityName() != null) {
                            setAreaTvData(event.getCityName());
                        } else {
                            setAreaTvData("全国");
                        }
                    }
                    // The selected label gets the darker color at 20sp; the others get the lighter
                    // color at 16sp.
                    if (currentJob == 0) {
                        tv_job_1.setTextColor(getColor(R.color.color_black_ff333333));
                        tv_job_1.setTextSize(20);
                        tv_job_2.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_2.setTextSize(16);
                        tv_job_3.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_3.setTextSize(16);
                        // Pages are rebuilt from scratch so that entering this branch again does
                        // not append a second set before the adapter is replaced below.
                        mFragments.clear();
                        for (int i = 0; i < mTitles.length; i++) {
                            // Example for the first call with two tabs: i=0 with currentCount 0
                            // creates the first page with "全国". i=1 creates the second page with
                            // the expectation's city, or "全国", and starts the new-job check.
                            // currentCount ends at 2.
                            if (i == 0 && currentCount == 0) {
                                mFragments.add(RecommendFragment.newInstance(i, true, "全国"));
                            } else {
                                if (event.getCityName() != null) {
                                    mFragments.add(RecommendFragment.newInstance(i, true, event.getCityName()));
                                } else {
                                    mFragments.add(RecommendFragment.newInstance(i, true, "全国"));
                                }
                                String id = expectList.get(currentJob).getJobExpectationId();
                                // The last check time for this expectation is stored in SPUtils
                                // under its id. When no entry exists, a fixed default timestamp is
                                // sent instead.
                                String time = SPUtils.getInstance().getString(id, "2020-01-01 00:00:00");
                                GongXueYunApi.getInstance().getJobIsNew(true, time, new UIListener<String>() {
                                    @Override
                                    public void callBack(String data, boolean isSuccess) {
                                        if (isSuccess) {
                                            JSONObject jsonObject = JSON.parseObject(data);
                                            int datas = jsonObject.getInteger("data");
                                            // A positive count from getJobIsNew shows a dot on the
                                            // second tab; otherwise the marker is hidden. The
                                            // current time is then stored under the expectation
                                            // id, so the next check sends this newer time.
                                            if (datas > 0) {
                                                mCommonTabLayout.showDot(1);
                                                mCommonTabLayout.setMsgMargin(1, 10f, 2f);
                                            } else {
                                                mCommonTabLayout.hideMsg(1);
                                            }
                                            String time1 = TimesUtils.getStringDate();
                                            SPUtils.getInstance().put(id, time1);
                                        }
                                    }

                                    @Override
                                    public void callFailBack(int curl, String msg, Throwable error) {

                                    }
                                });
                            }
                            currentCount++;
                        }
                    } else if (currentJob == 1) {
                        tv_job_1.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_1.setTextSize(16);
                        tv_job_2.setTextColor(getColor(R.color.color_black_ff333333));
                        tv_job_2.setTextSize(20);
                        tv_job_3.setTextColor(getColor(R.color.color_black_ff666666));
                        tv_job_3.setTextSize(16);
                        // This branch leaves mFragments alone. It posts the city string over
                        // EventBus for subscribers to apply, then runs the same new-job check with
                        // its own tab index.
                        for (int i = 0; i < mTitles.length; i++) {
                            if (i == 0 && currentCount == 0) {
                                EventBus.getDefault().post("全国");
                            } else {
                                if (event.getCityName() != null) {
                                    EventBus.getDefault().post(event.getCityName());
                                } else {
                                    EventBus.getDefault().post("全国");
                                }
                                String id = expectList.get(currentJob).getJobExpectationId();
                                String time = SPUtils.getInstance().getString(id, "2020-01-01 00:00:00");
                                GongXueYunApi.getInstance().getJobIsNew(true, time, new UIListener<String>() {
                                    @Override
                                    public void callBack(String data, boolean isSuccess) {
                                        if (isSuccess) {
                                            JSONObject jsonObject = JSON.parseObject(data);
                                            int datas = jsonObject.getInteger("data");
                                            if (datas > 0) {
                                                mCommonTabLayout.showDot(3);
                                                mCommonTabLayout.setMsgMargin(1, 10f, 2f);
                                            } else {
                                                mCommonTabLayout.hideMsg(3);
                                            }
                                            String time1 = TimesUtils.getStringDate();
                                            SPUtils.getInstance().put(id, time1);
                                        }
                                    }

                                    @Override
                                    public void callFailBack(int curl, String msg, Throwable error) {

                                    }
                                });
                            }
                            currentCount++;
                        }
                    } else if (currentJob == 2) {
                        // Same steps as the previous branch, with the third label emphasized.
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
                                if (event.getCityName() != null) {
                                    EventBus.getDefault().post(event.getCityName());
                                } else {
                                    EventBus.getDefault().post("全国");
                                }
                                String id = expectList.get(currentJob).getJobExpectationId();
                                String time = SPUtils.getInstance().getString(id, "2020-01-01 00:00:00");
                                GongXueYunApi.getInstance().getJobIsNew(true, time, new UIListener<String>() {
                                    @Override
                                    public void callBack(String data, boolean isSuccess) {
                                        if (isSuccess) {
                                            JSONObject jsonObject = JSON.parseObject(data);
                                            int datas = jsonObject.getInteger("data");
                                            if (datas > 0) {
                                                mCommonTabLayout.showDot(5);
                                                mCommonTabLayout.setMsgMargin(1, 10f, 2f);
                                            } else {
                                                mCommonTabLayout.hideMsg(5);
                                            }
                                            String time1 = TimesUtils.getStringDate();
                                            SPUtils.getInstance().put(id, time1);
                                        }
                                    }

                                    @Override
                                    public void callFailBack(int curl, String msg, Throwable error) {

                                    }
                                });
                            }
                            currentCount++;
                        }
                    }

                    // When the cached expectation carries an industry array, the filter label is
                    // styled as active.
                    if (event != null && event.getJobIndustryArray() != null) {
                        mDoubleFilterTv.setTextColor(getResources().getColor(R.color.color_ffa601));
                        mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_sel);
                    }

                    if (event != null && event.getJobIndustryArray() != null) {
                        mDoubleFilterTv.setTextColor(getResources().getColor(R.color.color_ffa601));
                        mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_sel);
                    }
                    // The adapter is replaced after every successful fetch. In the index-1 and
                    // index-2 branches, mFragments still holds the pages built in the last index-0
                    // pass. The tab layout is rebound and reset to the first tab.
                    mViewPager.setAdapter(new BasePageAdapter(getSupportFragmentManager(), mTitles, mFragments));
                    mCommonTabLayout.setViewPager(mViewPager, mTitles);
                    mCommonTabLayout.setCurrentTab(0);

                    // Each fetch installs a new listener that captures this fetch's event, so
                    // later tab changes use that expectation's city. When currentCount is 1, tab 0
                    // shows "全国" and tab 1 shows the expectation city. Otherwise the city held in
                    // recommendEvent wins, with the expectation city as the fallback. Selecting
                    // tab 1 clears its marker.
                    mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            if (currentCount == 1) {
                                if (position == 0) {
                                    setAreaTvData("全国");
                                } else {
                                    setAreaTvData(event.getCityName());
                                }
                            } else {
                                if (recommendEvent.getCityName() != null) {
                                    setAreaTvData(recommendEvent.getCityName());
                                } else {
                                    setAreaTvData(event.getCityName());
                                }
                            }
                            if (position == 1) {
                                mCommonTabLayout.hideMsg(1);
                            }
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });
                }
            }

            // A failed fetch leaves the previous pager and labels in place.
            @Override
            public void callFailBack(int curl, String msg, Throwable error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus no longer delivers events to this
        // instance after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * As a sticky subscriber it also receives the last Integer posted before registration. A value
     * of 1 resets the area to "全国" and stores it in recommendEvent; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getIsAllWord(Integer isAllWord) {
        if (isAllWord == 1) {
            setAreaTvData("全国");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 19) {//刷新期望编辑
            currentJob = 0;
            fillFilterData();
        }
        if (resultCode == 18) {//从城市选择界面回来
            // The city arrives as a Serializable under "intent_data_key". The label is styled
            // directly instead of through setAreaTvData because recommendEvent may be replaced
            // just below.
            City city = (City) data.getSerializableExtra("intent_data_key");
            mDoubleAreaTv.setTextColor(getResources().getColor(R.color.color_ffa601));
            mDoubleAreaTv.setText(city.getName());
            mDoubleAreaSelectIv.setImageResource(R.drawable.dc_more_sel);
            // Starts from the cached expectation when it parses, so the posted event keeps the
            // expectation's other fields. The chosen city and the filter state held in this
            // activity's fields are then laid over it.
            RecommendEvent json2Bean = GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class);
            if (json2Bean != null) {
                recommendEvent = json2Bean;
            }
            recommendEvent.setCityName(city.getName());
            // Salary is copied only for a real upper bound. Example: salaryEnd "8000" copies both
            // bounds, while null, "", "-1" or "0" leave whatever the cached expectation had.
            if (TextUtils.isEmpty(salaryEnd) || salaryEnd.equals("-1") || salaryEnd.equals("0")) {
                //不设置
            } else {
                recommendEvent.setSalaryStart(salaryStart);
                recommendEvent.setSalaryEnd(salaryEnd);
            }
            if (scaleList != null) {
                // Scale codes are turned into strings for setCompanyPeopleNumbers, so [0, 3]
                // becomes ["0", "3"].
                ArrayList arrayList = new ArrayList<String>();
                for (Integer i : scaleList) {
                    arrayList.add("" + i);
                }
                recommendEvent.setCompanyPeopleNumbers(arrayList);
            }
            recommendEvent.setJobProperty(jobProperty);
            if (selectIndustryLists != null) {
                recommendEvent.setJobIndustryArray(selectIndustryLists);
            }

            // The flag becomes 1 (hollow) only when the salary end is "-1" and both lists contain
            // 0; otherwise it becomes 2 (solid). If either list or the salary end is null, the
            // flag keeps its previous value.
            if (scaleList != null && industryList != null && recommendEvent.getSalaryEnd() != null) {
                if (recommendEvent.getSalaryEnd().equals("-1") && scaleList.contains(0) && industryList.contains(0)) {
                    //空心
                    recommendEvent.setIsExpectation(1);
                } else {
                    //实心
                    recommendEvent.setIsExpectation(2);
                }
            }
            EventBus.getDefault().post(recommendEvent);
        } else if (resultCode == 17) {  //从筛选条件界面回来
            // Values from the returned DoubleParam overwrite recommendEvent. The numeric salaries
            // become strings by concatenation with "".
            DoubleParam doubleFilter = (DoubleParam) data.getSerializableExtra("intent_data_key");
            if (doubleFilter != null) {
                recommendEvent.setSalaryStart("" + doubleFilter.getSalaryStart());
                recommendEvent.setSalaryEnd("" + doubleFilter.getSalaryEnd());
                recommendEvent.setJobIndustryArray(doubleFilter.getJobIndustryArray());
                recommendEvent.setCompanyPeopleNumbers(doubleFilter.getCompanyPeopleNumbers());
                recommendEvent.setIsExpectation(doubleFilter.getIsExpectation());
            }

            // The shown city is copied unless it is "全国"; in that case recommendEvent keeps its
            // previous city.
            String cityTv = mDoubleAreaTv.getText().toString();
            if (!cityTv.equals("全国")) {
                recommendEvent.setCityName(cityTv);
            }
            recommendEvent.setJobPositionName(recommendEvent.getJobPositionName());
            // The filter label follows the flag: 1 dims it and shows the normal arrow, 2
            // highlights it. Other values or a null DoubleParam leave it unchanged.
            if (doubleFilter != null && doubleFilter.getIsExpectation() == 1) {
                //空心
                mDoubleFilterTv.setTextColor(getResources().getColor(R.color.app_black3_content_color));
                mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_nor);
            } else if (doubleFilter != null && doubleFilter.getIsExpectation() == 2) {
                //实心
                mDoubleFilterTv.setTextColor(getResources().getColor(R.color.color_ffa601));
                mDoubleFilterSelectIv.setImageResource(R.drawable.dc_more_sel);
            }
            // The raw filter extras are kept in fields so the next filter launch can prefill them
            // and a later city result can merge them into recommendEvent.
            salaryStart = data.getStringExtra("salaryStart");
            salaryEnd = data.getStringExtra("salaryEnd");
            scaleList = data.getIntegerArrayListExtra("scaleList");
            industryList = data.getIntegerArrayListExtra("industryList");
            selectIndustryLists = data.getStringArrayListExtra("selectIndustryLists");
            jobProperty = data.getIntExtra("jobProperty", 0);
            recommendEvent.setJobProperty(jobProperty);
            EventBus.getDefault().post(recommendEvent);
        } else if (resultCode == 16) {  //从期望编辑回来
            // The edited expectation overwrites the position, city, salary and job property;
            // numeric salaries become strings through String.valueOf. The city is already set on
            // recommendEvent, so the label is updated with setAreaTvNormalData.
            ExpectParam expectParam = (ExpectParam) data.getSerializableExtra("intent_data_key");
            recommendEvent.setJobPositionName(expectParam.getJobPositionName());
            recommendEvent.setCityName(expectParam.getCityName());
            recommendEvent.setSalaryStart(String.valueOf(expectParam.getSalaryStart()));
            recommendEvent.setSalaryEnd(String.valueOf(expectParam.getSalaryEnd()));
            recommendEvent.setJobProperty(expectParam.getPositionNature());
            setAreaTvNormalData(expectParam.getCityName());
            EventBus.getDefault().post(recommendEvent);
        }
    }
}
