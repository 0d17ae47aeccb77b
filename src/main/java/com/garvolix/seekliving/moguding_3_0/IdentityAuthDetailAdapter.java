/*
 * Binds each string in the list as a row label and fills that row's value from the organisation
 * data, chosen by the label and the user type. Name, school and department are filled for any user
 * type. Teacher rows add the staff number and a fixed "老师" identity. Student rows add major, major
 * direction, class, student number, grade and a fixed "学生" identity. Every value goes through
 * identityData, which shows "未填写" for missing text.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.OrgJsonBeanModel;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;

import java.util.List;

public class IdentityAuthDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final OrgJsonBeanModel orgJson;
    private final String userType;

    public IdentityAuthDetailAdapter(@Nullable List<String> data, OrgJsonBeanModel orgJson, String userType) {
        super(R.layout.identity_auth_detail_item, data);
        this.orgJson = orgJson;
        this.userType = userType;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_identity_key, item);
        // When orgJson is null, or the label matches no branch, only the label is set, so the
        // value view keeps whatever the layout or a recycled row left in it.
        if (orgJson != null) {
            if (item.equals("姓名")) {
                identityData(helper, orgJson.getUserName());
            } else if (item.equals("学校")) {
                identityData(helper, orgJson.getSchoolName());
            } else if (item.equals("院系")) {
                identityData(helper, orgJson.getDepName());
            }
            // userType must be non-null here because equals is called on it; a type that matches
            // neither the teacher nor the student value leaves the role-specific rows unfilled.
            if (userType.equals(RoleTypeEnum.TEACHER.getValue())) {
                if (item.equals("教工号")) {
                    identityData(helper, orgJson.getTeacherNumber());
                } else if (item.equals("身份")) {
                    identityData(helper, "老师");
                }
            }
            if (userType.equals(RoleTypeEnum.STUDENT.getValue())) {
                if (item.equals("专业")) {
                    identityData(helper, orgJson.getMajorName());
                } else if (item.equals("专业方向")) {
                    identityData(helper, orgJson.getMajorField());
                } else if (item.equals("班级")) {
                    identityData(helper, orgJson.getClassName());
                } else if (item.equals("学号")) {
                    identityData(helper, orgJson.getStudentNumber());
                } else if (item.equals("年级")) {
                    identityData(helper, orgJson.getGrade());
                }else if (item.equals("身份")) {
                    identityData(helper, "学生");
                }
            }
        }

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a student with no grade shows "未填写"; the text
     * colour is set to #333333 on every bind, whichever branch ran.
     */
    public void identityData(BaseViewHolder helper, String data) {

        if (!TextUtils.isEmpty(data)) {
            helper.setText(R.id.tv_identity_value, data);
        } else {
            helper.setText(R.id.tv_identity_value, "未填写");
        }
        helper.setTextColor(R.id.tv_identity_value, Color.parseColor("#333333"));

    }
}
