/*
 * Binds a list of comment entities to rows inflated from layout_item_dynamic_score, reusing each
 * inflated row through a holder stored as its view tag. Every row shows the commenter's avatar,
 * name, send time and text, with the text prefixed by the comment's score when one is present. A
 * tap on the avatar hands the row's entity to an optional listener, which is read at click time
 * and so may be set before or after rows are bound.
 */
package com.garvolix.seekliving.ui.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class LookScoreListAdapter extends DefaultBaseAdapter<PostCommentEntity> {
    /**
     * Kept for inflating rows and resolving resources; the same context is also handed to the base
     * adapter.
     */
    private Context context;
    /**
     * Null means avatar taps do nothing; because the click handler reads this field when tapped,
     * replacing it also affects rows already on screen.
     */
    private OnDynamicCommentListener onDynamicCommentListener;

    public void setOnDynamicCommentListener(OnDynamicCommentListener onDynamicCommentListener) {
        this.onDynamicCommentListener = onDynamicCommentListener;
    }

    public LookScoreListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it with parent but attachToRoot false, so
        // layout params come from the list while the list does the attaching, then cache its child
        // views in a holder set as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_dynamic_score, parent, false);
            viewHolder.head_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
            viewHolder.comment_username_tv = (TextView) convertView.findViewById(R.id.comment_username_tv);
            viewHolder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.comment_time_tv = (TextView) convertView.findViewById(R.id.comment_time_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PostCommentEntity dicuss = getItem(position);
        String headimg = dicuss.getHeadimg();
        String username = dicuss.getPfname();
        // The avatar view is tagged with the commenter's pfid each bind, so a recycled row carries
        // the id of the item it now shows.
        viewHolder.head_iv.setTag(dicuss.getPfid());
        // An avatar path is used only when it is non-empty, does not end in "null" and is not
        // exactly "/upload/"; it is then requested at a size of 50dp converted to pixels.
        if (!StringUtil.isEmpty(headimg) && !headimg.endsWith("null") && !headimg.equals("/upload/")) {
            ImageLoaderUtil.getInstance().displayImage(context, ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(context.getResources(), 50.0F)), viewHolder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            ImageLoaderUtil.getInstance().displayImage(context, "", viewHolder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
            // The default drawable is set after the loader call, so it is the last image applied
            // to this view in this bind.
            viewHolder.head_iv.setImageResource(R.drawable.head_default);
        }

        // A new listener is attached on every bind and captures this row's entity, so a recycled
        // row reports the comment it currently displays.
        viewHolder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicCommentListener != null) {
                    onDynamicCommentListener.onCommentHeadClick(dicuss);
                }
            }
        });

        viewHolder.comment_username_tv.setText(username);

        String sendtime = dicuss.getSendtime();
        viewHolder.comment_time_tv.setText(sendtime);

        String content = dicuss.getContenxt();
        content = StringUtil.emojiDealWith(null, content);

        // For a score "8" the text becomes "8", then the score_text string, then a space, then the
        // content; a null or empty score adds nothing.
        String score = dicuss.getScore();
        if (!StringUtil.isEmpty(score)) {
            score += (context.getResources().getString(R.string.score_text) + " ");
        } else {
            score = "";
        }
        content = score + content;

        viewHolder.tv_comment_content.setText(content);
        return convertView;
    }

    class ViewHolder {

        CircleImageView head_iv;
        TextView comment_username_tv;
        TextView tv_comment_content;
        TextView comment_time_tv;
    }

    /**
     * Callback for avatar taps, receiving the whole comment entity rather than only its id.
     */
    public interface OnDynamicCommentListener {
        public void onCommentHeadClick(PostCommentEntity dicuss);
    }

}
