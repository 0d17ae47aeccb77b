/*
 * Fills rows of a comment list with an avatar, the commenter's name, the raw time, emoji-processed
 * rich text and an optional star rating. getView inflates a row once, caches its child views in a
 * ViewHolder kept as the view's tag, and on every call rebinds all of them for the item at the
 * given position. Avatar taps go to the listener set with setOnDynamicCommentListener, which is
 * checked for null at click time. Images load through the shared ImageLoaderUtil instance using
 * its header options.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportCommentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class ReportCommentAdapter1 extends DefaultBaseAdapter<ReportCommentEntity> {

    private Context context;

    private OnDynamicCommentListener onDynamicCommentListener;

    public void setOnDynamicCommentListener(OnDynamicCommentListener onDynamicCommentListener) {
        this.onDynamicCommentListener = onDynamicCommentListener;
    }

    public ReportCommentAdapter1(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; later calls reuse the
        // holder, so findViewById runs once per row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_dynamic_comment, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.head_iv = (CircleImageView) view.findViewById(R.id.head_img_iv);
            viewHolder.recomment_username_tv = (TextView) view.findViewById(R.id.recomment_username_tv);
            viewHolder.isreply_ll = (LinearLayout) view.findViewById(R.id.isreply_ll);
            viewHolder.huifu_text = (TextView) view.findViewById(R.id.huifu_text);
            viewHolder.comment_username_tv = (TextView) view.findViewById(R.id.comment_username_tv);
            viewHolder.tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
            viewHolder.ll_form_container = (LinearLayout) view.findViewById(R.id.ll_form_container);
            viewHolder.comment_time_tv = (TextView) view.findViewById(R.id.comment_time_tv);
            viewHolder.rating_comment_rb = (RatingBar) view.findViewById(R.id.rating_comment_rb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ReportCommentEntity reportCommentEntity = getItem(i);

        String head_img = reportCommentEntity.getHeadImg();
        String applyName = reportCommentEntity.getApplyName();

        // Three cases count as no usable avatar: an empty path, a path ending in the text null, or
        // the bare path /upload/. In all three the default head drawable is set directly on the
        // view after the loader call.
        if (StringUtil.isEmpty(head_img) || head_img.endsWith("null") || head_img.equals("/upload/")) {
            ImageLoaderUtil.getInstance().displayImage(context, "", viewHolder.head_iv,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
            viewHolder.head_iv.setImageResource(R.drawable.head_default);
        } else {
            // The path is rewritten to ask for an image sized to 50dp in pixels for this screen,
            // for example about 150px at a density of 3.
            ImageLoaderUtil.getInstance().displayImage(context,
                    ImageLoaderUtil.getInstance()
                            .getQiniuImageSizeUrl(head_img, Tools.dip2px(context.getResources(), 50.0F)),
                    viewHolder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        }

        // The listener captures this position's entity and is replaced on every bind, so a
        // recycled row reports the item it now shows.
        viewHolder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDynamicCommentListener != null) {
                    onDynamicCommentListener.onCommentHeadClick(reportCommentEntity);
                }
            }
        });

        if (!StringUtil.isEmpty("") && "".equals("0")) {
            viewHolder.isreply_ll.setVisibility(View.VISIBLE);
            viewHolder.recomment_username_tv.setVisibility(View.VISIBLE);
            viewHolder.huifu_text.setVisibility(View.VISIBLE);
            viewHolder.comment_username_tv.setText(applyName);
            viewHolder.recomment_username_tv.setText("");
        } else {
            // In this branch the reply row and its labels are hidden, and only the commenter's
            // name is written into comment_username_tv.
            viewHolder.isreply_ll.setVisibility(View.GONE);
            viewHolder.recomment_username_tv.setVisibility(View.GONE);
            viewHolder.huifu_text.setVisibility(View.GONE);
            viewHolder.comment_username_tv.setText(applyName);
        }

        String createTime = reportCommentEntity.getCreateTime();

        // The time string is shown as received, without reformatting.
        viewHolder.comment_time_tv.setText(createTime);

        String contentHTML = null;
        String commentContentHtml = reportCommentEntity.getCommentContent();
        // Emoji handling runs on the raw comment text first, and WebHtmlTextOperator is then
        // applied to the text view that holds the result.
        String deal = StringUtil.emojiDealWith(viewHolder.tv_comment_content, commentContentHtml);
        viewHolder.tv_comment_content.setText(deal);
        DynamicParentOperator.WebHtmlTextOperator(context, viewHolder.tv_comment_content);

        //加载评分
        String score = reportCommentEntity.getScore();
        // The rating bar shows only when a score is present; for example, "4" gives four stars. A
        // score that is not a number makes Float.parseFloat throw NumberFormatException.
        if (!StringUtil.isEmpty(score)) {
            viewHolder.rating_comment_rb.setVisibility(View.VISIBLE);
            float scorItem = Float.parseFloat(score);
            viewHolder.rating_comment_rb.setRating(scorItem);
        } else {
            // Hidden explicitly so a recycled row does not keep the previous item's rating.
            viewHolder.rating_comment_rb.setVisibility(View.GONE);
        }


        return view;
    }

    class ViewHolder {

        LinearLayout ll_form_container, isreply_ll;
        CircleImageView head_iv;
        TextView comment_username_tv, tv_comment_content;
        TextView comment_time_tv, recomment_username_tv, huifu_text;
        RatingBar rating_comment_rb;
    }

    /**
     * Callback raised when a comment's avatar is tapped.
     */
    public interface OnDynamicCommentListener {
        void onCommentHeadClick(ReportCommentEntity reportCommentEntity);
    }
}
