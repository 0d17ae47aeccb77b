/*
 * Binds one EmploymentReportEntity into each row of layout_item_employment_list, reusing inflated
 * rows through a ViewHolder kept as the view's tag. Every text field is set on each bind, to the
 * empty string when the value is empty, so a reused row shows none of the previous entity's data.
 * The avatar falls back to a default drawable for empty or placeholder paths and is otherwise
 * loaded at a 55dp size. Labels are scanned to build a combined real-name and school line, and the
 * audit status chooses which badge icon, if any, is shown.
 */
package com.garvolix.seekliving.ui.employmentReport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.EmploymentReportEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

public class EmploymentReportListAdapter extends DefaultAdapter<EmploymentReportEntity> {

    public EmploymentReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated once and its child lookups are
        // cached in the tag, and later binds of that view only fetch the holder.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_employment_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmploymentReportEntity employmentReportEntity = (EmploymentReportEntity) getItem(position);

        String createStamp = employmentReportEntity.getCreatedStamp();
        if (!StringUtils.isEmpty(createStamp)) {
            holder.create_time_tv.setText(createStamp);
        } else {
            holder.create_time_tv.setText("");
        }

        String headImg = employmentReportEntity.getHeadimg();
        // Besides an empty value, the paths "/upload/null" and "/upload/" are treated as no image
        // and get the default head.
        if (StringUtils.isEmpty(headImg) || headImg.equals("/upload/null") || headImg.equals("/upload/")) {
            holder.head_img_iv.setImageResource(R.drawable.head_default);
        } else {
            // 55dp is turned into pixels by Tools.dip2px, and getQiniuImageSizeUrl builds the
            // sized URL from the stored path.
            ImageLoaderUtil.getInstance()
                    .displayImage(getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(getContext(), 55)),
                            holder.head_img_iv,
                            ImageLoaderUtil.getInstance().getHeaderOptions());
        }

        String nickname = employmentReportEntity.getNickname();
        if (!StringUtils.isEmpty(nickname)) {
            holder.user_name_tv.setText(nickname);
        } else {
            holder.user_name_tv.setText("");
        }


        String schoolName = "";
        String realName = "";
        // Only labels that match schoolTag_REGEX count; the prefix must sit at index 0, and the
        // part after the first "$" is taken (split escapes "$" because it takes a regex). For
        // example, "organStruct$B" gives schoolName "B", and a later label with the same prefix
        // overwrites an earlier one.
        List<String> labels = employmentReportEntity.getLable();
        if (labels != null && labels.size() > 0) {
            for (String str : labels) {
                if (StringUtils.isInputFromatCorrect(str, StringUtils.schoolTag_REGEX)) {
                    if (str.indexOf("organStruct") == 0) {
                        String nameo[] = str.split("\\$");
                        schoolName = nameo[1];
                    }
                    if (str.indexOf("realName") == 0) {
                        String namer[] = str.split("\\$");
                        realName = namer[1];
                    }
                }
            }
        }
        // Reset to GONE first because the row may be reused. With realName "A" and schoolName "B"
        // the text is "A[B]"; with only one of them, that one alone is shown; with neither, the
        // view stays hidden.
        holder.school_name_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(realName)) {
            if (!StringUtils.isEmpty(schoolName)) {
                holder.school_name_tv.setVisibility(View.VISIBLE);
                holder.school_name_tv.setText(realName + "[" + schoolName + "]");
            } else {
                holder.school_name_tv.setVisibility(View.VISIBLE);
                holder.school_name_tv.setText(realName);
            }
        } else if (!StringUtils.isEmpty(schoolName)) {
            holder.school_name_tv.setVisibility(View.VISIBLE);
            holder.school_name_tv.setText(schoolName);
        }

        String enterpriseName=employmentReportEntity.getEnterpriseName();
        if (!StringUtils.isEmpty(enterpriseName)) {
            holder.company_name_tv.setText(enterpriseName);
        } else {
            holder.company_name_tv.setText("");
        }

        String companyAddress=employmentReportEntity.getCompanyAddress();
        if (!StringUtils.isEmpty(companyAddress)) {
            holder.employment_address_tv.setText(companyAddress);
        } else {
            holder.employment_address_tv.setText("");
        }

        String employmentCategoryName=employmentReportEntity.getEmploymentCategoryName();
        if (!StringUtils.isEmpty(employmentCategoryName)) {
            holder.employment_category_tv.setText(employmentCategoryName);
        } else {
            holder.employment_category_tv.setText("");
        }


        /**
         * 审核状态：1审核通过，3审核不通过，其余不显示标识
         */
        String auditStatus = employmentReportEntity.getAuditStatus();

        // Only "1" and "3" show a badge, the approve and the unapprove icon; "0", "2" and any
        // other value hide it so a reused row loses an old badge.
        switch (auditStatus) {
            case "0":
                holder.audit_state_iv.setVisibility(View.GONE);
                break;
            case "1":
                holder.audit_state_iv.setVisibility(View.VISIBLE);
                holder.audit_state_iv.setImageResource(R.drawable.post_approve_icon);
                break;
            case "2":
                holder.audit_state_iv.setVisibility(View.GONE);
                break;
            case "3":
                holder.audit_state_iv.setVisibility(View.VISIBLE);
                holder.audit_state_iv.setImageResource(R.drawable.post_unapprove_icon);
                break;
            default:
                holder.audit_state_iv.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class ViewHolder {

        TextView create_time_tv;//时间
        CircleImageView head_img_iv;//头像
        TextView school_name_tv;//个人认证信息
        TextView user_name_tv;//用户名称
        TextView company_name_tv;//公司名称
        TextView employment_address_tv;//公司地址
        TextView employment_category_tv;//就业类别
        ImageView audit_state_iv;

        ViewHolder(View convertView) {

            create_time_tv = (TextView) convertView.findViewById(R.id.create_time_tv);
            head_img_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
            school_name_tv = (TextView) convertView.findViewById(R.id.school_name_tv);
            user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
            company_name_tv = (TextView) convertView.findViewById(R.id.company_name_tv);
            employment_address_tv = (TextView) convertView.findViewById(R.id.employment_address_tv);
            employment_category_tv = (TextView) convertView.findViewById(R.id.employment_category_tv);
            audit_state_iv = (ImageView) convertView.findViewById(R.id.audit_state_iv);
        }
    }
}
