/*
 * Shows one task's details as a fixed list of rows, loaded by the task ID taken from the fragment
 * arguments. onInitView sets up the title bar with a share button, a loading overlay over the
 * content and the apply, call and SMS buttons; onLoadData then builds the rows and requests the
 * details. The row models are kept in fields, and the network callback writes the fetched values
 * into those same objects, so the rows must exist before the callback runs. On failure the overlay
 * shows a retry view whose click requests the details again.
 */
package com.garvolix.seekliving.ui.main.find.live.task.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.find.live.LiveModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.task.TaskApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

@SuppressLint("NewApi")
public class FindLiveDetailFragment extends AnimationFragment {
    /**
     * Argument key under which callers pass the task ID read by getTaskID.
     */
    public static final String KEY_TASK_ID = "taskID";
    private LoadingLayout loadingLayout;
    private FindLiveDetailAdapter detailAdapter;
    /**
     * 直播名称的
     */
    private FindLiveDetailAdapter.FindLiveDetailModel liveNameModel;
    /**
     * These row models are created once by their getters and then filled in place by getDetail's
     * success callback.
     */
    private FindLiveDetailAdapter.FindLiveDetailModel liveTradesModel;
    private FindLiveDetailAdapter.FindLiveDetailModel liveSalaryModel;
    private FindLiveDetailAdapter.FindLiveDetailModel livePhoneModel;
    private FindLiveDetailAdapter.FindLiveDetailModel liveLocationModel;
    private FindLiveDetailAdapter.FindLiveDetailModel liveEnvironmentModel;

    /**
     * Returns null when the fragment has no arguments or when the key is absent, and that null is
     * then passed on to both network requests.
     */
    public String getTaskID() {
        Bundle bundle = this.getArguments();
        return bundle != null ? getArguments().getString(KEY_TASK_ID, null) : null;
    }

    @Override
    protected void onLoadData() {
        // The rows are built before the request is sent, so the fields that the callback writes
        // into are already set.
        initContentView(getView());
        getDetail();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_live_detail_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initLoadingView();

        // Each button only forwards to a private method, so the click logic stays in one place
        // below.
        view.findViewById(R.id.bt_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickApply();
            }
        });

        view.findViewById(R.id.bt_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPhone();
            }
        });

        view.findViewById(R.id.bt_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSendSms();
            }
        });
    }

    private void initLoadingView() {
        // The guard wraps the content view only once, even if this runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A retry hides the retry view and sends the same request again, so the rows
                    // keep the model objects already in the adapter.
                    loadingLayout.hideClickView();
                    getDetail();
                }
            });
            // The overlay stays visible until getDetail's callback hides it on success or swaps it
            // for the retry view.
            loadingLayout.showLoading();
        }
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_find_live_detail_title, new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                .setTitleRes(R.string.find_live_detail_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setRightItemRightImageRes(R.drawable.icon_title_bar_share)
                .setRightOnClickListener(new View.OnClickListener() {
                    // One dialog is created on the first click and reused for every later click.
                    private ShareDialogFragment shareDialogFragment;

                    @Override
                    public void onClick(View v) {
                        if (null == shareDialogFragment) {
                            shareDialogFragment = new ShareDialogFragment();
                        }
                        shareDialogFragment.show(getFragmentManager());
                    }
                })));
    }

    private void initContentView(View view) {
        // The rows alternate between data rows and separators: name, trades, salary, phone,
        // location, then the environment images, with 15dip and 2dip separators between them.
        ListView liveDetailLV = (ListView) view.findViewById(R.id.lv_find_live_detail);
        detailAdapter = new FindLiveDetailAdapter(getActivity());

        detailAdapter.addModel(getLiveNameModel());

        detailAdapter.addModel(getLine(FindLiveDetailAdapter.ViewType.Line_15dip));

        detailAdapter.addModel(getLiveTradesModel());

        detailAdapter.addModel(getLine(FindLiveDetailAdapter.ViewType.Line_2dip));

        detailAdapter.addModel(getLiveSalaryModel());

        detailAdapter.addModel(getLine(FindLiveDetailAdapter.ViewType.Line_15dip));

        detailAdapter.addModel(getLivePhoneModel());

        detailAdapter.addModel(getLine(FindLiveDetailAdapter.ViewType.Line_2dip));

        detailAdapter.addModel(getLiveLocationModel());

        detailAdapter.addModel(getLine(FindLiveDetailAdapter.ViewType.Line_15dip));

        detailAdapter.addModel(getLiveEnvironmentModel());
        liveDetailLV.setAdapter(detailAdapter);
    }

    /**
     * A separator row needs only its view type; every other field stays null.
     */
    private FindLiveDetailAdapter.FindLiveDetailModel getLine(FindLiveDetailAdapter.ViewType viewType) {
        FindLiveDetailAdapter.FindLiveDetailModel liveDetailModel = new FindLiveDetailAdapter.FindLiveDetailModel();
        liveDetailModel.setViewType(viewType);
        return liveDetailModel;
    }

    /**
     * Created once; later calls return the same object, which keeps the text that getDetail wrote
     * into it.
     */
    private FindLiveDetailAdapter.FindLiveDetailModel getLiveNameModel() {
        if (liveNameModel == null) {
            liveNameModel = new FindLiveDetailAdapter.FindLiveDetailModel();
            liveNameModel.setViewType(FindLiveDetailAdapter.ViewType.Time);
        }
        return liveNameModel;
    }

    private FindLiveDetailAdapter.FindLiveDetailModel getLiveTradesModel() {
        if (liveTradesModel == null) {
            liveTradesModel = new FindLiveDetailAdapter.FindLiveDetailModel();
            liveTradesModel.setViewType(FindLiveDetailAdapter.ViewType.Text_Horizontal);
        }
        // The title resource is set again on every call, while the view type is set only when the
        // object is created.
        liveTradesModel.setTitleRes(R.string.live_trades_text);
        return liveTradesModel;
    }

    private FindLiveDetailAdapter.FindLiveDetailModel getLiveSalaryModel() {
        if (liveSalaryModel == null) {
            liveSalaryModel = new FindLiveDetailAdapter.FindLiveDetailModel();
            liveSalaryModel.setViewType(FindLiveDetailAdapter.ViewType.Text_Horizontal);
        }
        liveSalaryModel.setTitleRes(R.string.live_salary_text);
        return liveSalaryModel;
    }

    private FindLiveDetailAdapter.FindLiveDetailModel getLivePhoneModel() {
        if (livePhoneModel == null) {
            livePhoneModel = new FindLiveDetailAdapter.FindLiveDetailModel();
            livePhoneModel.setViewType(FindLiveDetailAdapter.ViewType.Text_Horizontal);
        }
        livePhoneModel.setTitleRes(R.string.live_phone_text);
        return livePhoneModel;
    }

    private FindLiveDetailAdapter.FindLiveDetailModel getLiveLocationModel() {
        if (liveLocationModel == null) {
            liveLocationModel = new FindLiveDetailAdapter.FindLiveDetailModel();
            liveLocationModel.setViewType(FindLiveDetailAdapter.ViewType.Text_Horizontal);
        }
        liveLocationModel.setTitleRes(R.string.live_location_text);
        return liveLocationModel;
    }

    private FindLiveDetailAdapter.FindLiveDetailModel getLiveEnvironmentModel() {
        if (liveEnvironmentModel == null) {
            liveEnvironmentModel = new FindLiveDetailAdapter.FindLiveDetailModel();
            liveEnvironmentModel.setViewType(FindLiveDetailAdapter.ViewType.Image);
        }
        liveEnvironmentModel.setTitleRes(R.string.live_environment_text);
        return liveEnvironmentModel;
    }

    @Override
    public boolean onBack() {
        return super.onBack();
    }

    private void clickApply() {
        // The like request is sent with the current task ID. On failure the toast shows the text
        // form of the response's display data.
        TaskApiClient.getInstance().like(getActivity(), getTaskID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(getActivity(), "");
                } else {
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    private void clickPhone() {
        // The number comes from the phone row's content, which stays empty until getDetail has
        // succeeded.
        Tools.clickPhone(getActivity(), livePhoneModel.getContent());
    }

    private void clickSendSms() {
        Tools.clickSendSms(livePhoneModel.getContent());
    }

    private void getDetail() {
        // The callback fills the cached row models. For example, a budget min of 3000 and max of
        // 5000 becomes the salary text "3000-5000元".
        TaskApiClient.getInstance().getDetails(getActivity(), getTaskID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    // On success the display data is expected to be a LiveModel, which is why it
                    // is cast here.
                    LiveModel liveModel = (LiveModel) modelBinding.getDisplayData();
                    liveNameModel.setTitle(liveModel.getTaskName());
                    liveNameModel.setContent(liveModel.getTaskDescription());
                    liveNameModel.setPublishPepopleName(liveModel.getCreator());
                    liveNameModel.setTime(liveModel.getCreateOn());

                    liveTradesModel.setContent(liveModel.getTaskType());
                    liveSalaryModel.setContent(new StringBuilder().append(liveModel.getTaskBudgetMin()).append("-").append(liveModel.getTaskBudgetMax()).append("元").toString());
                    livePhoneModel.setContent(liveModel.getTaskPhone());
                    liveLocationModel.setContent(liveModel.getTaskAddress());
                } else {
                    // On failure the loading view is replaced by the retry view, whose listener
                    // was set in initLoadingView.
                    loadingLayout.showClickView();
                }
            }
        });
    }


}
