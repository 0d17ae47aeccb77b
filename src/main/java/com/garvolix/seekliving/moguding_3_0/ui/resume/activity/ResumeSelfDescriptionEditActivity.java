/*
 * Reuses the internship-experience description editor to edit either the self description or the
 * hobbies text and save it on the server. bindUI reads the type and the current text from the
 * intent and relabels the inherited title, label and input. bindEvent runs the base wiring first
 * and then gives the save button a new click handler, which sends the text to one of two update
 * calls chosen by type. On success the screen returns RESULT_OK and closes; on any failure it
 * stays open and shows a toast.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;

/**
 * Edits the resume's self description (intent_data_key 0) or hobbies (1) with the text editor
 * screen and saves it on the server. intent_data_key2 is the current text.
 */
public class ResumeSelfDescriptionEditActivity extends ResumeInternshipExperienceEditActivity {
    private int type;

    @Override
    public void bindUI(View mRootView) {
        super.bindUI(mRootView);
        // Only 0 selects the self description; 1 or any other value is treated as hobbies, and a
        // missing extra defaults to 0.
        type = getIntent().getIntExtra("intent_data_key", 0);
        String content = getIntent().getStringExtra("intent_data_key2");
        String name = type == 0 ? "自我描述" : "兴趣爱好";
        mTitleBar.setText(name);
        mDescriptionTextTv.setText(name);
        mDescriptionEt.setHint("请输入" + name);
        // A missing text extra shows an empty field rather than the text "null".
        mDescriptionEt.setText(content == null ? "" : content);
    }

    @Override
    public void bindEvent() {
        // The base's bindEvent must run first: setOnClickListener keeps a single listener, so
        // setting it afterwards makes this save handler replace whatever the base put on mSaveTv.
        super.bindEvent();
        mSaveTv.setOnClickListener(v -> {
            String text = mDescriptionEt.getText().toString();
            UIListener<String> listener = new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        ToastUtils.showShort("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Shows the server's own message when the response carries one, otherwise
                        // a generic failure text.
                        ToastUtils.showShort(TextUtils.isEmpty(result) ? "保存失败" : result);
                    }
                }

                @Override
                public void callFailBack(int errorNo, String strMsg, Throwable t) {
                    // A transport-level failure always shows the generic text and keeps the screen
                    // open for another try.
                    ToastUtils.showShort("保存失败");
                }
            };
            if (type == 0) {
                GongXueYunApi.getInstance().updateSelfDescription(text, listener);
            } else {
                GongXueYunApi.getInstance().updateHobbyData(text, listener);
            }
        });
    }
}
