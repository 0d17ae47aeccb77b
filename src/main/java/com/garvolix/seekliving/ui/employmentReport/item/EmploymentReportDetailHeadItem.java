/*
 * Draws the header block of an employment report detail list: avatar, nickname, a real name taken
 * from the labels, an audit-state area with an optional tip, an audit badge, and a section title.
 * Every value is fixed at construction, and getView only reads it. The type field decides,
 * together with the audit status, whether the tip text appears.
 */
package com.garvolix.seekliving.ui.employmentReport.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

public class EmploymentReportDetailHeadItem extends BaseAdapterItem {

    private String headimg;// 用户头像
    private String nickname;// 用户昵称
    private String auditStatus;// 审核状态
    /**
     * Compared against "audit", "auditStudent" and "auditUpdate" to hide the audit tip for those
     * entries.
     */
    private String type;// 区分不同角色身份
    /**
     * A string resource id, passed to setText in getView.
     */
    private int titleRes;// title标题
    private List<String> lables; // 标签

    /**
     * The labels list is stored by reference, so later changes the caller makes to it show up on
     * the next getView.
     */
    public EmploymentReportDetailHeadItem(String headimg, String nickname,
                                String auditStatus, String type, int titleRes,List<String> lables) {
        this.headimg = headimg;
        this.nickname = nickname;
        this.auditStatus = auditStatus;
        this.type = type;
        this.titleRes = titleRes;
        this.lables = lables;
    }

    @Override
    public View getView(Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_post_detail_head, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same placeholder paths as the list rows fall back to head_default; here the avatar
        // is sized for 50dp.
        if (StringUtils.isEmpty(headimg) || headimg.equals("/upload/null")
                || headimg.equals("/upload/")) {
            holder.head_img_iv.setImageResource(R.drawable.head_default);
        } else {
            ImageLoaderUtil
                    .getInstance()
                    .displayImage(
                            context,
                            ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                                    headimg, Tools.dip2px(context, 50)),
                            holder.head_img_iv,
                            ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        if (!StringUtils.isEmpty(nickname)) {
            holder.nickname_tv.setText(nickname);
        } else {
            holder.nickname_tv.setText("");
        }
        // Only the realName label is read here, using the same regex check and the text after "$",
        // so "realName$A" shows "真名：A".
        String realName = "";
        if (lables != null && lables.size() > 0) {
            for (String str : lables) {
                if (StringUtils.isInputFromatCorrect(str,
                        StringUtils.schoolTag_REGEX)) {
                    if (str.indexOf("realName") == 0) {
                        String namer[] = str.split("\\$");
                        realName = namer[1];
                    }
                }
            }
        }
        // Hidden first and shown only when a real name was found; otherwise the text is also
        // cleared.
        holder.real_name_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(realName)) {
            holder.real_name_tv.setVisibility(View.VISIBLE);
            holder.real_name_tv.setText("真名：" + realName);
        } else {
            holder.real_name_tv.setText("");
        }

        // 状态为空或为2时显示审核状态布局，审核类入口不显示提示
        if (!StringUtils.isEmpty(auditStatus)) {
            // Worked cases: status "1" hides the whole area; status "2" or an empty status with
            // type "audit" shows the area without the tip; the same with any other type shows the
            // tip as well.
            if (auditStatus.equals("2")) {
                holder.audit_state_ll.setVisibility(View.VISIBLE);
                if (type.equals("audit") || type.equals("auditStudent")
                        || type.equals("auditUpdate")) {
                    holder.audit_tips_tv.setVisibility(View.GONE);
                } else {
                    holder.audit_tips_tv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.audit_state_ll.setVisibility(View.GONE);
            }
        } else {
            holder.audit_state_ll.setVisibility(View.VISIBLE);
            if (type.equals("audit") || type.equals("auditStudent")
                    || type.equals("auditUpdate")) {
                holder.audit_tips_tv.setVisibility(View.GONE);
            } else {
                holder.audit_tips_tv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 审核状态：1审核通过，3审核不通过，其余不显示标识
         */
        switch (auditStatus == null ? "" : auditStatus) {
            // A null status was mapped to the empty string, so it reaches the default branch and
            // hides the badge instead of throwing.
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
        // The int overload resolves titleRes as a string resource; the title background is set on
        // every bind.
        holder.tv_title.setText(titleRes);
        holder.title_ll.setBackgroundResource(R.color.app_bg_color);
        return convertView;
    }

    /**
     * Caches the header's child views; audit_state_tv is looked up but getView does not write to
     * it.
     */
    class ViewHolder {
        CircleImageView head_img_iv;// 头像
        TextView nickname_tv;// 昵称
        TextView real_name_tv;
        ImageView audit_state_iv;// 审核图片标识

        LinearLayout audit_state_ll;// 审核状态布局
        TextView audit_state_tv;// 审核状态说明
        TextView audit_tips_tv;// 审核说明

        View title_ll;// 头布局
        TextView tv_title;// 头布局标题

        public ViewHolder(View convertView) {
            head_img_iv = (CircleImageView) convertView
                    .findViewById(R.id.head_img_iv);
            nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
            real_name_tv = (TextView) convertView
                    .findViewById(R.id.real_name_tv);
            audit_state_ll = (LinearLayout) convertView
                    .findViewById(R.id.audit_state_ll);
            audit_state_tv = (TextView) convertView
                    .findViewById(R.id.audit_state_tv);
            audit_tips_tv = (TextView) convertView
                    .findViewById(R.id.audit_tips_tv);
            title_ll = (View) convertView.findViewById(R.id.title_ll);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            audit_state_iv = (ImageView) convertView
                    .findViewById(R.id.audit_state_iv);
        }
    }

}
