/*
 * Fills the top header row of a detail list with an avatar, a nickname, a department line, an
 * audit-state block and a title bar. getView reuses a ViewHolder kept in the row view's tag and
 * sets every widget from the six constructor values. It resets each widget on every call, because
 * recycled rows carry old content. auditStatus and type together decide whether the audit block
 * and its tip show, and auditStatus alone picks the status icon.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport.item;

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
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class EmploymentReportDetailHeadItem extends BaseAdapterItem {

    private String headimg;
    private String nickname;
    private int titleRes;
    /**
     * Nullable. A null value is treated like status 2 for the audit block, while the icon switch
     * maps it to 0 and hides the icon.
     */
    private Integer auditStatus;
    private String academeName;
    /**
     * Must be non-null whenever auditStatus is null or 2, because getView calls equals on it in
     * those branches.
     */
    private String type;

    /**
     * The parameter order (auditStatus before type, titleRes after type) differs from the field
     * order, so callers must follow this signature.
     */
    public EmploymentReportDetailHeadItem(String headimg, String nickname, Integer auditStatus, String type, int titleRes, String academeName) {
        super();
        this.headimg = headimg;
        this.nickname = nickname;
        this.auditStatus = auditStatus;
        this.type= type;
        this.titleRes = titleRes;
        this.academeName = academeName;
    }

    @Override
    public View getView(Context context, final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_post_detail_head, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar loads only for a non-empty path that is not one of the two placeholder paths;
        // it is requested at 50dp converted to pixels. Otherwise the default image is set
        // explicitly so a recycled row does not keep someone else's avatar.
        if (!StringUtil.isEmpty(headimg) && !headimg.equals("/upload/null") && !headimg.equals("/upload/") ) {
            ImageLoaderUtil.getInstance().displayImage(context,
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(context,50)),
                    holder.head_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            holder.head_img_iv.setImageResource(R.drawable.head_default);
        }

        if (!StringUtil.isEmpty(nickname)) {
            holder.nickname_tv.setText(nickname);
        } else {
            holder.nickname_tv.setText("");
        }
        // Hidden by default and shown only when a department name exists, prefixed with the "院系："
        // label.
        holder.real_name_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(academeName)) {
            holder.real_name_tv.setVisibility(View.VISIBLE);
            holder.real_name_tv.setText("院系："+academeName);
        } else {
            holder.real_name_tv.setText("");
        }

        // For example, status 2 with type "auditStudent" shows the block without the tip; status 2
        // with any other type shows both; status 1 or 3 hides the whole block.
        if (auditStatus != null) {
            if (auditStatus == 2) {
                holder.audit_state_ll.setVisibility(View.VISIBLE);
                if(type.equals("audit") || type.equals("auditStudent") || type.equals("auditUpdate")){//老师
                    holder.audit_tips_tv.setVisibility(View.GONE);
                }else{
                    holder.audit_tips_tv.setVisibility(View.VISIBLE);//带审核，等待工作流
                }
            } else {
                holder.audit_state_ll.setVisibility(View.GONE);
            }
        } else {
            holder.audit_state_ll.setVisibility(View.VISIBLE);
            if(type.equals("audit") || type.equals("auditStudent") || type.equals("auditUpdate")){//老师
                holder.audit_tips_tv.setVisibility(View.GONE);
            }else{
                holder.audit_tips_tv.setVisibility(View.VISIBLE);//带审核，等待工作流
            }
        }
        // Null is mapped to 0 before unboxing. 1 shows the approve icon, 3 shows the unapprove
        // icon, and 0, 2 or any other value hides the icon.
        switch (auditStatus == null ? 0 : auditStatus) {
            case 1:
            holder.audit_state_iv.setVisibility(View.VISIBLE);
            holder.audit_state_iv.setImageResource(R.drawable.post_approve_icon);
                break;
            case 3:
                holder.audit_state_iv.setVisibility(View.VISIBLE);
                holder.audit_state_iv.setImageResource(R.drawable.post_unapprove_icon);
                break;
            default:
                holder.audit_state_iv.setVisibility(View.GONE);
                break;
        }
        // titleRes is a string resource id, so setText(int) resolves it rather than printing the
        // number.
        holder.tv_title.setText(titleRes);
        holder.title_ll.setBackgroundResource(R.color.app_bg_color);

        return convertView;
    }

    /**
     * Caches the findViewById lookups for one inflated header layout so recycled rows skip the
     * search.
     */
    class ViewHolder {

        CircleImageView head_img_iv;
        TextView nickname_tv;
        TextView real_name_tv;
        LinearLayout audit_state_ll;
        TextView audit_state_tv;
        TextView audit_tips_tv;
        ImageView audit_state_iv;
        View title_ll;
        TextView tv_title;

        public ViewHolder(View view) {
            head_img_iv = (CircleImageView) view.findViewById(R.id.head_img_iv);
            nickname_tv = (TextView) view.findViewById(R.id.nickname_tv);
            real_name_tv = (TextView) view.findViewById(R.id.real_name_tv);
            audit_state_ll = (LinearLayout) view.findViewById(R.id.audit_state_ll);
            audit_state_tv = (TextView) view.findViewById(R.id.audit_state_tv);
            audit_tips_tv = (TextView) view.findViewById(R.id.audit_tips_tv);
            title_ll = view.findViewById(R.id.title_ll);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            audit_state_iv = (ImageView) view.findViewById(R.id.audit_state_iv);
        }
    }
}
