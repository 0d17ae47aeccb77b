/*
 * Lets the user check at most three profile labels, chosen from a fixed resource list plus their
 * own custom labels, and then saves them. Labels passed in the arguments are split in two: those
 * found in the resource list start checked there, and the rest become custom labels, so
 * initTopLabelView must run before initMeLabelView. labelCheck holds the checked state for both
 * lists, and every click, count and save reads it. Saving writes the checked labels to UserConfig
 * and calls the user update API; on success it returns a result to the fragment named in the
 * arguments.
 */
package com.garvolix.seekliving.ui.main.me.label;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.AddLabelDialog;
import com.garvolix.seekliving.util.textslider.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 我的标签
 */
@SuppressLint("NewApi")
public class MeLabelFragment extends AnimationFragment {

    /**
     * Argument key for the user's current labels. It is read again to restore them if saving
     * fails.
     */
    public static final String KEY_LABEL = "label";
    public static final String KEY_RESULT_CODE = "resultCode";

    /**
     * Upper bound on checked labels, enforced by isAdd.
     */
    private static final int LABEL_COUNT = 3;

    private FlowLayout meLabelGV;

    /**
     * Incoming labels keyed by themselves, so duplicates collapse. After initTopLabelView only
     * custom labels remain here.
     */
    private HashMap<String, String> labelMap;
    private ArrayList<String> topLabelList;
    private ArrayList<String> meLabelList;
    /**
     * Checked state per label text across both lists; labels with the same text share one entry.
     */
    private HashMap<String, Boolean> labelCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null list leaves labelMap empty, so every resource label starts unchecked and no
        // custom labels appear.
        ArrayList<String> arrayList = getArguments().getStringArrayList(KEY_LABEL);
        labelMap = new HashMap<String, String>();
        if (arrayList != null) {
            for (String string : arrayList) {
                labelMap.put(string, string);
            }
        }

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_label_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
    }

    @Override
    protected void onLoadData() {
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_label_title,
                new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.me_profile_label_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setRightItemTextRes(R.string.save_text)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveTask(null);
                            }
                        })));
    }

    private void initContentView() {
        initTopLabelView();
        initMeLabelView();
    }

    private void initTopLabelView() {
        FlowLayout topLabelGV = (FlowLayout) findViewById(R.id.gv_top_label);
        topLabelList = new ArrayList<String>();
        labelCheck = new HashMap<String, Boolean>();
        String[] topLabel = getResources().getStringArray(R.array.list_label);
        for (String label : topLabel) {
            // A resource label found in labelMap starts checked and is removed from the map, so it
            // is not shown a second time among the custom labels.
            if (TextUtils.isEmpty(labelMap.get(label))) {
                labelCheck.put(label, false);
            } else {
                labelCheck.put(label, true);
                labelMap.remove(label);
            }
            topLabelList.add(label);
            View view = getLabelView(label);
            topLabelGV.addView(view);
        }
    }

    private void initMeLabelView() {
        meLabelGV = (FlowLayout) findViewById(R.id.gv_me_label);
        meLabelList = new ArrayList<String>();
        // HashMap key order is unspecified, so custom labels may appear in a different order than
        // passed in; each one starts checked.
        Set<String> meLabelSet = labelMap.keySet();
        for (String label : meLabelSet) {
            labelCheck.put(label, true);
            meLabelList.add(label);
            View view = getLabelView(label);
            meLabelGV.addView(view);
        }
        // The add button is kept as the last child of this layout.
        meLabelGV.addView(getAddLabelView());
    }

    @SuppressLint("InflateParams")
    private View getLabelView(final String label) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_item_me_label, null);
        final TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
        if (!TextUtils.isEmpty(label)) {
            labelTV.setText(label);
        }
        // The state is read from labelCheck, so the label's entry must exist before its view is
        // built.
        boolean isCheck = labelCheck.get(label);
        if (isCheck) {
            labelTV.setBackgroundResource(R.drawable.label_bg_selected);
            labelTV.setTextColor(getColor(R.color.app_text_white_color));
        } else {
            labelTV.setBackgroundResource(R.drawable.label_bg_normal);
            labelTV.setTextColor(getColor(R.color.app_content_text_color));
        }
        labelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking goes through isCancel and checking goes through isAdd, so a click
                // that would pass the limit only shows a toast.
                if (labelCheck.get(label)) {
                    if (isCancel()) {
                        labelCheck.put(label, false);
                        labelTV.setBackgroundResource(R.drawable.label_bg_normal);
                        labelTV.setTextColor(getColor(R.color.app_content_text_color));
                    }
                } else {
                    if (isAdd()) {
                        labelCheck.put(label, true);
                        labelTV.setBackgroundResource(R.drawable.label_bg_selected);
                        labelTV.setTextColor(getColor(R.color.app_text_white_color));
                    }
                }
            }
        });
        return view;
    }

    @SuppressLint("InflateParams")
    private View getAddLabelView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_item_me_label_add, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only while fewer than three labels are checked, and it receives
                // every known label, from the resource list and the custom list.
                if (isAdd()) {
                    AddLabelDialog addLabelDialog = new AddLabelDialog(getActivity());
                    addLabelDialog.setLabels(getAllLabels());
                    addLabelDialog.setOnAddListener(new AddLabelDialog.OnAddListener() {
                        @Override
                        public void onAdd(String content) {
                            RefreshMeLabelView(content);
                        }
                    });
                    addLabelDialog.show();
                }
            }
        });
        return view;
    }

    /**
     * Adds the label as checked and rebuilds the whole custom list so the add button stays last.
     * For example, custom labels [x] become [x, content, add].
     */
    private void RefreshMeLabelView(String content) {
        labelCheck.put(content, true);
        meLabelList.add(content);
        meLabelGV.removeAllViews();
        for (String label : meLabelList) {
            View labelView = getLabelView(label);
            meLabelGV.addView(labelView);
        }
        meLabelGV.addView(getAddLabelView());
    }

    @Override
    public void onFragmentResult(int resultCode, Bundle data) {
        super.onFragmentResult(resultCode, data);
        // Any returned bundle triggers a save, and its "value" text is saved as an extra label.
        if (data != null) {
            String text = data.getString("value", null);
            saveTask(text);
        }
    }

    /**
     * Counts the checked labels in both lists, including the one being clicked.
     */
    private boolean isCancel() {
        int count = 0;
        for (String stringModel : topLabelList) {
            if (labelCheck.get(stringModel)) {
                count++;
            }
        }
        for (String stringModel : meLabelList) {
            if (labelCheck.get(stringModel)) {
                count++;
            }
        }
        return count >= 1;

    }

    /**
     * Example: with two labels checked the count is 2 and checking is allowed; with three, 3 >=
     * LABEL_COUNT shows the toast and returns false.
     */
    private boolean isAdd() {
        boolean bool = true;
        int count = 0;
        for (String stringModel : topLabelList) {
            if (labelCheck.get(stringModel)) {
                count++;
            }
        }
        for (String stringModel : meLabelList) {
            if (labelCheck.get(stringModel)) {
                count++;
            }
        }
        if (count >= LABEL_COUNT) {
            bool = false;
            ToastUtil.show(getActivity(), "最多只能添加3个标签！");
        }
        return bool;
    }

    /**
     * Resource labels come first, then custom labels in list order.
     */
    private List<String> getLabelChecked() {
        List<String> labels = new ArrayList<String>();
        for (String stringModel : topLabelList) {
            if (labelCheck.get(stringModel)) {
                labels.add(stringModel);
            }
        }
        for (String stringModel : meLabelList) {
            if (labelCheck.get(stringModel)) {
                labels.add(stringModel);
            }
        }
        return labels;
    }

    private List<String> getAllLabels() {
        List<String> labels = new ArrayList<String>();
        for (String stringModel : topLabelList) {
            labels.add(stringModel);
        }
        for (String stringModel : meLabelList) {
            labels.add(stringModel);
        }
        return labels;
    }

    /**
     * A non-empty text is appended to the checked labels, so it is saved even though it is not yet
     * in meLabelList; on success it is also added to the view.
     */
    private void saveTask(final String text) {

        List<String> labelChecked = getLabelChecked();
        if (!TextUtils.isEmpty(text)) {
            labelChecked.add(text);
        }

        final ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
        progressDialog.show(R.string.please_wait_text);
        // The set is stored before the update call, and on failure the original argument labels
        // are written back.
        UserConfig.getInstance(getActivity()).putSet("userTags", labelChecked);
        UserApiClient.getInstance().update(getActivity(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean b) {
                progressDialog.dismiss();
                if (b) {
                    if (!TextUtils.isEmpty(text)) {
                        RefreshMeLabelView(text);
                    }
                    ToastUtil.show(getActivity(), "更新成功！");
                    // On success the result is reported back and this screen closes.
                    clickBack();
                } else {
                    ArrayList<String> label = getArguments().getStringArrayList(KEY_LABEL);
                    if (label != null) {
                        UserConfig.getInstance(getActivity()).putSet("userTags", label);
                    }
                    ToastUtil.show(getActivity(), "添加失败！");
                }
            }
        });
    }

    private void clickBack() {
        // The result goes to the fragment named by the "tag" argument, with the code stored under
        // KEY_RESULT_CODE (0 if absent). The data only names the "userTags" key to read.
        String resultTag = getArguments().getString("tag", null);
        int resultCode = getArguments().getInt(KEY_RESULT_CODE, 0);
        Bundle data = new Bundle();
        data.putString("key", "userTags");
        setResult(resultTag, data, resultCode);
        finishFragment();
    }

}
