/*
 * Shows a student's internship posts as a grouped list, with one company row followed by that
 * company's job rows. A sticky EventStatusPlant event on the EventBus supplies the student and
 * plan ids. The fragment then asks GongXueYunApi for the job posts and flattens the JSON reply
 * into mData for a new SectionPostAdapter. initData has to register the fragment for events,
 * because that registration is what lets the sticky event reach it. Each successful reply rebuilds
 * mData from scratch and replaces the adapter, while a failed call or an unsuccessful reply only
 * shows a toast.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.adapter.SectionPostAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatusPlant;
import com.garvolix.seekliving.moguding_3_0.model.InternshipPostModel;
import com.garvolix.seekliving.moguding_3_0.model.MyPostSectionModel;
import com.garvolix.seekliving.moguding_3_0.model.PostModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternshipPostFragment extends BaseXFragment {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Replaced with a new instance on every successful reply, always built over the same mData
     * list.
     */
    private SectionPostAdapter sectionPostAdapter;
    /**
     * Flat rows in display order: each company's row is followed directly by one row per job of
     * that company. The list is cleared and refilled on each successful reply.
     */
    private List<MyPostSectionModel> mData = new ArrayList<>();
    /**
     * Result of the last parse. It decides whether the empty view is shown: an empty list shows
     * it, and null does not.
     */
    private List<InternshipPostModel> internshipPostModels;
    /**
     * Scratch value holding the date range of the job currently being turned into a row,
     * overwritten for every job.
     */
    private String internshipDate;
    private String planId;


    @Override
    public int getLayoutId() {
        return R.layout.internship_post_fragment;
    }

    /**
     * Runs before any data arrives; a sticky event posted earlier is delivered as soon as register
     * is called here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e("EventBus", "InternshipPostFragment注册EventBus-----------");
        }

        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Sticky, so an event posted before this fragment registered still arrives; it runs on the
     * main thread because the fetch touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventStatusPlant event) {
        // Only flag "20" is acted on; any other flag leaves the sticky event in place for other
        // subscribers, such as InternshipProcessFragment, which handles "10".
        if (event.getFlag().equals("20")) {
            String planId = event.getPlanId();
            fetchInternshipPosData(event.getStudentId(), planId);
            // Removing the sticky event stops it from being delivered again to a later
            // registration of this or another subscriber.
            EventBus.getDefault().removeStickyEvent(EventStatusPlant.class);
        }
    }


    /**
     * Asynchronous; the callback does all list building and adapter setup.
     */
    private void fetchInternshipPosData(String studentId, String planId) {
        GongXueYunApi.getInstance().getJobPost(studentId, planId, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    // The reply wraps the post list under a "data" key, and only that part is
                    // handed to GsonUtils.
                    String jsonData = JSON.parseObject(data).getString("data");
                    internshipPostModels = GsonUtils.parserJsonToArrayBeans(jsonData, InternshipPostModel.class);
                    // Clearing first keeps rows from an earlier reply from piling up when the
                    // event is handled again.
                    mData.clear();
                    if (internshipPostModels != null && internshipPostModels.size() > 0) {
                        for (InternshipPostModel postModel : internshipPostModels
                        ) {
                            //获取地址
                            String companyLogo = postModel.getCompanyLogo();
                            String province = postModel.getProvince();
                            String city = postModel.getCity();
                            String area = postModel.getArea();
                            String address = postModel.getAddress();
                            // The parts are joined with no separator, e.g. "P" + "C" + "A" + "12
                            // Road" gives "PCA12 Road".
                            String detailAddress = province + city + area + address;
                            // Company row, added before its jobs so each company's job rows sit
                            // directly under it; the adapter is given def_section_head as its
                            // header layout.
                            mData.add(new MyPostSectionModel(true, postModel.getCompanyName(), companyLogo, detailAddress));
                            List<InternshipPostModel.JobsBean> jobs = postModel.getJobs();
                            if (jobs != null && jobs.size() > 0) {
                                for (InternshipPostModel.JobsBean jobsBean : jobs
                                ) {
                                    String startTime = jobsBean.getStartTime();
                                    String endTime = jobsBean.getEndTime();
                                    // A range is shown only when both ends are present; if either
                                    // is empty, the date text is blank.
                                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                        //格式化之后的字符串
                                        String formatTime_start = TimesUtils.formatTime(startTime);
                                        String formatTime_end = TimesUtils.formatTime(endTime);
                                        // The result is a full-width tilde between the two
                                        // formatted ends, e.g. "S～E".
                                        internshipDate = formatTime_start + "～" + formatTime_end;
                                    } else {
                                        internshipDate = "";
                                    }
                                    // Without a job name the title is just the office; otherwise
                                    // it is office + "/" + job name, e.g. "Dev/Tester".
                                    if (StringUtil.isEmpty(jobsBean.getJobName())) {
                                        mData.add(new MyPostSectionModel(new PostModel(jobsBean.getOffice(), internshipDate,jobsBean.getCompTeaName(), jobsBean.getCompTeaMobile(), jobsBean.getJobAddress())));
                                    }else {
                                        mData.add(new MyPostSectionModel(new PostModel(jobsBean.getOffice() +"/"+ jobsBean.getJobName(), internshipDate,jobsBean.getCompTeaName(), jobsBean.getCompTeaMobile(), jobsBean.getJobAddress())));
                                    }
                                }
                            }
                        }
                    }
                    sectionPostAdapter = new SectionPostAdapter(R.layout.item_section_content, R.layout.def_section_head, mData);
                    // The empty view appears only when the reply parsed to an empty list; a null
                    // parse result gives an adapter with no rows and no empty view.
                    if (internshipPostModels != null && internshipPostModels.size() == 0) {
                        // The RecyclerView's parent is passed as the container the empty layout is
                        // inflated into.
                        sectionPostAdapter.setEmptyView(R.layout.empty_layout, (ViewGroup) rv_list.getParent());
                    }
                    rv_list.setAdapter(sectionPostAdapter);
                } else {
                    // For an unsuccessful reply, the raw reply text itself is shown as the toast.
                    ToastUtil.show(MyApp.getContext(), data);
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                // Transport failures show a fixed message; the code, message and exception are not
                // used.
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    /**
     * Left empty: loading is driven by the sticky event, not by visibility changes.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Returns null; this fragment calls GongXueYunApi directly.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void stopLoad() {

    }
}
