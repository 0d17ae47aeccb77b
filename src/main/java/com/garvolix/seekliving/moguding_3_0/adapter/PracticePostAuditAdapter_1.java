/*
 * Binds rows of a teacher's audit list in a classic ListView-style getView, using a view holder
 * cached in each row view's tag. The audit type string given at construction picks which labels
 * and fields every row shows, and each branch ends in setApplyState, which switches between the
 * unchecked text and a status icon. The datePractice field carries state between rows, and the
 * holder's views are reused, so whatever a branch changes stays on the recycled view unless a
 * later bind sets it again.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.internship.entity.TeachPracticeAuditModel;
import com.garvolix.seekliving.utils.TimesUtils;

import java.text.MessageFormat;

public class PracticePostAuditAdapter_1 extends DefaultAdapter<TeachPracticeAuditModel> {
    private final String audit_type;
    /**
     * Shared across rows; set by each end-review item, null when it has no closing date.
     */
    private String datePractice;

    /**
     * Caches the child views looked up once at inflation, so later binds of a recycled row skip
     * findViewById.
     */
    class ViewHolder {

        TextView tvPracticeName;
        TextView tvInternshipPost;
        TextView tvInternshipUnits;
        TextView tvAuditTime;
        TextView tvUnchecked;
        ImageView iconApplyState;
        TextView tvFreeSignTime;
        LinearLayout llFreeSignTime;
        TextView tvTitle1;
        TextView tvTitle2;
        TextView tvTitle3;
        TextView tvTitle4;
        LinearLayout llAuditPost;
        LinearLayout llEntData;
        LinearLayout llAuditTime;
        TextView tvEntData;
        TextView tvPlantName;
        TextView tvTitleSubmit;
        TextView tvTitlePlant;
        LinearLayout llPlantName;
        TextView tvSubmitTime;
        LinearLayout llSubmitTime;
    }

    public PracticePostAuditAdapter_1(Context context, String type) {
        super(context);
        this.audit_type = type;
    }

    /**
     * On a new row it inflates the layout and fills the holder; on a reused row it reads the
     * holder back from the tag. It then writes the shared fields and the type-specific branch, and
     * returns the same view it filled in.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing false for attachToRoot lets the parent's layout params be used without
            // adding the view to the parent; ListView adds it itself.
            convertView = getInflater().inflate(R.layout.practice_post_audit_item, parent, false);
            holder.tvPracticeName = ((TextView) convertView.findViewById(R.id.tv_practice_name));
            holder.tvInternshipUnits = ((TextView) convertView.findViewById(R.id.tv_internship_units));
            holder.tvInternshipPost = ((TextView) convertView.findViewById(R.id.tv_internship_post));
            holder.tvAuditTime = ((TextView) convertView.findViewById(R.id.tv_audit_time));
            holder.iconApplyState = ((ImageView) convertView.findViewById(R.id.icon_applyState));
            holder.tvUnchecked = ((TextView) convertView.findViewById(R.id.tv_unchecked));

            holder.llFreeSignTime = ((LinearLayout) convertView.findViewById(R.id.ll_free_sign_time));
            holder.tvFreeSignTime = ((TextView) convertView.findViewById(R.id.tv_free_sign_time));

            holder.tvTitle1 = ((TextView) convertView.findViewById(R.id.tv_title_1));
            holder.tvTitle2 = ((TextView) convertView.findViewById(R.id.tv_title_2));
            holder.tvTitle3 = ((TextView) convertView.findViewById(R.id.tv_title_3));
            holder.tvTitle4 = ((TextView) convertView.findViewById(R.id.tv_title_4));
            holder.llAuditPost = ((LinearLayout) convertView.findViewById(R.id.ll_audit_post));
            holder.llEntData = ((LinearLayout) convertView.findViewById(R.id.ll_ent_data));
            holder.llAuditTime = ((LinearLayout) convertView.findViewById(R.id.ll_audit_time));
            holder.tvEntData = ((TextView) convertView.findViewById(R.id.tv_ent_data));
            holder.tvPlantName = ((TextView) convertView.findViewById(R.id.tv_plant_name));
            holder.tvTitleSubmit = ((TextView) convertView.findViewById(R.id.tv_title_submit));
            holder.tvTitlePlant = ((TextView) convertView.findViewById(R.id.tv_title_plant));
            holder.llPlantName = ((LinearLayout) convertView.findViewById(R.id.ll_plant_name));
            holder.tvSubmitTime = ((TextView) convertView.findViewById(R.id.tv_submit_time));
            holder.llSubmitTime = ((LinearLayout) convertView.findViewById(R.id.ll_submit_time));

            // Storing the holder in the tag is what lets the else branch below recover it when the
            // view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeachPracticeAuditModel item = getItem(position);

        if (item != null) {
            holder.tvPracticeName.setText(item.getUsername());
            // Writes the raw modified time as the default; the exemption branch later replaces it
            // with the creation time.
            holder.tvAuditTime.setText(item.getModifiedTime());
            holder.tvInternshipUnits.setText(item.getCompanyName());
            holder.tvInternshipPost.setText(item.getJobName());
            String applyReason = item.getApplyReason();
            item.getState();
            int applyState = item.getApplyState();
            // The empty check also prevents calling equals on a null type; a type matching none of
            // the branches leaves only these four default texts set.
            if (!TextUtils.isEmpty(audit_type)) {
                if (audit_type.equals("实习申请")) {
                    holder.tvTitle2.setText("实习单位");
                    holder.tvTitle3.setText("实习岗位");
                    holder.tvTitle4.setText("审核时间");
                    holder.tvTitlePlant.setText("实习计划");
                    // These rows are made visible but never hidden again in this adapter; that
                    // holds because every row of one instance takes this same branch.
                    holder.llPlantName.setVisibility(View.VISIBLE);
                    holder.tvPlantName.setText(item.getPlanName());
                    holder.tvTitleSubmit.setText("提交时间");
                    holder.llSubmitTime.setVisibility(View.VISIBLE);
                    holder.tvSubmitTime.setText(item.getCreateTime());
                    setApplyState(holder, applyState, R.drawable.job_img_pass2);
                } else if (audit_type.equals("免实习申请")) {
                    holder.tvTitle2.setText("申请原因");
                    holder.tvInternshipUnits.setText(applyReason);
                    holder.tvTitle4.setText("申请时间");
                    holder.tvAuditTime.setText(item.getCreateTime());
                    holder.llAuditPost.setVisibility(View.GONE);
                    setApplyState(holder, applyState, R.drawable.job_img_pass2);
                    // Runs after setApplyState, so it overrides the state 0 case: for example, an
                    // applyState of 0 first hides the audit-time row, and this line shows it
                    // again, so exemption rows always show their application time.
                    holder.llAuditTime.setVisibility(View.VISIBLE);

                } else if (audit_type.equals("实习结束审核")) {
                    holder.tvTitle2.setText("申请原因");
                    holder.tvInternshipUnits.setText(applyReason);
                    holder.llEntData.setVisibility(View.VISIBLE);
                    holder.tvTitle4.setText("审核时间");
                    String dateClosed = item.getDateClosed();
                    // Cleared first so that an item with no closing date shows empty text, not the
                    // date left behind by an earlier row.
                    datePractice = null;
                    if (!TextUtils.isEmpty(dateClosed)) {
                        datePractice = TimesUtils.StringToDate(dateClosed, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    }
                    // Passing null to setText shows an empty field.
                    holder.tvEntData.setText(datePractice);
                    setApplyState(holder, applyState, R.drawable.job_img_end_2);
                } else if (audit_type.equals("免签申请")) {
                    holder.llFreeSignTime.setVisibility(View.VISIBLE);
                    holder.tvTitle3.setText("学号");
                    holder.tvInternshipPost.setText(item.getStuNumber());
                    holder.tvEntData.setText(datePractice);
                    // MessageFormat fills the placeholders in order: with start A, end B and days
                    // 3 the text becomes "A-B  共3天".
                    holder.tvFreeSignTime.setText(MessageFormat.format("{0}-{1}  共{2}天", item.getStartTime(), item.getEndTime(), item.getDays()));
                    setApplyState(holder, applyState, R.drawable.job_img_pass2);
                }
            }
        }
        return convertView;
    }

    /**
     * Handles states 0 to 3 (3 is under review); any other value leaves the previous row's icon and
     * visibility in place.
     */
    private void setApplyState(ViewHolder holder, int applyState, int passIconId) {
        // Only state 0 shows the unchecked text; states 1 to 3 all hide it and show the audit-time
        // row, and they differ only in which icon is set.
        if (applyState == 0) {
            holder.tvUnchecked.setVisibility(View.VISIBLE);
            holder.iconApplyState.setVisibility(View.GONE);
            holder.llAuditTime.setVisibility(View.GONE);
        } else if (applyState == 1) {
            holder.iconApplyState.setVisibility(View.VISIBLE);
            holder.iconApplyState.setImageResource(passIconId);
            holder.tvUnchecked.setVisibility(View.GONE);
            holder.llAuditTime.setVisibility(View.VISIBLE);
        } else if (applyState == 2) {
            holder.iconApplyState.setVisibility(View.VISIBLE);
            holder.iconApplyState.setImageResource(R.drawable.job_img_reject2);
            holder.tvUnchecked.setVisibility(View.GONE);
            holder.llAuditTime.setVisibility(View.VISIBLE);
        } else if (applyState == 3) {
            holder.iconApplyState.setVisibility(View.VISIBLE);
            holder.iconApplyState.setImageResource(R.drawable.job_img_verify2);
            holder.tvUnchecked.setVisibility(View.GONE);
            holder.llAuditTime.setVisibility(View.VISIBLE);
        }
    }
}
