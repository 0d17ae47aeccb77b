/*
 * Lets the user pick a student or teacher role and opens IdentitySearchAuthActivity with that
 * role's value under "flag_type" and the "isRebind" flag from the launching intent. The nav icon
 * just closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;

/**
 * @function 身份认证
 */
public class IdentityAuthActivity extends XActivity {

    private Bundle bundle;
    private boolean isRebind;
    @BindView(R.id.rl_student)
    RelativeLayout rlStudent;
    @BindView(R.id.rl_teacher)
    RelativeLayout rlTeacher;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra reads as false. The value is only passed on unchanged to the next
        // screen.
        isRebind = getIntent().getBooleanExtra("isRebind", false);
    }

    @OnClick({R.id.rl_student,R.id.rl_teacher,R.id.icon_nav})
    public void onEventClick(View view) {
        // A new Bundle is made on every click, so extras from an earlier click never carry over to
        // the next launch.
        bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_student://学生身份

                bundle.putString("flag_type", RoleTypeEnum.STUDENT.getValue());
                bundle.putBoolean("isRebind", isRebind);
                launch(IdentitySearchAuthActivity.class, bundle);
                break;
            case R.id.rl_teacher://教师身份

                bundle = new Bundle();
                bundle.putString("flag_type", RoleTypeEnum.TEACHER.getValue());
                bundle.putBoolean("isRebind", isRebind);
                launch(IdentitySearchAuthActivity.class, bundle);
                break;

            // Closes this screen without launching anything.
            case R.id.icon_nav:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_auth;
    }

    /**
     * This screen has no presenter, so null is returned.
     */
    @Override
    public Object newP() {
        return null;
    }
}
