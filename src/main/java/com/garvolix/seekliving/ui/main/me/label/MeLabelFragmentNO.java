/*
 * Lets the user pick at most LABEL_COUNT profile labels from two grids and saves them: a top grid
 * of preset specialties from a string array and a lower grid of the user's own labels, ending in
 * an Add tile. onCreate loads the current labels from the "label" argument into labelMap.
 * initTopLabelView then removes every preset it finds, so initMeLabelView, which must run after
 * it, shows only the remaining custom labels. Clicks in both grids go through isCancel and isAdd,
 * which count checked labels across both adapters. saveTask writes the checked names to
 * UserConfig, calls the update API and, on success, returns a result through clickBack.
 */
package com.garvolix.seekliving.ui.main.me.label;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.label.adapter.LabelAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.GridViewForScrollView;
import com.garvolix.seekliving.widget.AddLabelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class MeLabelFragmentNO extends AnimationFragment {

    /**
     * Upper bound on checked labels across both grids, enforced by isAdd.
     */
    private static final int LABEL_COUNT = 5;
    public static final String KEY_LABEL = "label";
    public static final String KEY_RESULT_CODE = "resultCode";

    private LabelAdapter topLabelAdapter;
    private LabelAdapter meLabelAdapter;
    /**
     * Keys and values are the same label text, so duplicate argument entries collapse to one;
     * after initTopLabelView it holds only labels that are not presets.
     */
    private HashMap<String, String> labelMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with an arguments Bundle; a missing "label" list just
        // leaves labelMap empty.
        ArrayList<String> list = getArguments().getStringArrayList(KEY_LABEL);
        labelMap = new HashMap<String, String>();
        if (list != null) {
            for (String label : list) {
                labelMap.put(label, label);
            }
        }
    }

    @Override
    public int onCreateLayout() {
        return R.layout.activity_me_label_layout;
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
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.me_profile_label_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setRightItemTextRes(R.string.save_text)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null value makes saveTask save only the labels currently
                                // checked.
                                MeLabelFragmentNO.this.saveTask(null);
                            }
                        })));
    }

    private void initContentView() {
        // Order matters: initTopLabelView removes the matched presets from labelMap before
        // initMeLabelView turns what is left into custom labels. Swapping them would show the
        // preset labels twice.
        initTopLabelView();
        initMeLabelView();
    }

    private void initTopLabelView() {
        GridViewForScrollView topLabelGV = (GridViewForScrollView) findViewById(R.id.gv_top_label);
        topLabelAdapter = new LabelAdapter(getActivity());
        String[] topLabels = getResources().getStringArray(R.array.list_specialty);
        LabelAdapter.LabelModel model;
        for (String labelName : topLabels) {
            model = new LabelAdapter.LabelModel(LabelAdapter.ViewType.Label, labelName);
            // A preset is checked when it appears in the stored labels. Example: arguments
            // ["A","X"] with presets ["A","B"] give top A checked, B unchecked, and leave only X
            // for the lower grid.
            if (TextUtils.isEmpty(labelMap.get(labelName))) {
                model.setChecked(false);
            } else {
                model.setChecked(true);
                labelMap.remove(labelName);
            }
            topLabelAdapter.addModel(model);
        }
        topLabelGV.setAdapter(topLabelAdapter);
        topLabelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LabelAdapter.LabelModel model = topLabelAdapter.getItem(position);
                if (model.getViewType() == LabelAdapter.ViewType.Label) {
                    // Unchecking needs at least two checked labels overall, so one always stays
                    // selected; checking needs fewer than LABEL_COUNT. A refused check returns
                    // early, as isAdd has already shown its toast.
                    if (model.isChecked()) {
                        if (isCancel())
                            model.setChecked(!model.isChecked());
                    } else {
                        if (isAdd())
                            model.setChecked(!model.isChecked());
                        else
                            return;
                    }
                    topLabelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initMeLabelView() {
        GridViewForScrollView meLabelGV = (GridViewForScrollView) findViewById(R.id.gv_me_label);
        meLabelAdapter = new LabelAdapter(getActivity());
        for (String label : labelMap.keySet()) {
            meLabelAdapter.addModel(new LabelAdapter.LabelModel(LabelAdapter.ViewType.Label, label, true));
        }
        // The Add tile is always added last; onAdd relies on this when it inserts new labels at
        // getCount() - 1.
        meLabelAdapter.addModel(new LabelAdapter.LabelModel(LabelAdapter.ViewType.Add));
        meLabelGV.setAdapter(meLabelAdapter);
        meLabelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LabelAdapter.LabelModel model = meLabelAdapter.getItem(position);
                if (model.getViewType() == LabelAdapter.ViewType.Label) {
                    if (model.isChecked()) {
                        if (isCancel())
                            model.setChecked(!model.isChecked());
                    } else {
                        if (isAdd())
                            model.setChecked(!model.isChecked());
                        else
                            return;
                    }
                    meLabelAdapter.notifyDataSetChanged();
                } else if (model.getViewType() == LabelAdapter.ViewType.Add) {
                    // The add dialog opens only while fewer than LABEL_COUNT labels are checked,
                    // because each new label is created already checked.
                    if (isAdd()) {
                        AddLabelDialog dialog = new AddLabelDialog(getActivity());
                        // The dialog is given every label name from both grids, checked or not.
                        dialog.setLabels(getAllLabels());
                        dialog.setOnAddListener(new AddLabelDialog.OnAddListener() {
                            @Override
                            public void onAdd(String label) {
                                // Inserting at getCount() - 1 puts the new label just before the
                                // Add tile. Example: with items [X, Add], the count is 2, so the
                                // label goes to index 1 and the Add tile stays last.
                                meLabelAdapter.addModel(meLabelAdapter.getCount() - 1,
                                        new LabelAdapter.LabelModel(LabelAdapter.ViewType.Label, label, true));
                                meLabelAdapter.notifyDataSetChanged();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, Bundle data) {
        super.onFragmentResult(requestCode, data);
        // The "value" string from the returned Bundle is saved along with the checked labels; a
        // null Bundle saves nothing.
        if (data != null) {
            final String value = data.getString("value", null);
            saveTask(value);
        }
    }

    //判断是否还可以取消选中
    private boolean isCancel() {
        // Returns true only when more than one label is checked across both grids. Example: with 2
        // checked it returns true, and after one is unchecked a count of 1 returns false.
        int count = 0;
        for (LabelAdapter.LabelModel model : topLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                if (model.isChecked()) count++;
            }
        }
        for (LabelAdapter.LabelModel model : meLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                if (model.isChecked()) count++;
            }
        }
        if (count > 1) return true;
        return false;
    }

    //判断是否还可以添加大于5个标签
    private boolean isAdd() {
        // Returns true while fewer than LABEL_COUNT labels are checked across both grids. Example:
        // 4 checked gives true, so a fifth can be checked; at 5 it shows the limit toast and
        // returns false.
        int count = 0;
        for (LabelAdapter.LabelModel model : topLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                if (model.isChecked()) count++;
            }
        }
        for (LabelAdapter.LabelModel model : meLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                if (model.isChecked()) count++;
            }
        }
        if (count < LABEL_COUNT) {
            return true;
        } else {
            ToastUtil.show(getActivity(), "最多只能添加" + LABEL_COUNT + "个标签！");
            return false;
        }
    }

    //获取已经选中的标签
    private List<String> getLabelChecked() {
        // Names come from the top grid first, then the lower grid, skipping the Add tile, which
        // has no label name.
        List<String> labels = new ArrayList<String>();
        for (LabelAdapter.LabelModel model : topLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                if (model.isChecked()) {
                    labels.add(model.getLabelName());
                }
            }
        }
        for (LabelAdapter.LabelModel model : meLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                if (model.isChecked()) {
                    labels.add(model.getLabelName());
                }
            }
        }
        return labels;
    }

    //获取全部标签
    private List<String> getAllLabels() {
        // Includes unchecked labels too, skipping only the Add tile.
        List<String> labels = new ArrayList<String>();
        for (LabelAdapter.LabelModel model : topLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                labels.add(model.getLabelName());
            }
        }
        for (LabelAdapter.LabelModel model : meLabelAdapter.getModels()) {
            if (model.getViewType() == LabelAdapter.ViewType.Label) {
                labels.add(model.getLabelName());
            }
        }
        return labels;
    }

    private void saveTask(final String value) {
        // getLabelChecked builds a new list, so adding value here does not change either adapter.
        List<String> list = getLabelChecked();
        if (!TextUtils.isEmpty(value))
            list.add(value);

        // 更新个人信息
        final ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
        progressDialog.show(R.string.please_wait_text);
        //保存用户标签
        UserConfig.getInstance(getActivity()).putSet("userTags", list);
        UserApiClient.getInstance().update(getActivity(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> params, boolean reported) {
                progressDialog.dismiss();
                if (reported) {
                    if (!TextUtils.isEmpty(value)) {
                        meLabelAdapter.addModel(new LabelAdapter.LabelModel(LabelAdapter.ViewType.Label, value, true));
                        meLabelAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.show(getActivity(), "添加成功！");
                    clickBack();
                } else {
                    // On failure, UserConfig is reset to the label list the fragment was opened
                    // with, undoing the write made before the request. This is skipped when that
                    // argument is null.
                    ArrayList<String> list = getArguments().getStringArrayList(KEY_LABEL);
                    if (list != null)
                        UserConfig.getInstance(getActivity()).putSet("userTags", list);
                    ToastUtil.show(getActivity(), "添加失败！");
                }
            }
        });
    }

    private void clickBack() {
        // The result goes back under the "tag" argument with request code KEY_RESULT_CODE (0 if
        // missing); the data carries only the key "userTags".
        String title = getArguments().getString("tag", null);
        int requestCode = getArguments().getInt(KEY_RESULT_CODE, 0);
        Bundle data = new Bundle();
        data.putString("key", "userTags");
        setResult(title, data, requestCode);
        finishFragment();
    }

}
