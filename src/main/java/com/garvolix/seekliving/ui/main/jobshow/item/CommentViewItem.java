/*
 * Renders a compact comment line under a dynamic. It shows a heading built from the commenter's
 * name, plus the target's name when the comment is a reply, and the comment text beneath. The
 * heading comes from one of two string resources parsed as HTML. A tap on the row goes to the
 * adapter's listener as onCommentsReply with the row's position, and nothing happens if no
 * listener is set.
 */
package com.garvolix.seekliving.ui.main.jobshow.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;

public class CommentViewItem extends DefaultViewItem<DynamicModel> {

    private TextView         commentNameTV;
    private TextView         commentContentTV;
    private DynamicAdapter.OnActionListener onActionListener;

    private Context          context;

    public void setOnActionListener(DynamicAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public CommentViewItem(Context context, ViewGroup parent) {
        super(context, parent);
        this.context = context;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_job_show_dynamic_comment;
    }

    @Override
    public void onInitLayout(View view) {
        commentNameTV = (TextView) findViewById(R.id.tv_comment_name);
        commentContentTV = (TextView) findViewById(R.id.tv_comment_content);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (CommentViewItem.this.onActionListener != null)
                    CommentViewItem.this.onActionListener.onCommentsReply(getPosition());
            }
        });
    }

    @Override
    public void onRefreshView(int position, DynamicModel model) {
        super.onRefreshView(position, model);
        // A null model leaves both views exactly as they were.
        if (model == null)
            return;
        
        CommentModel commentModel = model.getCommentModel();
        // With both names present, the reply resource is formatted with the commenter first and
        // then the target. With only the commenter present, the plain comment resource is used.
        // With no commenter name, the heading is left untouched. Html.fromHtml turns any markup in
        // those resources into styled text.
        if (!TextUtils.isEmpty(commentModel.getCommentUserName())) {
            if (!TextUtils.isEmpty(commentModel.getCommentToUserName())) {
                commentNameTV.setText(Html.fromHtml(context.getString(
                                R.string.job_comment_reply_text, commentModel.getCommentUserName(),
                                commentModel.getCommentToUserName())));
            } else {
                commentNameTV.setText(Html.fromHtml(context.getString(
                                R.string.job_comment_text, commentModel.getCommentUserName())));
            }
        }
        String commentContent = commentModel.getCommentContent();
        // Empty content keeps the content view's current text.
        if (!TextUtils.isEmpty(commentContent)) {
            commentContentTV.setText(commentContent);
        }
    }
}
