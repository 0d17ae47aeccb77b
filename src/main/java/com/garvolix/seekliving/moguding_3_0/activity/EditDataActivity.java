/*
 * Edits one text value for a caller and hands it back as a result. The intent supplies the current
 * value as "edit_date" and its kind as "edit_type". The kind "edit_urgency_mobile" switches to a
 * number keyboard and a different title. Save checks the text, returns it under "editDate" with
 * Constant.EDIT_RESULT_CODE and closes the screen. Back closes without setting a result.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.XEditText;

public class EditDataActivity extends XActivity {


    @BindView(R.id.et_clearEditText)
    XEditText clearEditText;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String edit_date;
    /**
     * Only "edit_urgency_mobile" and "edit_email" change behaviour. Any other value, or none,
     * allows any non-empty text.
     */
    private String edit_type;//编辑类型

    @Override
    public void initData(Bundle savedInstanceState) {
        //本页面分类
        edit_type = getIntent().getStringExtra("edit_type");
        //值
        edit_date = getIntent().getStringExtra("edit_date");

        // The empty check comes first, so a missing kind skips the title and keyboard change.
        if (!TextUtils.isEmpty(edit_type)) {
            if ( edit_type.equals("edit_urgency_mobile")) {
                //手机号
                clearEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText(R.string.title_urgency_mobile);
            }
        }

        String edit_date =  getIntent().getStringExtra("edit_date");
        // The field starts with the passed value; if none was passed it is given null.
        clearEditText.setText(edit_date);
    }

    @OnClick({R.id.icon_nav,R.id.tv_save_edit_data})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.icon_nav: // 返回
                finish();
                break;

            case R.id.tv_save_edit_data: //保存
                String editDate = clearEditText.getText().toString();
                // checkEditData returns true to reject. In that case a toast has already been
                // shown and the screen stays open.
                if (checkEditData(editDate)) return;
                Intent intent = new Intent();
                intent.putExtra("editDate", editDate);
                setResult(Constant.EDIT_RESULT_CODE, intent);
                finish();
                break;
        }
    }

    /**
     * Empty text is rejected for every kind; for example, saving "" shows the empty toast and
     * returns true. After that, only the phone or email kind adds a format check.
     */
    private boolean checkEditData(String editDate) {

        if (TextUtils.isEmpty(editDate)){

            ToastUtil.show(MyApp.getContext(),"保存资料不能为空");
            return true;
        }

        if (!TextUtils.isEmpty(edit_type) && edit_type.equals("edit_urgency_mobile")){

            if (!StringUtil.isMobileNO(editDate)) {
                ToastUtil.show(MyApp.getContext(),"手机号码格式不正确");
                return true;
            }
        }
        if (!TextUtils.isEmpty(edit_type) && edit_type.equals("edit_email")){

            if (!StringUtil.isEmail(editDate)) {
                ToastUtil.show(MyApp.getContext(),"邮箱格式不正确");
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_data;
    }

    @Override
    public Object newP() {
        return null;
    }
}
