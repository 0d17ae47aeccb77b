/*
 * Edits multi-line text for a caller, with a live "typed/limit" counter. initContentView reads the
 * "count" limit into the count field, which the text watcher later reads to refresh the counter.
 * The hint and starting text come from "hintRes" and "value". Save returns the text, the caller's
 * "key" and its "isEdit" flag under the caller's "resultCode", or shows a toast when the field is
 * empty.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;

@SuppressLint("NewApi")
public class MultiLineEditActivity extends BaseActivity {

    private EditText contentET;
    private TextView countTV;
    /**
     * Maximum length from the "count" extra. 0 means no limit.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {

    }

    private int onCreateLayout() {
        return R.layout.activity_multi_line_edit_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        int titleRes = R.string.me_profile_edit_text;
        Intent intent = getIntent();
        if (intent != null) {
            int res = intent.getIntExtra("title", 0);
            if (res != 0) {
                titleRes = res;
            }
        }
        replaceFragment(R.id.fl_multi_line_edit_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MultiLineEditActivity.this.finish();
                    }
                })
                .setTitleRes(titleRes)
                .setRightItemTextRes(R.string.save_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickSave();
                    }
                })));

    }

    private void initContentView() {
        Intent bundle = getIntent();
        count = bundle.getIntExtra("count", 0);
        countTV = (TextView)findViewById(R.id.tv_count);
        // With no limit the counter starts at "0/0". The watcher skips updates when count is 0, so
        // only prefilled text changes it.
        countTV.setText("0/" + count);
        int hintRes = bundle.getIntExtra("hintRes", 0);
        String content = bundle.getStringExtra("value");
        contentET = (EditText)findViewById(R.id.et_content);
        // The filter is applied only when a count is given; count 0 means unlimited.
        if (count != 0) {
            contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        }

        if (hintRes != 0) {
            contentET.setHint(hintRes);
        }
        if (!TextUtils.isEmpty(content)) {
            contentET.setText(content);
            // The watcher is added only below, so this setText does not update the counter and it
            // is set by hand. For example, a limit of 200 and starting text "hello" give "5/200".
            countTV.setText(content.length() + "/" + count);
        }
        contentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback's own count parameter hides the field, so the field is reached
                // through MultiLineEditActivity.this.
                if (MultiLineEditActivity.this.count != 0) {
                    countTV.setText(s.length() + "/" + MultiLineEditActivity.this.count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void clickSave() {
        Intent bundle = getIntent();
        int resultCode = bundle.getIntExtra("resultCode", 0);
        String key = bundle.getStringExtra("key");
        // An empty field keeps the screen open and shows a hint toast.
        if (TextUtils.isEmpty(contentET.getText())) {
            ToastUtil.show(this, R.string.me_profile_edit_hint_text);
        } else {
            Intent resultBundle = new Intent();
            resultBundle.putExtra("resultCode", resultCode);
            // Passed through unchanged, or false when the extra is absent.
            resultBundle.putExtra("isEdit", bundle.getBooleanExtra("isEdit", false));
            resultBundle.putExtra("value", contentET.getText().toString());
            resultBundle.putExtra("key", key);
            // Without a "resultCode" extra the result code is 0.
            setResult(resultCode, resultBundle);
            finish();
        }
    }
}
