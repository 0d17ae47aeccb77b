/*
 * Renders one comment row in the detail view of a dynamic: avatar, commenter name, an optional
 * target name for replies, the content and the time. All of these are read from the DynamicModel's
 * CommentModel on each refresh. onInitLayout looks the views up, and onRefreshView rebinds them,
 * first resetting the reply views so a reused row starts from a known state. A tap on the row asks
 * the action listener to reply, and a tap on the avatar hands the commenter's user ID to the
 * separate icon listener. Either listener may be left unset, in which case that tap does nothing.
 */
package com.garvolix.seekliving.ui.main.jobshow.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.TimesUtils;

/**
 * 
 * 动感评论回复的item类
 */
public class CommentDetailViewItem extends DefaultViewItem<DynamicModel> {

    private TextView               beReplyNameTV;
    private TextView               commentNameTV;
    private TextView               commentContentTV;
    private TextView               commentReplyTV;
    private TextView               commentDate;
    private ImageView              commentHeaderIV;
    private DynamicAdapter.OnActionListener       onActionListener;
    private DynamicAdapter.OnCommentIconListener  onCommentIconListener;

    private Context                context;

    private View                   comment_driver;

    public CommentDetailViewItem(Context context, ViewGroup parent) {
        super(context, parent);
        this.context = context;
    }

    public void setOnCommentIconListener(DynamicAdapter.OnCommentIconListener onCommentIconListener) {
        this.onCommentIconListener = onCommentIconListener;
    }

    public void setOnActionListener(DynamicAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_job_show_dynamic_comment_detail;
    }

    @Override
    public void onInitLayout(final View view) {
        commentNameTV = (TextView) findViewById(R.id.tv_comment_detail_name);
        beReplyNameTV = (TextView) findViewById(R.id.tv_be_reply_detail_name);
        commentContentTV = (TextView) findViewById(R.id.tv_comment_content);
        commentHeaderIV = (ImageView) findViewById(R.id.iv_comment_header);
        commentReplyTV = (TextView) findViewById(R.id.tv_comment_reply);
        commentDate = (TextView) findViewById(R.id.tv_comment_time);

        // The position is read when the tap happens, so a row rebound to another comment reports
        // its current position to onCommentsReply.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CommentDetailViewItem.this.onActionListener != null)
                    CommentDetailViewItem.this.onActionListener.onCommentsReply(getPosition());

            }
        });

        comment_driver = findViewById(R.id.comment_driver);
    }

    @Override
    public void onRefreshView(final int position, final DynamicModel model) {
        super.onRefreshView(position, model);
        // Both reply views are hidden before any data is checked, because this row may have shown
        // a reply for an earlier model. INVISIBLE keeps the target-name slot's space in the
        // layout, while GONE removes the reply label entirely.
        commentReplyTV.setVisibility(View.GONE);
        beReplyNameTV.setVisibility(View.INVISIBLE);
        if (model != null) {
            CommentModel commentModel = model.getCommentModel();
            // The reply label and target name appear only when both the commenter name and the
            // target name are non-empty. For a commenter replying to user "B", the target view
            // reads "B:".
            if (!TextUtils.isEmpty(commentModel.getCommentUserName())
                            && !TextUtils.isEmpty(commentModel.getCommentToUserName())) {
                commentReplyTV.setVisibility(View.VISIBLE);
                beReplyNameTV.setVisibility(View.VISIBLE);
                beReplyNameTV.setText(commentModel.getCommentToUserName() + ":");
            }
            // The field context is assigned in the constructor, so the loader receives the
            // constructor argument.
            ImageLoaderUtil.getInstance().displaySmallHeadImage(
                            context,
                            commentModel.getCommentUserImageUrl(), commentHeaderIV);
            commentNameTV.setText(commentModel.getCommentUserName());
            String commentContent = commentModel.getCommentContent();
            // An empty content leaves whatever text the content view already holds.
            if (!TextUtils.isEmpty(commentContent)) {
                commentContentTV.setText(commentContent);
            }

            commentDate.setText(TimesUtils.getDataBefore(commentModel.getCreateOn()));

            // The listener is replaced on every refresh and closes over the model given to this
            // call. So the ID sent to commentUserIconClick belongs to the commenter of the most
            // recently bound comment.
            commentHeaderIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CommentDetailViewItem.this.onCommentIconListener != null) {
                        CommentModel commentModel = model.getCommentModel();
                        CommentDetailViewItem.this.onCommentIconListener
                                        .commentUserIconClick(commentModel.getCommentUserID());
                    }

                }
            });

        }
    }

}
