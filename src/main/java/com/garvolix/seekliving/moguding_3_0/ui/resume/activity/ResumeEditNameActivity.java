/*
 * Edits one line of text described by an EditDto from the caller: title, hint, starting content
 * and a length limit. bindUI reads the DTO and applies it. The save button checks the text as a
 * phone number, email or URL when the DTO type is 2, 1 or 3, and on success returns a new EditDto
 * holding the text and type under result code 16.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.utils.EditTextWatcher;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EditDto;
import com.garvolix.seekliving.moguding_3_0.utils.RexUtils;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;

public class ResumeEditNameActivity extends BaseXActivity {


    @BindView(R.id.mInputEt)
    ClearEditText mInputEt;
    /**
     * Looked up with findViewById in bindUI rather than by annotation. bindEvent sets its click
     * listener, so the lookup must have happened by then.
     */
    private TextView mSaveTv;
    @BindView(R.id.mMaxLenTv)
    TextView mMaxLenTv;

    private int maxLen;

    @BindView(R.id.mCurrentWordTv)
    TextView mCurrentWordTv;
    @BindView(R.id.mTipTv)
    TextView mTipTv;
    @BindView(R.id.mTitleBar)
    TextView mTitleBar;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    private EditDto mEditDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_edit_name_layout;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mBackImg.setOnClickListener((v) -> finish());
        mSaveTv.setOnClickListener((v) -> {
            String contentString = mInputEt.getText().toString();
            EditDto tipDto = new EditDto();
            // With no DTO, a tap saves nothing and the screen stays open.
            if (mEditDto == null)return;
            // A type other than 1, 2 or 3 skips validation, so any text, including an empty one,
            // is returned.
            if (mEditDto.getType() == 2) {
                if (!RexUtils.isMobile(contentString)) {
                    mTipTv.setVisibility(View.VISIBLE);
                    mTipTv.setText("手机号格式有误");
                    // A failed phone check also switches the keyboard to phone input before the
                    // user retries.
                    mInputEt.setInputType(InputType.TYPE_CLASS_PHONE);
                    return;
                }
            } else if (mEditDto.getType() == 1){
                if (!RexUtils.isEmail(contentString)) {
                    mTipTv.setVisibility(View.VISIBLE);
                    mTipTv.setText("邮件格式有误");
                    return;
                }
            }else if (mEditDto.getType()== 3){
                if (!RexUtils.isHttpUrl(contentString)) {
                    mTipTv.setVisibility(View.VISIBLE);
                    mTipTv.setText("网址格式有误");
                    return;
                }
            }

            Intent intent = new Intent();
            tipDto.setContent(contentString);
            tipDto.setType(mEditDto.getType());
            intent.putExtra("intent_data_key", tipDto);
            // Callers must check for result code 16. The returned DTO carries only content and
            // type.
            setResult(16, intent);
            finish();
        });
    }

    /**
     * setFilters replaces every existing filter with one LengthFilter. A limit of 20 shows "/20"
     * and blocks input past 20 characters.
     */
    public void setMaxLength(int maxLength) {
        maxLen = maxLength;
        mMaxLenTv.setText("/"+maxLen);
        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mSaveTv = (TextView) findViewById(R.id.mSaveTv);
        mSaveTv.setText("保存");
        mSaveTv.setVisibility(View.VISIBLE);
        mInputEt.addTextChangedListener(new EditTextWatcher(mCurrentWordTv));
        //获取内容
        mEditDto = (EditDto) getIntent().getSerializableExtra("intent_data_key");
        // Without a DTO, the title, hint, text and length limit keep their layout defaults.
        if (mEditDto == null) return;
        // The limit is applied before the starting text is set, so content longer than maxLength
        // is cut. A 25-character value with a limit of 20 shows its first 20 characters.
        setMaxLength(mEditDto.maxLength);
        mMaxLenTv.setText("/"+mEditDto.maxLength);
        mTitleBar.setText(mEditDto.getTitle());
        mInputEt.setHint(mEditDto.getHint());
        mInputEt.setText(mEditDto.getContent());
    }
}
