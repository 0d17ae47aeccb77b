/*
 * A multi-line version of the text editor that uses the same arguments for the title, hint and
 * starting text, and adds a live "typed/limit" counter under the field. The limit from "count" is
 * kept in a field so that the TextWatcher can refresh the counter on every edit. Saving returns
 * the text under "value", together with the caller's resultCode and key and an "isEdit" flag
 * passed through from the arguments. Empty text is rejected with a toast.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * 修改个人资料界面
 */
@SuppressLint("NewApi")
public class MultiLineEditFragment extends AnimationFragment {

    /* 内容 */
    private EditText contentET;
    /**
     * Shows the current length over the limit, for example "12/200".
     */
    private TextView countTV;
    /**
     * This is the maximum length read from the arguments. The TextWatcher must refer to it as
     * MultiLineEditFragment.this.count because its own onTextChanged parameter is also named
     * count.
     */
    private int count;

    @Override
    protected void onLoadData() {
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_multi_line_edit_layout;
    }

    @Override
    public void onInitView(View rootView) {
        initTitleBar();
        initContentView();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Fragment Functions
    // ///////////////////////////////////////////////////////////////////////////
    private void initTitleBar() {
        int titleRes = R.string.me_profile_edit_text;
        Bundle data = getArguments();
        if (data != null) {
            int res = data.getInt("title", 0);
            if (res != 0) {
                titleRes = res;
            }
        }

        DefaultTitleBarFragment titleFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder().setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(titleRes)
                .setRightItemTextRes(R.string.save_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickSave();
                    }
                }));
        replaceFragment(R.id.fl_multi_line_edit_title, titleFragment);
    }

    /**
     * 配置文本内容界面
     */
    private void initContentView() {
        Bundle data = getArguments();
        count = data.getInt("count", 0);
        countTV = (TextView) findViewById(R.id.tv_count);
        // The counter starts at "0/limit" and is only changed below if starting text exists.
        countTV.setText("0/" + count);
        int hintRs = data.getInt("hintRes", 0);
        String content = data.getString("value", null);
        contentET = (EditText) findViewById(R.id.et_content);

        // Unlike EditFragment, the LengthFilter is installed every time, with the argument value
        // as the limit, even when that value is 0.
        InputFilter[] filters = {new InputFilter.LengthFilter(count)};
        contentET.setFilters(filters);

        if (hintRs != 0) {
            contentET.setHint(hintRs);
        }
        if (!TextUtils.isEmpty(content)) {
            contentET.setText(content);
            // The watcher is not attached yet, so this setText does not fire it and the counter is
            // updated by hand; for example, a value of "hello" with count 50 shows "5/50".
            countTV.setText(new StringBuilder().append(content.length()).append("/")
                    .append(count));
        }

        // The listener is added after the starting text is set, so only the user's edits go
        // through it.
        contentET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // s is the whole current text, so s.length() is the total length rather than the
                // size of the change. The counter only refreshes when a nonzero limit was given.
                if (MultiLineEditFragment.this.count != 0) {
                    countTV.setText(new StringBuilder().append(s.length()).append("/")
                            .append(MultiLineEditFragment.this.count));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Unlike EditFragment, this save does not close the keyboard.
     */
    private void clickSave() {
        Bundle data = getArguments();
        int resultCode = data.getInt("resultCode", 0);
        String resultTag = data.getString("tag", null);
        String key = data.getString("key", null);

        // Empty input shows the hint toast and leaves the screen open, with no result sent.
        if (TextUtils.isEmpty(contentET.getText())) {
            ToastUtil.show(getActivity(), R.string.me_profile_edit_hint_text);
        } else {
            Bundle result = new Bundle();
            result.putInt("resultCode", resultCode);
            // The "isEdit" flag is copied from the arguments, defaulting to false, so the caller
            // gets it back with the edited text.
            result.putBoolean("isEdit", data.getBoolean("isEdit", false));
            result.putString("value", contentET.getText().toString());
            result.putString("key", key);
            setResult(resultTag, result, resultCode);
            finishFragment();
        }
    }
}
