/*
 * Shows one student's internship tasks for one plan as a sectioned RecyclerView. initData
 * registers the fragment with EventBus and sets up the list. The list is only filled when a sticky
 * EventStatusPlant with flag "30" arrives, which starts one getInternshipTask request with the
 * event's student and plan ids. On success, each task in the response's "data" array becomes a
 * header row (company name and logo) followed by one content row. A new SectionProgramAdapter
 * holding those rows is then attached.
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
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.adapter.SectionProgramAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatusPlant;
import com.garvolix.seekliving.moguding_3_0.model.InternshipProgramModel;
import com.garvolix.seekliving.moguding_3_0.model.MyProgramSectionModel;
import com.garvolix.seekliving.moguding_3_0.model.ProgramSectionModel;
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

public class InternshipProgramFragment extends BaseXFragment {
    @BindView(R.id.rv_program_list)
    RecyclerView rv_program_list;
    /**
     * Tasks parsed from the last successful response; reassigned on every response and also
     * checked below to decide whether the empty view is set.
     */
    private List<InternshipProgramModel> programModels;
    /**
     * Flattened header and content rows handed to the adapter; the same list instance is cleared
     * and refilled on each response and passed to each new adapter.
     */
    private List<MyProgramSectionModel> mDataProgram = new ArrayList<>();
    private SectionProgramAdapter sectionProgramAdapter;
    private String studentId;
    /**
     * Scratch value holding the date range of the task currently being converted; it is
     * overwritten for every task in the loop.
     */
    private String programDate;

    @Override
    public int getLayoutId() {
        return R.layout.internship_program_fragment;
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        // The check keeps a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e("EventBus", "InternshipProgramFragment注册EventBus-----------");
        }
        // The layout manager is set here because the adapter is only attached later, inside the
        // request callback.
        rv_program_list.setHasFixedSize(true);
        rv_program_list.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Sticky delivery means an event posted before this fragment registered is still received on
     * registration, on the main thread. The sticky event is removed after the request starts so it
     * is not delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventStatusPlant event) {
        if (event.getFlag().equals("30")) {
            String planId = event.getPlanId();
            String userId = event.getStudentId();
            fetchInternshipProgramData(userId, planId);
            EventBus.getDefault().removeStickyEvent(EventStatusPlant.class);
        }
    }

    private void fetchInternshipProgramData(String userId, String planId) {
        // The callback reports success through isSuccess; on failure the result string is used as
        // the message text.
        GongXueYunApi.getInstance().getInternshipTask(userId, planId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String dataJson = jsonObject.getString("data");
                    // If this yields an empty list, the loop adds no rows and the empty view is
                    // set below.
                    programModels = GsonUtils.parserJsonToArrayBeans(dataJson, InternshipProgramModel.class);
                    // Clearing first keeps rows from a previous response from being listed twice.
                    mDataProgram.clear();
                    for (InternshipProgramModel model : programModels) {
                        // Each task gets its own header row, even when consecutive tasks share a
                        // company.
                        mDataProgram.add(new MyProgramSectionModel(true, model.getCompanyName(), model.getCompanyLogo(), false));
                        String start = model.getStartTime();
                        String end = model.getEndTime();
                        // A range is shown only when both ends exist: start s and end e give
                        // formatTime(s) + "～" + formatTime(e). A missing end gives an empty string
                        // rather than half a range.
                        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                            start = TimesUtils.formatTime(start);
                            end = TimesUtils.formatTime(end);
                            programDate = start + "～" + end;
                        } else {
                            programDate = "";
                        }

                        // The content title is the office name alone when the job name is empty;
                        // otherwise office and job are joined by "/". For example, office "Sales"
                        // and job "Clerk" give "Sales/Clerk".
                        if (StringUtil.isEmpty(model.getJobName())) {
                            mDataProgram.add(new MyProgramSectionModel(new ProgramSectionModel(model.getOfficeName(),
                                    programDate, model.getTaskName(), model.getContent(), model.getTeacher(), model.getPhone(),
                                    model.getOfficeName(), model.getStarNum())));
                        } else {
                            mDataProgram.add(new MyProgramSectionModel(new ProgramSectionModel(model.getOfficeName() + "/" + model.getJobName(),
                                    programDate, model.getTaskName(), model.getContent(), model.getTeacher(), model.getPhone(),
                                    model.getOfficeName(), model.getStarNum())));
                        }

                    }
                    // A fresh adapter is built for every response instead of updating the previous
                    // one.
                    sectionProgramAdapter = new SectionProgramAdapter(R.layout.item_section_program_content,
                            R.layout.def_item_section_head, mDataProgram);
                    // The empty layout is inflated against the RecyclerView's parent, and only
                    // when the parsed list is non-null and holds no tasks.
                    if (programModels != null && programModels.size() == 0) {
                        sectionProgramAdapter.setEmptyView(R.layout.empty_layout, (ViewGroup) rv_program_list.getParent());
                    }
                    rv_program_list.setAdapter(sectionProgramAdapter);
                } else {
                    // On a reported failure, the response text itself is shown to the user.
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                // Transport failures show a fixed message; code, msg and e are not used, and the
                // current list stays as it was.
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }
}
