/*
 * Renders internship posts grouped by company in a sectioned RecyclerView list. Header entries
 * show the company name, address and logo. Other entries show the fields of the PostModel they
 * wrap. Row and header layout ids are given to the constructor and passed through to the base
 * adapter.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.MyPostSectionModel;
import com.garvolix.seekliving.moguding_3_0.model.PostModel;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;

import java.util.List;

/**
 * 按企业分组的实习岗位
 */


public class SectionPostAdapter extends BaseSectionQuickAdapter<MyPostSectionModel, BaseViewHolder> {


    public SectionPostAdapter(int layoutResId, int sectionHeadResId, List<MyPostSectionModel> data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, MyPostSectionModel item) {
        // The divider above a header is hidden only when the header is at the very first position,
        // so the list never opens with a line. Every later header shows it to separate it from the
        // company above.
        if (helper.getLayoutPosition() == 0) {
           helper.setGone(R.id.view_line_head, false);
        } else {
            helper.setGone(R.id.view_line_head, true);
        }
        // The header text of the section entry is shown as the company name.
        helper.setText(R.id.tv_company_name,item.header);
        // The address is prefixed with a fixed label. A null address would appear as the text
        // "null".
        helper.setText(R.id.tv_company_address,"企业地址："+item.getCompanyAddress());
        String companyLogo = item.getCompanyLogo();
        ImageView imageView = helper.getView(R.id.icon_company);
        // With no logo the image view is reset to the default logo, so a reused header does not
        // keep the previous company's logo.
        if (!TextUtils.isEmpty(companyLogo)) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.drawable.practice_company_def);
            // The logo path is appended to the image base address. If loading fails, Glide shows
            // the default company drawable.
            Glide.with(mContext).load(HttpConstantApi.getInstance().getImageAddress() + companyLogo).apply(requestOptions).into(imageView);
        } else {
            // Clearing first cancels any load still pending for this recycled view, so it cannot
            // finish later and replace the default logo.
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.drawable.practice_company_def);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPostSectionModel item) {
        // For non-header entries, t holds the post that this row displays.
        PostModel postModel = item.t;
        helper.setText(R.id.tv_post_name,postModel.getInternshipPostName());
        helper.setText(R.id.tv_internship_date,postModel.getInternshipDate());
        helper.setText(R.id.tv_enterprise_teacher,postModel.getEnterpriseTeacher());
        helper.setText(R.id.tv_contact_number,postModel.getContactNumber());
        helper.setText(R.id.tv_post_address,postModel.getPostAddress());

    }

}
