/*
 * Renders a shared post message as a card with the publisher's avatar, name and emoji-processed
 * post title, all taken from PublishAttachment. Tapping the card opens DynamicDetailsActivity with
 * the post's pkid. The avatar falls back to a bundled default when the image path is empty or one
 * of two placeholder paths. Otherwise it loads a size-specific URL through ImageLoaderUtil. The
 * click listener is set again on every bind, so a recycled holder always opens the post it
 * currently shows.
 */
package com.garvolix.seekliving.nim.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.nim.session.extension.PublishAttachment;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * 动态Item视图
 */
public class MsgViewHolderPublishCustom extends MsgViewHolderBase {
    private CircleImageView message_item_head_image;
    private TextView message_item_username;
    private TextView message_item_desc;
    private LinearLayout message_item_custom_container;


    public MsgViewHolderPublishCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        message_item_head_image = (CircleImageView) view.findViewById(R.id.message_item_head_image);
        message_item_username = (TextView) view.findViewById(R.id.message_item_username);
        message_item_desc = (TextView) view.findViewById(R.id.message_item_desc);
        message_item_custom_container = (LinearLayout) view.findViewById(R.id.message_item_custom_container);
    }

    @Override
    protected void bindContentView() {
        PublishAttachment attachment = (PublishAttachment) message.getAttachment();
        String headimg = attachment.getHeadimg();
        // An empty path and the placeholder paths "/upload/null" and "/upload/" get the default
        // head drawable instead of a network load.
        if (StringUtil.isEmpty(headimg) || headimg.equals("/upload/null") || headimg.equals("/upload/")) {
            message_item_head_image.setImageResource(R.drawable.head_default);
        } else {
            // The requested image size is the 40dp avatar width converted to pixels with
            // Tools.dip2px for this context.
            String headImageUrl = ImageLoaderUtil.getInstance().
                    getQiniuImageSizeUrl(headimg, Tools.dip2px(context, 40));
            ImageLoaderUtil.getInstance().displayImage(context, headImageUrl, message_item_head_image,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        }

        String pfname = attachment.getPfname();
        message_item_username.setText(pfname);
        String title = attachment.getTitle();
        message_item_desc.setText(StringUtil.emojiDealWith(message_item_desc, title));

        // pkid is captured per bind, and the new listener replaces the one from any earlier
        // message shown in this holder.
        final String pkid = attachment.getPkid();
        message_item_custom_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDynamicDetail(pkid);
            }
        });
    }

    private void openDynamicDetail(String pkid) {
        // The holder's context starts the activity, so the detail screen receives the pkid under
        // the "pkid" extra.
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra("pkid", pkid);
        context.startActivity(intent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_publish;
    }
}
