/*
 * Fills each row of a report comment list with the commenter's avatar, name, formatted time and
 * text, and shows a delete button for comments flagged as deletable. getView reuses recycled rows
 * through a ViewHolder stored in the view's tag, then rebinds every widget for the item at that
 * position. Delete taps go to the listener set through setOnReportCommentListener. That listener
 * is read on each click, so it can be set at any time.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportCommentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.utils.TimesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReportCommentAdapter extends DefaultBaseAdapter<ReportCommentEntity> {

    /**
     * Kept for inflating rows and for starting Glide requests.
     */
    private Context context;

    private OnReportCommentListener onReportCommentListener;

    public void setOnReportCommentListener(OnReportCommentListener onReportCommentListener) {
        this.onReportCommentListener = onReportCommentListener;
    }

    public ReportCommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so one is inflated and its holder is
        // attached as its tag; otherwise the holder from an earlier inflate is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_report_comment, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ReportCommentEntity reportCommentEntity = getItem(i);

        final String headImage = reportCommentEntity.getHeadImg();
        if (!TextUtils.isEmpty(headImage)) {
            // The stored path is appended to the image base address, and a failed load falls back
            // to the default avatar.
            Glide.with(context).load(HttpConstantApi.getInstance().getImageAddress() + headImage)
                    .apply(new RequestOptions()
                            .error(R.drawable.my_avatar_def)
                    ).into(viewHolder.comment_civ_headImg);
        } else {
            // Clearing first cancels any load still pending from the row's previous item, so that
            // load cannot overwrite the default avatar set next.
            Glide.with(context).clear(viewHolder.comment_civ_headImg);
            viewHolder.comment_civ_headImg.setImageResource(R.drawable.my_avatar_def);
        }

        final String name = reportCommentEntity.getApplyName();
        if (TextUtils.isEmpty(name)) {
            viewHolder.comment_name_tv.setText(name);
        } else {
            viewHolder.comment_name_tv.setText(name);
        }

        final String createTime = reportCommentEntity.getCreateTime();
        // The raw createTime is parsed by TimesUtils and shown again with the year-month-day
        // hour:minute pattern, so seconds are dropped.
        viewHolder.comment_time_tv.setText(TimesUtils.getDateStr(TimesUtils.getDateTime(createTime), "yyyy-MM-dd HH:mm"));

        String content = reportCommentEntity.getCommentContent();
        viewHolder.comment_content_tv.setText(content);

        //获取是否显示删除按钮
        String isDelete = reportCommentEntity.getIsDelete();
        // When the flag is empty, the delete button is hidden.
        if (!isDelete.isEmpty()) {
            // Only the exact string "1" shows the button, and any other value hides it. Every
            // branch sets visibility, which matters because a recycled row may still be VISIBLE
            // from its last item.
            if (isDelete.equals("1")) {
                viewHolder.tv_delete_comment.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_delete_comment.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_delete_comment.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so a tap refers to this position's entity, not the
        // one the recycled row showed before.
        viewHolder.tv_delete_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReportCommentListener != null) {
                    onReportCommentListener.onCommentDeleteClick(reportCommentEntity);
                }
            }
        });

        return view;
    }

    class ViewHolder {

        CircleImageView comment_civ_headImg;
        TextView comment_name_tv;
        TextView comment_time_tv;
        TextView comment_content_tv;
        TextView tv_delete_comment;

        public ViewHolder(View convertView) {
            comment_civ_headImg = (CircleImageView) convertView
                    .findViewById(R.id.comment_civ_headImg);
            comment_name_tv = (TextView) convertView.findViewById(R.id.comment_name_tv);
            comment_time_tv = (TextView) convertView.findViewById(R.id.comment_time_tv);
            comment_content_tv = (TextView) convertView.findViewById(R.id.comment_content_tv);
            tv_delete_comment = (TextView) convertView.findViewById(R.id.tv_delete_comment);
        }
    }
    /**
     * Callbacks raised from comment rows to whoever set the listener.
     */
    public interface OnReportCommentListener {
        void onCommentHeadClick(ReportCommentEntity reportCommentEntity);
        void onCommentDeleteClick(ReportCommentEntity reportCommentEntity);
    }
}
