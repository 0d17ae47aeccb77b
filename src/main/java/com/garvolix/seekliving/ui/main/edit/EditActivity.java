/*
 * Edits one line of text for a caller and hands it back. Intent extras set the title resource, a
 * maximum length ("count"), a hint resource and the starting text ("value"). Save closes the
 * keyboard and, if the field is not empty, returns the text and the caller's "key" under the
 * caller's "resultCode". The back arrow closes the screen without setting a result.
 */
package com.garvolix.seekliving.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

@SuppressLint("NewApi")
public class EditActivity extends BaseActivity {

    private EditText contentET;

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
        return R.layout.activity_edit_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        // Used when the "title" extra is missing or 0.
        int titleRes = R.string.me_profile_edit_text;
        Intent bundle = getIntent();
        if (bundle != null) {
            int res = bundle.getIntExtra("title", 0);
            if (res != 0) {
                titleRes = res;
            }
        }
        replaceFragment(R.id.fl_me_profile_edit_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditActivity.this.finish();
                    }
                })
                .setTitleRes(titleRes)
                .setRightItemTextRes(R.string.me_profile_save_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickSave();
                    }
                })));

    }

    private void initContentView() {
        int count = getIntent().getIntExtra("count", 0);
        Intent bundle = getIntent();
        int hintRes = bundle.getIntExtra("hintRes", 0);
        String content = bundle.getStringExtra("value");
        contentET = (EditText)findViewById(R.id.et_content);
        // A count of 0 means no length limit.
        if (count != 0) {
            contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        }
        if (hintRes != 0) {
            contentET.setHint(hintRes);
        }
        // Null and empty starting text both leave the field as it is.
        if (!TextUtils.isEmpty(content)) {
            contentET.setText(content);
        }
    }

    private void clickSave() {
        Tools.closeKeyBoard(this);
        Intent bundle = getIntent();
        // With no "resultCode" extra this is 0, the same value as Activity.RESULT_CANCELED.
        int resultCode = bundle.getIntExtra("resultCode", 0);
        String key = bundle.getStringExtra("key");
        // Empty input keeps the screen open with a hint toast instead of returning a result.
        if (TextUtils.isEmpty(contentET.getText())) {
            ToastUtil.show(this, R.string.me_profile_edit_hint_text);
        } else {
            Intent resultBundle = new Intent();
            resultBundle.putExtra("resultCode", resultCode);
            resultBundle.putExtra("value", contentET.getText().toString());
            // The key is passed back unchanged so the caller can tell which field was edited.
            resultBundle.putExtra("key", key);
            setResult(resultCode, resultBundle);
            finish();
        }
    }
}
