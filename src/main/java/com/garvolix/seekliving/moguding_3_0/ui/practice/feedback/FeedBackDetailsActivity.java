/*
 * Shows one feedback entry fetched by the "gxyFeedbackId" extra. initData sets the title bar and
 * calls requestFeedbackInfo. On success this parses the "data" object with Gson and passes it to
 * bindData, which fills the title, contact name, relative time, text, avatar and attachment
 * thumbnails. Thumbnails are built by setPictures, which uses a FeedBackListAdapter only to open
 * the image gallery.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FeedBackEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * className：FeedBackDetailsActivity
 * describe: 问题反馈详情
 */
public class FeedBackDetailsActivity extends TitleBarXActivity {

    /**
     * Builds the intent with the feedback id and starts the screen from any Context.
     */
    public static void Start(Context context, String gxyFeedbackId) {
        Intent it = new Intent(context, FeedBackDetailsActivity.class);
        it.putExtra("gxyFeedbackId", gxyFeedbackId);
        context.startActivity(it);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        setBackImg(R.drawable.icon_back_black);
        setTitleName("反馈详情");
        requestFeedbackInfo(getIntent().getStringExtra("gxyFeedbackId"));
    }

    /**
     * Dismisses the dialog in both outcomes. A reply without success, or one whose data parses to
     * null, leaves the screen empty with no toast.
     */
    private void requestFeedbackInfo(String gxyFeedbackId) {
        showProgressDialog();
        GongXueYunApi.getInstance().practiceFeedbackInfo(gxyFeedbackId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    // fastjson extracts the "data" text and Gson maps it onto FeedBackEntity.
                    String json = JSON.parseObject(result).getString("data");
                    FeedBackEntity entity = new Gson().fromJson(json, FeedBackEntity.class);
                    if (null != entity) {
                        bindData(entity);
                    }
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                hintProgressDialog();
                // The server message is shown when present, otherwise a generic failure text.
                ToastUtils.showShort(StringUtil.isEmpty(errorMsg) ? "获取反馈详情失败" : errorMsg);
            }
        });
    }

    private void bindData(FeedBackEntity entity) {
        ((TextView) findViewById(R.id.title_tv)).setText(entity.getTitle());
        ((TextView) findViewById(R.id.user_name)).setText(entity.getContactname());
        // The time view is left untouched when there is no creation time. Otherwise it shows the
        // time relative to now.
        if (!StringUtil.isEmpty(entity.getCreateTime())) {
            ((TextView) findViewById(R.id.time_text)).setText(TimesUtils.getDateCompareCurrentDate(entity.getCreateTime()));
        }
        TextView content = findViewById(R.id.content);
        // Empty text hides the content view entirely. Non-empty text goes through the emoji
        // handler before display.
        if (StringUtil.isEmpty(entity.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(StringUtil.emojiDealWith(content, entity.getContent()));
        }
        CircleImageView userImg = findViewById(R.id.user_img);
        String headImg = entity.getHeadImg();
        // Empty avatars and the paths "/upload/null" and "/upload/" fall back to the default head
        // image.
        if (StringUtil.isEmpty(headImg) || headImg.equals("/upload/null") || headImg.equals("/upload/")) {
            userImg.setImageResource(R.drawable.head_default);
        } else {
            // The avatar URL is requested at 50 dp converted to pixels for the current screen.
            String img = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(getResources(), 50));
            ImageLoaderUtil.getInstance().displayImage(this, img, userImg, ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        String attachments = entity.getAttachments();
        if (!StringUtil.isEmpty(attachments)) {
            // The limit -1 keeps empty pieces, so "a.jpg,,b.jpg," yields four entries. The empty
            // ones still get a thumbnail with an empty URL, and indexes stay aligned with the
            // gallery array.
            setPictures(attachments.split(",", -1));
        }
    }

    /** Thumbnails as in the list row; a tap opens the gallery through the list adapter. */
    private void setPictures(final String[] imageStrs) {
        HorizontalScrollView hsv = findViewById(R.id.picture_content_hsv);
        LinearLayout ll = findViewById(R.id.picture_content_ll);
        hsv.setVisibility(View.VISIBLE);
        // Old thumbnails are removed first, so a second bind does not add a duplicate row.
        ll.removeAllViews();
        final FeedBackListAdapter gallery = new FeedBackListAdapter(this);
        for (int i = 0; i < imageStrs.length; i++) {
            String url = imageStrs[i];
            if (StringUtil.isEmpty(url) || url.equals("/upload/null") || url.equals("/upload/")) {
                url = "";
            } else {
                // Thumbnails are requested at 640 by 400. The gallery still receives the raw
                // strings from imageStrs.
                url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, 640, 400);
            }
            // Each item is built with the total count of images, including blanks.
            LinearLayout v = new DynamicCommonUtil(this).getImageViewItem(ll, url, imageStrs.length);
            // A final copy of the loop index lets each listener open the gallery at its own
            // position.
            final int index = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gallery.openImageGalleryView(index, imageStrs);
                }
            });
            ll.addView(v);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }
}
