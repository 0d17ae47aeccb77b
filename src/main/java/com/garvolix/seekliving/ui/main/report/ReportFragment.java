/*
 * Collects a report about one item, whose id and type come from the fragment arguments, using a
 * list of reasons with single selection. The title bar's right button runs report. report takes
 * the checked row's title as the description, shows a progress dialog and sends the report through
 * ReportApiClient.add. On success the fragment closes itself; on failure the error text from the
 * response is shown as a toast.
 */
package com.garvolix.seekliving.ui.main.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.report.ReportApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * Function: 举报页面
 */
@SuppressLint("NewApi")
public class ReportFragment extends AnimationFragment {

    //id
    public static final String KEY_ITEMID = "itemID";
    //itemType
    public static final String KEY_ITEMTYPE = "itemType";
    //被举报对象的ID
    private String itemID;
    //被举报对象的类型
    private String itemType;
    //举报内容
    private String description;
    //进度对话框
    private ProgressDialogFragment dialogFragment;

    //适配器
    private ReportAdapter reportAdapter;

    @Override
    protected void onLoadData() {
        Bundle bundle = getArguments();
        // Expects an argument bundle; missing keys fall back to empty strings, which are then sent
        // as they are.
        itemID = bundle.getString(KEY_ITEMID, "");
        itemType = bundle.getString(KEY_ITEMTYPE, "");
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_report_layout;
    }

    @Override
    public void onInitView(View v) {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_report_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.report_title_text).setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setRightItemTextRes(R.string.team_auth_title_text).setRightOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                report();
                            }
                        })));
    }

    /**
     * 初始化界面的内容
     */
    private void initContentView() {
        ListView lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
        reportAdapter = new ReportAdapter(getActivity());
        // Row order is fixed: a heading at 0, one checkbox per entry of report_list, then a line,
        // a second heading and the input row. With three reasons, the checkboxes are at positions
        // 1 to 3, the line at 4, the heading at 5 and the input at 6.
        reportAdapter.addModel(new ReportAdapter.ReportModel(ReportAdapter.ViewType.Text,
                getString(R.string.report_select_reason_text), false));
        String[] reportReasons = getResources().getStringArray(R.array.report_list);
        for (String reason : reportReasons) {
            reportAdapter.addModel(new ReportAdapter.ReportModel(ReportAdapter.ViewType.CheckBox, reason, false));
        }
        reportAdapter.addModel(new ReportAdapter.ReportModel(ReportAdapter.ViewType.Line, null, false));
        reportAdapter.addModel(new ReportAdapter.ReportModel(ReportAdapter.ViewType.Text,
                getString(R.string.report_other_reson_text), false));
        reportAdapter.addModel(new ReportAdapter.ReportModel(ReportAdapter.ViewType.Input,
                R.string.report_input_hint_text, 120, false));
        lv_list.setAdapter(reportAdapter);
        // The listener is set after setAdapter, and the adapter hands it to each row as that row
        // is bound.
        reportAdapter.setOnSelectListener(new ReportAdapter.OnSelectListener() {
            @Override
            public void onSelectClick(ReportAdapter.ReportModel reportModel, int position) {
                // 单选：取消其他项的选中状态
                for (int i = 0; i < reportAdapter.getCount(); i++) {
                    ReportAdapter.ReportModel model = reportAdapter.getItem(i);
                    // Clears isCheck on every other row, headings and line included, and leaves
                    // the tapped row untouched; the list is then redrawn.
                    if (i != position) {
                        model.setIsCheck(false);
                    }
                }
                reportAdapter.notifyDataSetChanged();
            }
        });
    }

    private void report() {
        // Scans every row; when several are checked, the last one in list order supplies the
        // description.
        for (int i = 0; i < reportAdapter.getCount(); i++) {
            ReportAdapter.ReportModel model = reportAdapter.getItem(i);
            if (model.getIsCheck()) {
                description = model.getTitle();
            }
        }
        // An empty description stops here with a toast, and no request is sent.
        if (StringUtils.isEmpty(description)) {
            ToastUtil.show(getActivity(), "举报内容不能为空");
        } else {
            // The dialog is created once and reused for later attempts.
            if (dialogFragment == null) {
                dialogFragment = new ProgressDialogFragment();
            }
            dialogFragment.show(getFragmentManager(), R.string.reporting_text);
            ReportApiClient.getInstance().add(getActivity(), itemID, itemType, description, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    // The dialog is dismissed before either outcome is handled.
                    dialogFragment.dismiss();
                    if (isSuccess) {
                        ToastUtil.show(getActivity(), "举报成功");
                        finishFragment();
                    } else {
                        // On failure the response's display data is shown through its toString.
                        ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    }
                }
            });
        }
    }

}
