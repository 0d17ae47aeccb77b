/*
 * Lets the user choose one label, either by tapping a specialty or by typing one, and returns it
 * to whoever opened this fragment. The grid lists the specialty string array; tapping an entry
 * saves it at once. The title bar's save button saves the text typed in the search field. Both
 * paths end in clickSave, which returns the label under KEY_VALUE using the tag and result code
 * from the fragment arguments, then closes the fragment. searchET is assigned only in onLoadData,
 * so the save button depends on that having run first.
 */
package com.garvolix.seekliving.ui.main.me.label;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.label.adapter.LabelAdapter;

@SuppressLint("NewApi")
public class EditLabelFragment extends AnimationFragment {

    /**
     * Argument key for the tag handed to setResult; with no tag, or an empty one, nothing is
     * returned and the fragment stays open.
     */
    public final static String KEY_TAG = "tag";
    /**
     * Result key under which the chosen label text is returned.
     */
    public final static String KEY_VALUE = "value";
    /**
     * Argument key for the result code passed on to setResult; it falls back to 0 when absent.
     */
    public final static String KEY_RESULT_CODE = "resultCode";

    private EditText searchET;
    private LabelAdapter labelAdapter;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_label_edit_layout;
    }

    @Override
    public void onInitView(View v) {
        initTitleBar();
    }

    @Override
    protected void onLoadData() {
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(
                R.id.fl_me_label_edit_title,
                DefaultTitleBarFragment
                        .newInstance(new DefaultTitleBarFragment.Builder()
                                .setTitleRes(R.string.me_profile_label_edit_text)
                                .setLeftItemLeftImageRes(
                                        R.drawable.icon_back_white)
                                .setRightItemTextRes(
                                        R.string.me_profile_label_save_text)
                                .setRightOnClickListener(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // The typed text is passed as is, so an empty field
                                                // makes clickSave do nothing.
                                                clickSave(searchET.getText()
                                                        .toString());
                                            }
                                        })));
    }

    private void initContentView() {
        initSearchView();

        initTopLabelView();
    }

    private void initSearchView() {
        searchET = (EditText) findViewById(R.id.et_search);
    }

    private void initTopLabelView() {
        GridView labelGV = (GridView) findViewById(R.id.gv_top_label);
        labelGV.setAdapter(getAdapter());
        labelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter was filled by getAdapter before it was attached, so a position maps
                // straight to the same index in the specialty array.
                LabelAdapter.LabelModel labelModel = (LabelAdapter.LabelModel) labelAdapter
                        .getItem(position);
                clickSave(labelModel.getLabelName());
            }
        });
    }

    private LabelAdapter getAdapter() {
        // The adapter is built once; later calls return the same instance, so the labels are never
        // added a second time.
        if (labelAdapter == null) {
            labelAdapter = new LabelAdapter(getActivity());
            String[] labels = getResources()
                    .getStringArray(R.array.list_specialty);
            for (String label : labels) {
                LabelAdapter.LabelModel model = new LabelAdapter.LabelModel(
                        LabelAdapter.ViewType.Label, label);
                labelAdapter.addModel(model);
            }
        }
        return labelAdapter;
    }

    /**
     * A result is returned only when three things hold: the label is non-empty, arguments exist,
     * and the tag in them is non-empty. If any of these fails, the tap is silently ignored. For
     * example, opening the fragment without arguments makes every tap a no-op.
     */
    private void clickSave(String label) {
        if (!TextUtils.isEmpty(label)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String tag = bundle.getString(KEY_TAG, null);
                if (!TextUtils.isEmpty(tag)) {
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString(KEY_VALUE, label);

                    // The result code comes from the arguments and is 0 if the caller set none.
                    setResult(tag, resultBundle, bundle.getInt(KEY_RESULT_CODE, 0));
                    finishFragment();
                }
            }
        }
    }

}
