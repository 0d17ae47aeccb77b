/*
 * Binds read-resume entities to list rows, reusing inflated rows through a holder stored in each
 * row's tag. Each row shows a job summary (name, salary range, location), company data (short
 * name, trade, size band, logo), and the viewer line with avatar and time. A tap on the row body
 * reports the row position to OnReadListener when one is set.
 */
package com.garvolix.seekliving.moguding_3_0.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReadResumeEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

import java.text.DecimalFormat;

public class ReadResumeListAdapter extends DefaultAdapter<ReadResumeEntity> {

    /**
     * Null until set; the row click checks it, so taps are ignored until a listener is attached.
     */
    private OnReadListener readListener;

    public void setOnReadListener(OnReadListener readListener) {
        this.readListener = readListener;
    }

    public ReadResumeListAdapter(Context context) {
        super(context);
    }

    /**
     * Callers get only the position and must look up the item themselves.
     */
    public interface OnReadListener {

        void onItemClick(int position);

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = getInflater().inflate(
                    R.layout.item_read_resume, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ReadResumeEntity item = getItem(position);
        //职位相关数据
        if (StringUtil.isEmpty(item.getJobName())) {
            // An empty job name hides all five job fields, but their text is still set below.
            holder.mRecommendNameTv.setVisibility(View.GONE);
            holder.mRecommendSalaryTv.setVisibility(View.GONE);
            holder.mRecommendCityTv.setVisibility(View.GONE);
            holder.mRecommendAreaTv.setVisibility(View.GONE);
            holder.mRecommendRoadTv.setVisibility(View.GONE);
        } else {
            // The fields are shown again explicitly because a reused row may have had them hidden.
            holder.mRecommendNameTv.setVisibility(View.VISIBLE);
            holder.mRecommendSalaryTv.setVisibility(View.VISIBLE);
            holder.mRecommendCityTv.setVisibility(View.VISIBLE);
            holder.mRecommendAreaTv.setVisibility(View.VISIBLE);
            holder.mRecommendRoadTv.setVisibility(View.VISIBLE);
        }
        holder.mRecommendNameTv.setText(item.getJobName());
        // Salaries are shown in thousands with two decimals, and ".00" is stripped. For example,
        // 4500 and 8000 become 4.50 and 8, giving 4.50K-8K.
        DecimalFormat df = new DecimalFormat("0.00");
        String start = df.format(item.getSalaryStart() / 1000.00).replace(".00", "");
        String end = df.format(item.getSalaryEnd() / 1000.00).replace(".00", "");
        holder.mRecommendSalaryTv.setText(start + "K" + "-" + end + "K");
        holder.mRecommendCityTv.setText(item.getJobProvince());
        holder.mRecommendAreaTv.setText(item.getJobCity());
        holder.mRecommendRoadTv.setText(item.getJobArea());
        holder.mRecommendCompanyNameTv.setText(item.getShortName());

        //公司相关数据
        holder.mRecommendIndustryTv.setText(item.getTrade());
        // The people-count code maps 1 to 6 onto size bands. An empty value or "0" hides the
        // separator with INVISIBLE, which keeps its space. Other codes leave the scale blank with
        // the separator shown.
        String scaleStr = "";
        String companyPeopleNumber = item.getCompanyPeopleNumber();
        // The separator is reset to visible on every bind before it may be hidden, so a reused row
        // does not keep it hidden.
        holder.mIndustryLine.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(companyPeopleNumber)) {
            if (companyPeopleNumber.equals("0")) {
                holder.mIndustryLine.setVisibility(View.INVISIBLE);
            } else if (companyPeopleNumber.equals("1")) {
                scaleStr = "少于15人";
            } else if (companyPeopleNumber.equals("2")) {
                scaleStr = "15-50人";
            } else if (companyPeopleNumber.equals("3")) {
                scaleStr = "50-150人";
            } else if (companyPeopleNumber.equals("4")) {
                scaleStr = "150-500人";
            } else if (companyPeopleNumber.equals("5")) {
                scaleStr = "500-2000人";
            } else if (companyPeopleNumber.equals("6")) {
                scaleStr = "2000人以上";
            }
        } else {
            holder.mIndustryLine.setVisibility(View.INVISIBLE);
        }
        holder.mRecommendScaleTv.setText(scaleStr);
        // Logo and avatar URLs are the image base address plus the entity's relative path, with a
        // drawable passed as the fallback.
        new GlideImageLoader().loadImage(HttpConstantApi.getInstance().getImageAddress() + item.getCompanyLogo(), holder.mRecommendCompanyLogoIv, R.drawable.conpany_def_icon, 10);

        // The viewer line reuses the company short name followed by the "viewed you" suffix.
        holder.tv_user_name.setText(item.getShortName() + "查看了您");
        holder.tv_read_time.setText(item.getCreateTime());
        new GlideImageLoader().loadImage(HttpConstantApi.getInstance().getImageAddress() + item.getHeadImg(), holder.iv_user_image, R.drawable.head_default, 10);
        // The position is captured at bind time and the listener is replaced each bind, so a
        // reused row reports its current position.
        holder.content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readListener != null) {
                    readListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder {

        private ImageView mRecommendCompanyLogoIv;
        private TextView mRecommendNameTv;
        private TextView mRecommendSalaryTv;
        private TextView mRecommendCityTv;
        private TextView mRecommendAreaTv;
        private TextView mRecommendRoadTv;
        private TextView mRecommendCompanyNameTv;
        private TextView mRecommendIndustryTv;
        private TextView mRecommendScaleTv;
        private View mIndustryLine;
        private LinearLayout content_ll;
        private ImageView iv_user_image;
        private TextView tv_user_name;
        private TextView tv_read_time;

        public ViewHolder(View itemView) {
            this.content_ll = (LinearLayout) itemView.findViewById(R.id.content_ll);
            this.mRecommendCompanyLogoIv = (ImageView) itemView.findViewById(R.id.mRecommendCompanyLogoIv);
            this.mRecommendNameTv = (TextView) itemView.findViewById(R.id.mRecommendNameTv);
            this.mRecommendSalaryTv = (TextView) itemView.findViewById(R.id.mRecommendSalaryTv);
            this.mRecommendCityTv = (TextView) itemView.findViewById(R.id.mRecommendCityTv);
            this.mRecommendRoadTv = (TextView) itemView.findViewById(R.id.mRecommendRoadTv);
            this.mRecommendCompanyNameTv = (TextView) itemView.findViewById(R.id.mRecommendCompanyNameTv);
            this.mRecommendIndustryTv = (TextView) itemView.findViewById(R.id.mRecommendIndustryTv);
            this.mRecommendScaleTv = (TextView) itemView.findViewById(R.id.mRecommendScaleTv);
            mIndustryLine = itemView.findViewById(R.id.mIndustryLine);
            mRecommendAreaTv = (TextView) itemView.findViewById(R.id.mRecommendAreaTv);
            this.iv_user_image = (ImageView) itemView.findViewById(R.id.iv_user_image);
            this.tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.tv_read_time = (TextView) itemView.findViewById(R.id.tv_read_time);
        }

    }

}
