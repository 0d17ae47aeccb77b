/*
 * Lets the user pick profile labels from a fixed specialty list and from their own labels, up to
 * three at once, and save them. Labels passed in the intent under KEY_LABEL seed labelMap.
 * initTopLabelView marks the ones found in the specialty array as checked and removes them from
 * labelMap, and initMeLabelView shows the rest as custom labels, followed by an add tile.
 * labelCheck holds the checked state of every shown label; isAdd and isCancel count across both
 * lists to enforce the limit. Saving stores the checked labels in UserConfig and calls the update
 * API. On failure it puts back the labels the screen was opened with.
 */
package com.garvolix.seekliving.ui.main.me.label;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.AddLabelDialog;
import com.garvolix.seekliving.util.textslider.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class MeLabelActivity extends BaseActivity {
    public final static String KEY_LABEL = "label";
    public final static String KEY_RESULT_CODE = "resultCode";

    /**
     * Most labels that may be checked at once; isAdd refuses once this many are checked.
     */
    private final static int LABEL_COUNT = 3;

    /**
     * Specialty labels in resource array order.
     */
    private ArrayList<String> topLabelList;
    /**
     * Custom labels: incoming labels not in the specialty array, plus any added through the
     * dialog.
     */
    private ArrayList<String> meLabelList;
    /**
     * Checked state keyed by label text. Every label in topLabelList and meLabelList must have an
     * entry, because the lookups unbox it directly and a missing entry would throw.
     */
    private HashMap<String, Boolean> labelCheck;
    private FlowLayout meLabelGV;
    /**
     * Incoming labels used as a set; once initTopLabelView has run, it holds only those that are
     * not specialties.
     */
    private HashMap<String, String> labelMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is null when the caller passes no list; labelMap then stays empty and no label
        // starts checked.
        ArrayList<String> labelList = getIntent().getStringArrayListExtra(
                KEY_LABEL);
        labelMap = new HashMap<String, String>();
        if (labelList != null) {
            for (String string : labelList) {
                labelMap.put(string, string);
            }
        }

        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private int onCreateLayout() {
        return R.layout.activity_me_label_layout;
    }

    private void onInitView() {
        initTitleBar();
    }

    private void onLoadData() {
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(
                R.id.fl_me_label_title,
                DefaultTitleBarFragment
                        .newInstance(new DefaultTitleBarFragment.Builder()
                                .setTitleRes(R.string.me_profile_label_text)
                                .setLeftItemLeftImageRes(
                                        R.drawable.icon_back_white)
                                .setLeftOnClickListener(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    View v) {
                                                finish();
                                            }
                                        })
                                .setRightItemTextRes(R.string.save_text)
                                .setRightOnClickListener(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    View v) {
                                                saveTask(null);
                                            }
                                        })));
    }

    private void initContentView() {
        // The top list must be built first: it creates labelCheck and strips specialty matches out
        // of labelMap before initMeLabelView reads it.
        initTopLabelView();

        initMeLabelView();
    }

    private void initTopLabelView() {
        FlowLayout topLabelGV = (FlowLayout) findViewById(R.id.gv_top_label);
        topLabelList = new ArrayList<String>();
        labelCheck = new HashMap<String, Boolean>();
        String[] labels = getResources()
                .getStringArray(R.array.list_specialty);
        for (String label : labels) {
            // A specialty that was passed in starts checked and leaves labelMap. For example,
            // incoming A and X with A in the array gives A checked on top and X shown as a custom
            // label.
            if (TextUtils.isEmpty(labelMap.get(label))) {
                labelCheck.put(label, false);
            } else {
                labelCheck.put(label, true);
                labelMap.remove(label);
            }
            topLabelList.add(label);
            topLabelGV.addView(getLabelView(label));
        }
    }

    private void initMeLabelView() {
        meLabelGV = (FlowLayout) findViewById(R.id.gv_me_label);
        meLabelList = new ArrayList<String>();
        // Iteration follows HashMap order, so custom labels may not appear in the order they were
        // passed.
        for (String label : labelMap.keySet()) {
            labelCheck.put(label, true);
            meLabelList.add(label);
            meLabelGV.addView(getLabelView(label));
        }
        // The add tile is always the last child.
        meLabelGV.addView(getAddLabelView());
    }

    @SuppressLint("InflateParams")
    private View getLabelView(final String label) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_item_me_label, null);
        final TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
        if (!TextUtils.isEmpty(label)) {
            labelTV.setText(label);
        }
        final Boolean isCheck = labelCheck.get(label);
        if (isCheck) {
            labelTV.setBackgroundResource(R.drawable.label_bg_selected);
            labelTV.setTextColor(getResources().getColor(R.color.app_text_white_color));
        } else {
            labelTV.setBackgroundResource(R.drawable.label_bg_normal);
            labelTV.setTextColor(getResources().getColor(R.color.app_content_text_color));
        }
        labelTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unchecking requires isCancel, which only needs at least one label checked across
                // both lists. Checking requires isAdd: with three already checked, a fourth tap
                // shows a toast and the label stays unchecked.
                if (labelCheck.get(label)) {
                    if (isCancel()) {
                        labelCheck.put(label, false);
                        labelTV.setBackgroundResource(R.drawable.label_bg_normal);
                        labelTV.setTextColor(getResources().getColor(R.color.app_content_text_color));
                    }
                } else {
                    if (isAdd()) {
                        labelCheck.put(label, true);
                        labelTV.setBackgroundResource(R.drawable.label_bg_selected);
                        labelTV.setTextColor(getResources().getColor(R.color.app_text_white_color));
                    }
                }
            }
        });
        return view;
    }

    @SuppressLint("InflateParams")
    private View getAddLabelView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_item_me_label_add, null);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add tile honours the same limit, so the dialog opens only while fewer than
                // three labels are checked.
                if (isAdd()) {
                    AddLabelDialog addLabelDialog = new AddLabelDialog(
                            MeLabelActivity.this);
                    addLabelDialog.setLabels(getAllLabels());
                    addLabelDialog
                            .setOnAddListener(new AddLabelDialog.OnAddListener() {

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
     * A new label is added as checked. The whole custom row is then rebuilt from meLabelList, with
     * a fresh add tile at the end, so the tile stays last.
     */
    private void RefreshMeLabelView(String content) {
        labelCheck.put(content, true);
        meLabelList.add(content);
        meLabelGV.removeAllViews();
        for (String meLabel : meLabelList) {
            meLabelGV.addView(getLabelView(meLabel));
        }
        meLabelGV.addView(getAddLabelView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is treated as a label result; requestCode and resultCode are not
        // checked, and the text under EditLabelFragment.KEY_VALUE is saved with the checked
        // labels.
        if (data != null) {
            String text = data.getStringExtra(EditLabelFragment.KEY_VALUE);
            saveTask(text);
        }
    }

    private boolean isCancel() {
        int count = 0;
        for (String label : topLabelList) {
            if (labelCheck.get(label)) {
                count++;
            }
        }
        for (String label : meLabelList) {
            if (labelCheck.get(label)) {
                count++;
            }
        }
        // True whenever at least one label is checked.
        return count < 1 ? false : true;
    }

    private boolean isAdd() {
        int count = 0;
        for (String label : topLabelList) {
            if (labelCheck.get(label)) {
                count++;
            }
        }
        for (String label : meLabelList) {
            if (labelCheck.get(label)) {
                count++;
            }
        }
        // For example, two checked gives 2 < 3 and returns true, while three checked shows the
        // toast and returns false.
        if (count < LABEL_COUNT) {
            return true;
        } else {
            ToastUtil.show(this, "最多只能添加3个标签！");
            return false;
        }
    }

    /**
     * Returns the checked specialties in array order first, then the checked custom labels in list
     * order.
     */
    private List<String> getLabelChecked() {
        List<String> labels = new ArrayList<String>();
        for (String label : topLabelList) {
            if (labelCheck.get(label)) {
                labels.add(label);
            }
        }
        for (String label : meLabelList) {
            if (labelCheck.get(label)) {
                labels.add(label);
            }
        }
        return labels;
    }

    private List<String> getAllLabels() {
        List<String> labels = new ArrayList<String>();
        for (String label : topLabelList) {
            labels.add(label);
        }
        for (String label : meLabelList) {
            labels.add(label);
        }
        return labels;
    }

    private void saveTask(final String text) {
        List<String> labelChecked = getLabelChecked();
        // Text from onActivityResult is appended after the checked labels; the title-bar save
        // passes null, so only the checked ones are sent.
        if (!TextUtils.isEmpty(text)) {
            labelChecked.add(text);
        }
        final ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        progressDialog.show(R.string.please_wait_text);
        // The labels are written to UserConfig before the update request, which is why the failure
        // branch has to overwrite them again.
        UserConfig.getInstance(this).putSet("userTags", labelChecked);
        UserApiClient.getInstance().update(this, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding,
                                 boolean isSuccess) {
                progressDialog.dismiss();
                if (isSuccess) {
                    if (!TextUtils.isEmpty(text)) {
                        // On success, a label that came back through onActivityResult is also
                        // shown as a checked custom label before the screen closes.
                        RefreshMeLabelView(text);
                    }
                    ToastUtil.show(MeLabelActivity.this, "更新成功！");
                    clickBack();
                } else {
                    // On failure the stored set is reset to the labels the screen was opened with;
                    // if none were passed, the newly written set stays in place.
                    ArrayList<String> labelList = getIntent()
                            .getStringArrayListExtra(KEY_LABEL);
                    if (labelList != null) {
                        UserConfig.getInstance(MeLabelActivity.this)
                                .putSet("userTags", labelList);
                    }
                    ToastUtil.show(MeLabelActivity.this, "添加失败！");
                }
            }
        });
    }

    private void clickBack() {
        // The result code comes from the intent (0 if absent), and the result carries "userTags",
        // the UserConfig entry that was updated.
        int resultCode = getIntent().getIntExtra(KEY_RESULT_CODE, 0);
        Intent bundle = new Intent();
        bundle.putExtra("key", "userTags");
        setResult(resultCode, bundle);
        finish();
    }
}
