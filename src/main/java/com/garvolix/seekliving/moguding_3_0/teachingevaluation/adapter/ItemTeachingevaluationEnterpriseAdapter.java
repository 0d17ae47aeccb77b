/*
 * Builds list rows from PracticeTeacherMode items. getView reuses a row's ViewHolder and fills in
 * the avatar. It shows one of three detail blocks chosen by item type 1, 2 or 3: company details,
 * phone and department, or phone, job and department. It then turns the score into stars and a
 * label, and styles the evaluate button by whether an evaluation id is present. The listener
 * setter stores an InnerItemOnclickListener on the adapter.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.PracticeTeacherMode;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.InnerItemOnclickListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ItemTeachingevaluationEnterpriseAdapter extends DefaultAdapter<PracticeTeacherMode> {

    private InnerItemOnclickListener mListener;

    public ItemTeachingevaluationEnterpriseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle. The holder is stored as the
        // row's tag so that reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.item_teachingevaluation_enterprise, null);
            holder = new ViewHolder();
            holder.civHeadimg = (CircleImageView) convertView.findViewById(R.id.civ_headimg);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

            holder.ratingCommentRb = (MaterialRatingBar) convertView.findViewById(R.id.rating_comment_rb);
            holder.score_text_tv = (TextView) convertView.findViewById(R.id.score_text_tv);

            holder.rlSchoolTeacher = (RelativeLayout) convertView.findViewById(R.id.rl_school_teacher);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);

            holder.rlOutsideSchoolteacher = (RelativeLayout) convertView.findViewById(R.id.rl_outside_school_teacher);
            holder.tvPhone2 = (TextView) convertView.findViewById(R.id.tv_phone2);
            holder.tvJob = (TextView) convertView.findViewById(R.id.tv_job);
            holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);

            holder.rlCompanyTeacher = (RelativeLayout) convertView.findViewById(R.id.rl_company_teacher);
            holder.tvPeople = (TextView) convertView.findViewById(R.id.tv_people);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);

            holder.tvEvaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PracticeTeacherMode item = getItem(position);
        String headImg = item.getHeadImg();
        // A non-empty headImg is loaded through a sized URL for 50 dp converted to pixels.
        // Otherwise the default head drawable is set, which also replaces an image left over from
        // a recycled row.
        if (!StringUtil.isEmpty(headImg)) {
            ImageLoaderUtil.getInstance().displayImage(getContext(), ImageLoaderUtil.getInstance()
                            .getQiniuImageSizeUrl(headImg, Tools.dip2px(getContext().getResources(), 50)), holder.civHeadimg, ImageLoaderUtil.getInstance().getHeaderOptions()
            );
        } else {
            holder.civHeadimg.setImageResource(R.drawable.head_default);

        }

        // Read once here and shared by the type 2 and type 3 branches.
        String teacherMobile = item.getTeacherMobile();
        String teacherDepName = item.getTeacherDepName();

        int type = item.getType();
        // Type 1 shows the company block and fills the name line from companyDto, not from the
        // teacher name.
        if (type == 1) {
            // Recycled rows keep the visibility from their earlier use, so each branch sets
            // its own block VISIBLE again.
            holder.rlSchoolTeacher.setVisibility(View.GONE);
            holder.rlOutsideSchoolteacher.setVisibility(View.GONE);
            holder.rlCompanyTeacher.setVisibility(View.VISIBLE);
            CompanyItemEntity companyDto = item.getCompanyDto();
            if (companyDto != null) {
                holder.tvName.setText(companyDto.getCompanyName());

                holder.tvPeople.setText(String.valueOf(companyDto.getPeopleNum()));
                String companyType = companyDto.getCompanyType();
                holder.tvType.setText(companyType);
                String province = companyDto.getProvince();

                String city = companyDto.getCity();
                String area = companyDto.getArea();
                String address = companyDto.getAddress();
                // The four parts are joined with no separator: province "A", city "B", area "C"
                // and address "D" give "ABCD".
                holder.tvLocation.setText(String.format("%s%s%s%s", province, city, area, address));

            }

        } else if (type == 2) {
            String teacherName = item.getTeacherName();
            holder.tvName.setText(teacherName);
            holder.rlCompanyTeacher.setVisibility(View.GONE);
            holder.rlOutsideSchoolteacher.setVisibility(View.GONE);
            holder.rlSchoolTeacher.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(teacherMobile);
            holder.tvAddress.setText(teacherDepName);
        } else if (type == 3) {
            String teacherName = item.getTeacherName();
            holder.tvName.setText(teacherName);
            holder.rlSchoolTeacher.setVisibility(View.GONE);
            holder.rlCompanyTeacher.setVisibility(View.GONE);
            holder.rlOutsideSchoolteacher.setVisibility(View.VISIBLE);
            holder.tvPhone2.setText(teacherMobile);
            holder.tvJob.setText(item.getTeacherJobName());
            holder.tvCompany.setText(teacherDepName);
        }


        // Score is a boxed Integer, so null is checked before it is unboxed in the arithmetic
        // below.
        Integer score = item.getScore();
        // Five stars fit a score range up to 100, since 100 / 20 is 5.
        holder.ratingCommentRb.setNumStars(5);
        if (score == null) {
            holder.ratingCommentRb.setRating(0);
            holder.score_text_tv.setText("一般");
        } else {
            // Integer division drops the fraction: 75 gives 3 stars, 59 gives 2 and 19 gives 0.
            holder.ratingCommentRb.setRating(score / 20);
            // A score of 60 or more gets "满意". A score below 60 gets "一般", the same label as a
            // null score.
            if (score >= 60) {
                holder.score_text_tv.setText("满意");
            } else {
                holder.score_text_tv.setText("一般");
            }

        }
        // An empty or null teacherEvaluateId gives the blue "评价" button. Any id gives the grey
        // "已评价" button instead.
        if (TextUtils.isEmpty(item.getTeacherEvaluateId())) {
            holder.tvEvaluate.setBackgroundResource(R.drawable.comment_bgblue);
            holder.tvEvaluate.setText("评价");

        } else {
            holder.tvEvaluate.setBackgroundResource(R.drawable.comment_bggary);
            holder.tvEvaluate.setText("已评价");
        }

        return convertView;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    protected class ViewHolder {
        private CircleImageView civHeadimg;
        private TextView tvName;
        private TextView tvEvaluate;

        private MaterialRatingBar ratingCommentRb;
        private TextView score_text_tv;

        private RelativeLayout rlSchoolTeacher;
        private TextView tvPhone;
        private TextView tvAddress;

        private RelativeLayout rlOutsideSchoolteacher;
        private TextView tvPhone2;
        private TextView tvJob;
        private TextView tvCompany;

        private RelativeLayout rlCompanyTeacher;
        private TextView tvPeople;
        private TextView tvType;
        private TextView tvLocation;


    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }
}
