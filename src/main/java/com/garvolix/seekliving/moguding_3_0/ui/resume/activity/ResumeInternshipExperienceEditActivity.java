/*
 * Edits a single experience description. The title, hint and current text arrive as intent extras,
 * and the text is shown in an input with a live counter. Save sends the typed text back to the
 * caller with result code 18 and then closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.utils.EditTextWatcher;

/**
 * 实习经验描述编辑 Activity
 */
public class ResumeInternshipExperienceEditActivity extends BaseXActivity {

    @BindView(R.id.mTitleBar)
    public TextView mTitleBar;

    /**
     * 返回键
     */
    @BindView(R.id.mBackImg)
    public ImageView mBackImg;

    /**
     * 保存
     */
    @BindView(R.id.mSaveTv)
    public TextView mSaveTv;

    @BindView(R.id.mDescriptionEt)
    public EditText mDescriptionEt;

    @BindView(R.id.mTotalCountTv)
    public TextView mTotalCountTv;

    @BindView(R.id.mCurrentCountTv)
    public TextView mCurrentCountTv;

    @BindView(R.id.mDescriptionTextTv)
    public TextView mDescriptionTextTv;

    String hint = null;
    String title = null;
    private String descStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_internship_experience_edit_layout;
    }


    @Override
    public void bindUI(View mRootView) {
        super.bindUI(mRootView);

        mSaveTv.setVisibility(View.VISIBLE);
        mSaveTv.setText("保存");

        // Any of the three extras may be absent, so each one is checked for null before use and
        // the views keep whatever they already had.
        title = getIntent().getStringExtra("intent_data_key");
        hint = getIntent().getStringExtra("intent_data_key2");
        descStr = getIntent().getStringExtra("intent_data_key3");


        // The watcher is attached before the prefill below, so setting the existing description
        // also goes through the watcher tied to the current-count view.
        mDescriptionEt.addTextChangedListener(new EditTextWatcher(mCurrentCountTv));

        if (title != null) {
            mDescriptionTextTv.setText(title);
        }

        if (hint != null) {
            mDescriptionEt.setHint(hint);
        }

        // isEmpty covers both null and an empty string, so only real text is prefilled.
        if (!TextUtils.isEmpty(descStr)) {
            mDescriptionEt.setText(descStr);
        }
    }

    @Override
    public void bindEvent() {

        // Back closes without calling setResult, so no description is sent to the caller.
        mBackImg.setOnClickListener(v -> finish());

        mSaveTv.setOnClickListener(v -> {
            // A field left empty is returned as an empty string, not null.
            String mDescription = mDescriptionEt.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("intent_data_key", mDescription);
            setResult(18, intent);
            finish();
        });


    }


}
