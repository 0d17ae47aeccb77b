/*
 * Binds the profile-details row for a user: getView inflates or reuses
 * layout_item_userdetails_info, keeps its children in a ViewHolder tag, and fills the mogu number,
 * phone, school, verification icon, department, account age and a flow of tag labels. The type
 * string "me" switches the row between own-profile mode (edit label, no call icon) and viewing
 * another user. School and department names come from the constructor rather than from the entity.
 * Taps on the edit area, and for other users on the phone row, go through
 * OnActionUserDetailsInfoListener, which is checked for null at click time.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UserDetailsInfoItem extends BaseAdapterItem {

    private UserInfoEntity userInfoObj;
    /**
     * getView calls equals on this value, so it must not be null; "me" selects own-profile mode.
     */
    private String type = "";
    private String schoolName = "";
    private String departmentName = "";
    private OnActionUserDetailsInfoListener onActionUserDetailsInfoListener;

    public UserDetailsInfoItem(UserInfoEntity userInfo, String type, String schoolName, String departmentName) {
        this.userInfoObj = userInfo;
        this.type = type;
        this.schoolName = schoolName;
        this.departmentName = departmentName;
    }

    public void setOnActionUserDetailsInfoListener(OnActionUserDetailsInfoListener onActionUserDetailsInfoListener) {
        this.onActionUserDetailsInfoListener = onActionUserDetailsInfoListener;
    }

    /**
     * Uses the same view-holder reuse as the other adapter items. Because a recycled view keeps
     * its old state, most values below are written on both the present and the missing branch, or
     * the view is reset before use.
     */
    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_userdetails_info, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.profile_edit_ll = (LinearLayout) convertView
                    .findViewById(R.id.profile_edit_ll);
            viewHolder.profile_edit_tv = (TextView) convertView
                    .findViewById(R.id.profile_edit_tv);
            viewHolder.mogu_no_tv = (TextView) convertView
                    .findViewById(R.id.mogu_no_tv);
            viewHolder.phone_tv = (TextView) convertView
                    .findViewById(R.id.phone_tv);
            viewHolder.phone_iv = (ImageView) convertView
                    .findViewById(R.id.phone_iv);
            viewHolder.phone_tr = (TableRow) convertView
                    .findViewById(R.id.phone_tr);
            viewHolder.school_tv = (TextView) convertView
                    .findViewById(R.id.school_tv);
            viewHolder.auth_state_iv = (ImageView) convertView
                    .findViewById(R.id.auth_state_iv);
            viewHolder.department_t_tr = (TableRow) convertView
                    .findViewById(R.id.department_t_tr);
            viewHolder.department_t_tv = (TextView) convertView
                    .findViewById(R.id.department_t_tv);
            viewHolder.app_age_tv = (TextView) convertView
                    .findViewById(R.id.app_age_tv);
            viewHolder.my_lable_flow = (FlowLayout) convertView
                    .findViewById(R.id.my_lable_flow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Own profile shows edit_text on the action area; any other type shows look_details_text.
        if (type.equals("me")) {
            viewHolder.profile_edit_tv.setText(R.string.edit_text);
        } else {
            viewHolder.profile_edit_tv.setText(R.string.look_details_text);
        }

        // 蘑菇号
        String moguNo = userInfoObj.getMoguNo();
        // A missing value falls back to not_available_text, so a reused row never shows an earlier
        // user's number.
        if (!StringUtil.isEmpty(moguNo)) {
            viewHolder.mogu_no_tv.setText(moguNo);
        } else {
            viewHolder.mogu_no_tv
                    .setText(R.string.not_available_text);
        }

        // 手机
        String phoneNumber = userInfoObj.getPhone();
        if (!StringUtil.isEmpty(phoneNumber)) {
            viewHolder.phone_tv.setText(phoneNumber);
        } else {
            viewHolder.phone_tv
                    .setText(R.string.not_available_text);
        }
        // Own profile hides the call icon and attaches no phone-row handler.
        if (type.equals("me")) {
            viewHolder.phone_iv.setVisibility(View.GONE);
        } else {
            viewHolder.phone_iv.setVisibility(View.VISIBLE);
            String shareMobile = "1";
            if (!StringUtil.isEmpty(shareMobile) && shareMobile.equals("0")) {
                viewHolder.phone_iv.setImageResource(R.drawable.cannot_call_phone);
            } else if (!StringUtil.isEmpty(shareMobile)
                    && shareMobile.equals("1")) {
                viewHolder.phone_iv.setImageResource(R.drawable.call_phone);
            }
            // The whole phone row, not only the icon, forwards taps to onClickPhoneImage.
            viewHolder.phone_tr.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onActionUserDetailsInfoListener) {
                        onActionUserDetailsInfoListener.onClickPhoneImage();
                    }
                }
            });
        }

        // 学校
        if (!StringUtil.isEmpty(schoolName)) {
            // An empty school name clears the text instead of leaving the previous row's value.
            viewHolder.school_tv.setText(schoolName);
        } else {
            viewHolder.school_tv.setText("");
        }
        String userType = userInfoObj.getUserType();
        // An empty type, or one exactly equal to the PROFILE value, gets my_icon_disattest. Any
        // other type gets my_icon_attest, including one that only contains PROFILE among other
        // roles.
        if (StringUtil.isEmpty(userType)
                || userType.equals(RoleTypeEnum.PROFILE
                .getValue())) {
            viewHolder.auth_state_iv
                    .setImageResource(R.drawable.my_icon_disattest);
        } else {
            viewHolder.auth_state_iv
                    .setImageResource(R.drawable.my_icon_attest);
        }

        // 院系
        viewHolder.department_t_tr.setVisibility(View.GONE);
        // The row is reset to GONE above and shown only for types that contain the teacher value.
        // A missing department name shows not_available_text.
        if (!StringUtil.isEmpty(userType)
                && userType
                .contains(RoleTypeEnum.TEACHER.getValue())) {
            viewHolder.department_t_tr.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(departmentName)) {
                viewHolder.department_t_tv.setText(departmentName);
            } else {
                viewHolder.department_t_tv
                        .setText(R.string.not_available_text);
            }

        }

        // 蘑菇龄
        String moguAge = userInfoObj.getMoguAge();
        if (!StringUtil.isEmpty(moguAge)) {
            viewHolder.app_age_tv.setText(moguAge);
        } else {
            viewHolder.app_age_tv.setText(R.string.not_available_text);
        }

        // tagarray is split on commas with limit -1, so trailing empty fields are kept; for
        // example "a,b," yields "a", "b" and "". Each piece is tested against
        // StringUtil.schoolTag_REGEX, and only pieces that do not match it are kept as display
        // labels.
        List<String> schoolSelected = new ArrayList<String>();
        String tagarray = userInfoObj.getTagarray();
        if (!StringUtils.isEmpty(tagarray)){
            String[] array = tagarray.split(",", -1);
            schoolSelected.clear();
            for (String item : array) {
                boolean isRightTag = StringUtil.isInputFromatCorrect(item,
                        StringUtil.schoolTag_REGEX);
                if (!isRightTag) {
                    schoolSelected.add(item);
                }
            }
        } else {
            schoolSelected.clear();
        }

        // 标签数据
        if (schoolSelected.size() > 0) {
            viewHolder.my_lable_flow.removeAllViews();
            for (String item : schoolSelected) {
                TextView lableView = addNormalLableView(context, item);
                viewHolder.my_lable_flow.addView(lableView);
            }
        } else {
            viewHolder.my_lable_flow.removeAllViews();
            TextView lableView = addNormalLableView(context, "还没有标签");
            viewHolder.my_lable_flow.addView(lableView);
        }

        // Taps on the edit area go to onClickInfoMore in both own-profile and other-user mode.
        viewHolder.profile_edit_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onActionUserDetailsInfoListener) {
                    onActionUserDetailsInfoListener.onClickInfoMore();
                }
            }
        });
        return convertView;
    }

    /**
     * Builds one label but does not attach it; the caller adds it to the flow. The label is
     * wrap-content, with black 13sp text (single-argument setTextSize uses sp), 5dp side and 3dp
     * vertical padding converted by Tools.dip2px, a gray_rounded_bg background, centred text and
     * the string tag "false".
     */
    private TextView addNormalLableView(Context context,String lableName) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setLayoutParams(layoutParams);
        tv.setClickable(true);
        tv.setText(lableName);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(13);
        tv.setTag("false");
        int sidePadding = Tools.dip2px(context, 5);
        int topPadding = Tools.dip2px(context, 3);
        tv.setPadding(sidePadding, topPadding, sidePadding, topPadding);
        tv.setBackgroundResource(R.drawable.gray_rounded_bg);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Holds the child views looked up once per inflated layout, so rebinding a reused view skips
     * findViewById.
     */
    class ViewHolder {
        LinearLayout profile_edit_ll;
        TextView profile_edit_tv;
        TextView mogu_no_tv;
        TextView phone_tv;
        ImageView phone_iv;
        TableRow phone_tr;
        TextView school_tv;
        ImageView auth_state_iv;
        TableRow department_t_tr;
        TextView department_t_tv;
        TextView app_age_tv;
        FlowLayout my_lable_flow;
    }

    /**
     * Tap callbacks for the details row; each fires only when a listener has been set.
     */
    public interface OnActionUserDetailsInfoListener {
        void onClickPhoneImage();

        void onClickInfoMore();
    }
}
