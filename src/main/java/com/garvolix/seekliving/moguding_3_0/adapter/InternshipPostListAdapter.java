/*
 * A ListView adapter for internship post cards, each showing company, job, a date range, a status
 * image and a row of up to four buttons. getView inflates a row once, caches its views in a
 * ViewHolder kept in the view's tag, and initializeViews fills them from the entity at that
 * position. The entity's applyState, and then its state, decide which status image and which
 * buttons appear. Clicks on btn3 and btn4 go through one shared dispatcher that reads the button's
 * String tag and calls the matching method on the listener set with setOnClickListener.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.List;

public class InternshipPostListAdapter extends BaseAdapter {

    /**
     * Backs every count and item lookup; the constructor swaps this empty default for the caller's
     * list reference, so a null list passed in fails on the first getCount.
     */
    private List<InternshipPostListItemEntity> list = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setOnClickListener is called; until then button clicks are ignored.
     */
    private onClickListener mOnClickListener;


    /**
     * Each callback receives the bound row's entity and the clicked view; which one fires depends
     * only on the clicked button's tag string.
     */
    public interface onClickListener {

        void modifyOnClick(InternshipPostListItemEntity entity, View v);
        void alterationClick(InternshipPostListItemEntity entity, View v);
        void taskOnClick(InternshipPostListItemEntity entity, View v);
        void jobEndOnClick(InternshipPostListItemEntity entity, View v);
        void jobPostRegisterOnClick(InternshipPostListItemEntity position, View v);

        void changeJobOnClick(InternshipPostListItemEntity entity, View v);
        void changeEnterpriseOnClick(InternshipPostListItemEntity entity, View v);

    }

    public InternshipPostListAdapter(Context context, List<InternshipPostListItemEntity> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InternshipPostListItemEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflation and findViewById run only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_internshippostlist_layout, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        initializeViews(getItem(position), holder , position);
        return convertView;
    }

    /**
     * Writes text first, then resets every button and re-enables only what the row's applyState
     * and state call for, then rebinds the click listeners.
     */
    private void initializeViews(final InternshipPostListItemEntity itemEntity, ViewHolder holder, int position) {
        holder.tvInternshipCompany.setText(itemEntity.getCompanyName());
        holder.internshipJob.setText(itemEntity.getJobName());
        String startTime = itemEntity.getStartTime();
        String endTime = itemEntity.getEndTime();
        // Both times must be present; if either is null or empty the time field is blanked, not
        // half-filled.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            holder.tvInternshipTime.setText("");
        } else {
            // Both ends are converted from the "yyyy-MM-dd HH:mm:ss" pattern to "yyyy.MM.dd" and
            // joined as "start-end", giving text shaped like yyyy.MM.dd-yyyy.MM.dd.
            startTime = TimesUtils.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            endTime = TimesUtils.StringToDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            holder.tvInternshipTime.setText(String.format("%s-%s", startTime, endTime));

        }
        // Recycled rows still carry the previous row's visibility, so everything starts GONE and
        // each branch below only turns on what it needs.
        holder.llBtnView.setVisibility(View.GONE);
        holder.btn1.setVisibility(View.GONE);
        holder.btn2.setVisibility(View.GONE);
        holder.btn3.setVisibility(View.GONE);
        holder.btn4.setVisibility(View.GONE);
        // With applyState 0 the button row shows with btn3 INVISIBLE, keeping its space; when
        // state is also 3 the image changes and btn3 appears labelled for post registration with
        // the "registration" tag.
        if (itemEntity.getApplyState() == 0) {
            holder.llBtnView.setVisibility(View.VISIBLE);
            holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_verify));
            holder.btn3.setVisibility(View.INVISIBLE);
            if (itemEntity.getState() == 3) {
                holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_unsubmitted));
                holder.btn3.setVisibility(View.VISIBLE);
                holder.btn3.setTag("registration");
                holder.btn3.setText("岗位登记");
            }
        } else if (itemEntity.getApplyState() == 1) {
            holder.llBtnView.setVisibility(View.VISIBLE);
            if (itemEntity.getState() == 2) {
                holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_end));
                holder.llBtnView.setVisibility(View.GONE);
                holder.btn1.setVisibility(View.INVISIBLE);
                holder.btn2.setVisibility(View.INVISIBLE);
                holder.btn3.setVisibility(View.INVISIBLE);
                holder.btn4.setVisibility(View.INVISIBLE);
            } else {
                holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_pass));
                holder.llBtnView.setVisibility(View.VISIBLE);
                holder.btn4.setVisibility(View.GONE);
                holder.btn4.setText("企业变更");
                holder.btn4.setTag("enterprise_change");
            }
        } else if (itemEntity.getApplyState() == 2) {
            holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.job_img_reject));
            holder.llBtnView.setVisibility(View.GONE);
        }

        // New listeners are made on every bind so each captures this row's entity rather than the
        // one a recycled view last showed.
        holder.btn4.setOnClickListener(onClickListener(itemEntity));
        holder.btn3.setOnClickListener(onClickListener(itemEntity));
    }

    /**
     * The tag is cast to String, so a button's tag must be a String; tags not in the switch, and
     * clicks while no listener is set, do nothing.
     */
    private android.view.View.OnClickListener onClickListener(final InternshipPostListItemEntity itemEntity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    switch ((String)v.getTag()) {
                        case "update":
                            mOnClickListener.modifyOnClick(itemEntity, v);
                            break;
                        case "change":
                            mOnClickListener.alterationClick(itemEntity, v);
                            break;
                        case "end":
                            mOnClickListener.jobEndOnClick(itemEntity, v);
                            break;
                        case "registration":
                            mOnClickListener.jobPostRegisterOnClick(itemEntity, v);
                            break;
                        case "change_job":
                            mOnClickListener.changeJobOnClick(itemEntity, v);
                            break;
                        case "enterprise_change":
                            mOnClickListener.changeEnterpriseOnClick(itemEntity, v);
                            break;
                    }
                }
            }
        };
    }

    /**
     * Holds the row's child views so binding does not search the view tree on every scroll.
     */
    protected class ViewHolder {

        private TextView tvInternshipCompany;

        private TextView internshipJob;

        private TextView tvInternshipTime;

        private ImageView ivImg;

        private LinearLayout llBtnView;

        private Button btn1 ;

        private Button btn2 ;

        private Button btn3 ;

        private Button btn4 ;

        public ViewHolder(View view) {
            this.tvInternshipCompany = (TextView) view.findViewById(R.id.tv_internship_company);
            this.internshipJob = (TextView) view.findViewById(R.id.internship_job);
            this.tvInternshipTime = (TextView) view.findViewById(R.id.tv_internship_time);
            this.ivImg = (ImageView) view.findViewById(R.id.iv_img);

            btn1 = (Button) view.findViewById(R.id.btn1);
            btn2 = (Button) view.findViewById(R.id.btn2);
            btn3 = (Button) view.findViewById(R.id.btn3);
            btn4 = (Button) view.findViewById(R.id.btn4);
            llBtnView = (LinearLayout) view.findViewById(R.id.ll_btn_view);
        }
    }

    public onClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Replaces any earlier listener; passing null turns off click dispatch.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
