/*
 * Shows one job's details in a list of fixed rows and lets the user call the job's phone number.
 * onInitView places a title bar with a share action and wraps the content in a loading layout;
 * onLoadData then starts the detail request and builds the rows with empty content. When the
 * response arrives, its fields are written into the cached row models and the adapter is redrawn;
 * a failure offers a tap to reload. The callback uses loadingLayout and the row models, so both
 * setup steps must have run before a response is delivered.
 */
package com.garvolix.seekliving.ui.main.find.live.job.detail;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.HttpJobModel;
import com.garvolix.seekliving.network.http.job.JobApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class FindJobDetailFragment extends AnimationFragment {
    /**
     * Argument key under which callers pass the uuid of the job to show.
     */
    public static final String KEY_JOB_ID = "jobID";

    private LoadingLayout loadingLayout;

    private FindJobDetailAdapter jobDetailAdapter;
    /**
     * Null until a detail response succeeds; the apply button passes whatever value is here when
     * it is tapped.
     */
    private String phone;

    /**
     * Row models made once by their getters and kept, so the response callback can change them in
     * place without rebuilding the adapter's list.
     */
    private FindJobDetailAdapter.FindJobDetailModel jobNameModel;
    private FindJobDetailAdapter.FindJobDetailModel jobSalaryModel;
    private FindJobDetailAdapter.FindJobDetailModel jobCompanyNameModel;
    private FindJobDetailAdapter.FindJobDetailModel jobCompanyDescriptionModel;
    private FindJobDetailAdapter.FindJobDetailModel jobLocationModel;
    private FindJobDetailAdapter.FindJobDetailModel jobDescriptionModel;


    /**
     * Returns an empty string when there are no arguments, and null when arguments exist but lack
     * KEY_JOB_ID, because null is given as the default.
     */
    private String getJobID() {
        Bundle bundle = getArguments();
        String jobID = "";
        if (bundle != null) {
            jobID = getArguments().getString(KEY_JOB_ID, null);
        }
        return jobID;
    }

    private void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    protected void onLoadData() {
        requestJobDetail();
        initContentView();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_job_detail_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initLoadingView();
    }

    /**
     * The share dialog is created on the first tap, kept in the listener's own field and shown
     * again on later taps.
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_find_job_detail_title,
                new DefaultTitleBarFragment(
                        new DefaultTitleBarFragment.Builder()
                                .setTitleRes(R.string.find_job_detail_text)
                                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                                .setRightItemRightImageRes(R.drawable.icon_title_bar_share)
                                .setRightOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (shareDialogFragment == null) {
                                            shareDialogFragment = new ShareDialogFragment();
                                        }
                                        shareDialogFragment.show(getFragmentManager());
                                    }

                                    private ShareDialogFragment shareDialogFragment;
                                })));
    }

    /**
     * The null check wraps the content area only once; the reload view hides itself and repeats
     * the request, and loading stays shown until the first callback.
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    requestJobDetail();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * Rows appear in this order: job name, separator, salary, company, location, separator, job
     * description, separator, company description, separator. Each starts empty and is filled by
     * the request callback.
     */
    private void initContentView() {
        ListView jobLV = (ListView) getView().findViewById(R.id.lv_find_job_detail);

        jobDetailAdapter = new FindJobDetailAdapter(getActivity());

        jobDetailAdapter.addModel(getJobNameModel("", "", ""));
        jobDetailAdapter.addModel(getLine());

        jobDetailAdapter.addModel(getJobSalaryModel(""));
        jobDetailAdapter.addModel(getJobCompanyNameModel(""));
        jobDetailAdapter.addModel(getJobLocationModel(""));
        jobDetailAdapter.addModel(getLine());

        jobDetailAdapter.addModel(getJobDescriptionModel(""));
        jobDetailAdapter.addModel(getLine());

        jobDetailAdapter.addModel(getJobCompanyDescriptionModel(""));
        jobDetailAdapter.addModel(getLine());

        jobLV.setAdapter(jobDetailAdapter);
        // The apply button dials the stored phone through Tools.clickPhone.
        getView().findViewById(R.id.bt_apply)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.clickPhone(getActivity(), phone);
                    }
                });
    }

    /**
     * Separator rows are new on each call and not cached, since nothing updates them later.
     */
    private FindJobDetailAdapter.FindJobDetailModel getLine() {
        FindJobDetailAdapter.FindJobDetailModel model =
                new FindJobDetailAdapter.FindJobDetailModel();
        model.setViewType(FindJobDetailAdapter.ViewType.Line);
        return model;
    }

    /**
     * Made once with the Time view type; its title is set only by the response callback, from the
     * job's position.
     */
    private FindJobDetailAdapter.FindJobDetailModel getJobNameModel(String name,
                                                                    String numberOfPeople,
                                                                    String time) {
        if (jobNameModel == null) {
            jobNameModel = new FindJobDetailAdapter.FindJobDetailModel();
            jobNameModel.setViewType(FindJobDetailAdapter.ViewType.Time);
        }
        return jobNameModel;
    }

    /**
     * Getters of this kind make their row once with a view type, then set its title resource and
     * content on every call, so a second call overwrites the same row in place.
     */
    private FindJobDetailAdapter.FindJobDetailModel getJobSalaryModel(String salary) {
        if (jobSalaryModel == null) {
            jobSalaryModel = new FindJobDetailAdapter.FindJobDetailModel();
            jobSalaryModel.setViewType(FindJobDetailAdapter.ViewType.Text_Horizontal);
        }
        jobSalaryModel.setTitleRes(R.string.job_salary_text);
        jobSalaryModel.setContent(salary);

        return jobSalaryModel;
    }

    private FindJobDetailAdapter.FindJobDetailModel getJobCompanyNameModel(String companyName) {
        if (jobCompanyNameModel == null) {
            jobCompanyNameModel = new FindJobDetailAdapter.FindJobDetailModel();
            jobCompanyNameModel.setViewType(FindJobDetailAdapter.ViewType.Text_Horizontal);
        }

        jobCompanyNameModel.setTitleRes(R.string.job_company_text);
        jobCompanyNameModel.setContent(companyName);

        return jobCompanyNameModel;
    }

    private FindJobDetailAdapter.FindJobDetailModel getJobLocationModel(String location) {
        if (jobLocationModel == null) {
            jobLocationModel = new FindJobDetailAdapter.FindJobDetailModel();
            jobLocationModel.setViewType(FindJobDetailAdapter.ViewType.Text_Horizontal);
        }
        jobLocationModel.setTitleRes(R.string.job_location_text);
        jobLocationModel.setContent(location);

        return jobLocationModel;
    }

    /**
     * Uses the Text view type, unlike the horizontal salary, company and location rows.
     */
    private FindJobDetailAdapter.FindJobDetailModel getJobDescriptionModel(String description) {
        if (jobDescriptionModel == null) {
            jobDescriptionModel = new FindJobDetailAdapter.FindJobDetailModel();
            jobDescriptionModel.setViewType(FindJobDetailAdapter.ViewType.Text);
        }

        jobDescriptionModel.setTitleRes(R.string.job_description_text);
        jobDescriptionModel.setContent(description);
        return jobDescriptionModel;
    }

    private FindJobDetailAdapter.FindJobDetailModel getJobCompanyDescriptionModel(String description) {
        if (jobCompanyDescriptionModel == null) {
            jobCompanyDescriptionModel = new FindJobDetailAdapter.FindJobDetailModel();
            jobCompanyDescriptionModel.setViewType(FindJobDetailAdapter.ViewType.Text);
        }
        jobCompanyDescriptionModel.setTitleRes(R.string.job_company_description_text);
        jobCompanyDescriptionModel.setContent(description);

        return jobCompanyDescriptionModel;
    }

    /**
     * getJobID may supply an empty string or null here when the arguments lack the uuid.
     */
    private void requestJobDetail() {
        JobApiClient.getInstance().getDetail(getActivity(), getJobID(),
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        if (isSuccess) {
                            loadingLayout.hideLoading();

                            // Response fields map to rows as follows: position to the name row's
                            // title, salary to salary, company to company, place to location,
                            // requirements to the job description row and description to the
                            // company description row; one redraw then shows them all.
                            HttpJobModel jobModel = (HttpJobModel) modelBinding.getDisplayData();
                            setPhone(jobModel.getTelephone());
                            jobNameModel.setTitle(jobModel.getPosition());
                            jobSalaryModel.setContent(jobModel.getSalary());
                            jobCompanyNameModel.setContent(jobModel.getCompany());
                            jobCompanyDescriptionModel.setContent(jobModel.getDescription());
                            jobLocationModel.setContent(jobModel.getPlace());
                            jobDescriptionModel.setContent(jobModel.getRequirements());

                            jobDetailAdapter.notifyDataSetChanged();
                        } else {
                            // On failure a tappable view replaces the loading view, and its click
                            // runs this request again.
                            loadingLayout.showClickView();
                        }
                    }
                });
    }
}
