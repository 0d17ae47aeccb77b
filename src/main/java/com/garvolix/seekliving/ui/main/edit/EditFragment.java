/*
 * A single-line text editor screen, driven entirely by its argument Bundle: the title, hint,
 * starting text and length limit all come in as arguments. onInitView builds the title bar first
 * and then the text field. The title bar's save item calls clickSave, which reads "resultCode",
 * "tag" and "key" from the same arguments. It returns the typed text under "value" and closes the
 * screen, but rejects empty text with a toast.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

/**
 * 修改个人资料界面
 */
@SuppressLint("NewApi")
public class EditFragment extends AnimationFragment {

    /* 内容 */
    private EditText contentET;

    @Override
    protected void onLoadData() {
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_edit_layout;
    }

    @Override
    public void onInitView(View rootView) {
        initTitleBar();
        initContentView(rootView);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Fragment Functions
    // ///////////////////////////////////////////////////////////////////////////
    private void initTitleBar() {
        // This is the default title, used when there are no arguments or when "title" is missing;
        // getInt returns 0 for a missing key, so 0 means unset.
        int titleRes = R.string.me_profile_edit_text;
        Bundle data = getArguments();
        if (data != null) {
            int res = data.getInt("title", 0);
            if (res != 0) {
                titleRes = res;
            }
        }

        // The title bar is a child fragment whose right item is the save button, so clickSave can
        // only be reached after this replaceFragment has run.
        DefaultTitleBarFragment titleFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder().setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(titleRes)
                .setRightItemTextRes(R.string.me_profile_save_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickSave();
                    }
                }));
        replaceFragment(R.id.fl_me_profile_edit_title, titleFragment);
    }

    /**
     * 配置文本内容界面
     *
     * @param rootView
     */
    private void initContentView(View rootView) {
        // A "count" of 0 or a missing one leaves the field unlimited; for example, count 20
        // installs a LengthFilter that drops any character past the 20th.
        int count = getArguments().getInt("count", 0);
        Bundle data = getArguments();
        int hintRs = data.getInt("hintRes", 0);
        String content = data.getString("value", null);
        contentET = (EditText) rootView.findViewById(R.id.et_content);
        if (count != 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(count)};
            contentET.setFilters(filters);
        }
        if (hintRs != 0) {
            contentET.setHint(hintRs);
        }
        // The starting text is only set when it is non-empty, so the hint stays visible for a
        // blank value.
        if (!TextUtils.isEmpty(content)) {
            contentET.setText(content);
        }
    }

    private void clickSave() {
        // The keyboard is closed on every save attempt, including one that is rejected below.
        Tools.closeKeyBoard(getActivity());
        Bundle data = getArguments();
        int resultCode = data.getInt("resultCode", 0);
        String resultTag = data.getString("tag", null);
        String key = data.getString("key", null);

        // Empty input shows the hint toast and keeps the screen open; no result is sent.
        if (TextUtils.isEmpty(contentET.getText())) {
            ToastUtil.show(getActivity(), R.string.me_profile_edit_hint_text);
        } else {
            // The result echoes the caller's resultCode and key next to the text, and it is
            // delivered under the caller's "tag" before the fragment finishes.
            Bundle result = new Bundle();
            result.putInt("resultCode", resultCode);
            result.putString("value", contentET.getText().toString());
            result.putString("key", key);
            setResult(resultTag, result, resultCode);
            finishFragment();
        }
    }
}
