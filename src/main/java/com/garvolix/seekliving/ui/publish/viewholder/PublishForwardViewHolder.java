/*
 * A RecyclerView holder for the quoted source of a forwarded post: a thumbnail, an "@nickname"
 * line and the source content with emoji and topic handling. setData must run before onBindData.
 * Binding hides the thumbnail when there is no image address, and leaves the nickname and content
 * views unchanged when their values are empty.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.regex.Matcher;

public class PublishForwardViewHolder extends BaseRecyclerHolder {

    private FormMetaProperty formMetaProperty;
    private ImageView sourceImg;
    private TextView nicknameTextview;
    private TextView contentTextview;
    private Context mContext;
    public PublishForwardViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_publish_forward, parent, false));
        mContext = context;
        sourceImg = (ImageView) getItemView().findViewById(R.id.source_iv);
        nicknameTextview = (TextView) getItemView().findViewById(R.id.source_nickname_tv);
        contentTextview = (TextView) getItemView().findViewById(R.id.source_content_tv);
    }

    public void setData(FormMetaProperty formAttribute) {
        formMetaProperty = formAttribute;
    }

    /**
     * Converts emoji through StringUtil and wraps the result in a SpannableString. If the topic
     * pattern matches anywhere, it enables LinkMovementMethod so clickable spans respond to taps;
     * the text is then set from the spannable.
     */
    private void analyzeEmoji(TextView textView, String content) {
        String emojiDealString = StringUtil.emojiDealWith(textView, content);
        SpannableString sp = new SpannableString(emojiDealString);
        Matcher localMatcher2 = StringUtil.topicPattern.matcher(sp);
        if (localMatcher2.find()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            localMatcher2.reset();
        }
        textView.setText(sp);
    }

    @Override
    public void onBindData(int position) {
        // The local sourceImg is the image address and hides the ImageView field of the same name,
        // which is why the field is reached as this.sourceImg below.
        String sourceImg = formMetaProperty.getSourceImage();
        String sourceNick = formMetaProperty.getSourceTitle();
        String sourceContent = formMetaProperty.getSourceContent();

        if (!StringUtil.isEmpty(sourceImg)) {
            this.sourceImg.setVisibility(View.VISIBLE);
            // The address is resized to a width of 200 through getQiniuImageSizeUrl before
            // loading, using the loader's default options.
            ImageLoaderUtil.getInstance().displayImage(mContext,
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(sourceImg, 200),
                    this.sourceImg,
                    ImageLoaderUtil.getInstance().getOptions());
        } else {
            this.sourceImg.setVisibility(View.GONE);
        }

        // The nickname is prefixed with "@"; an empty one leaves the TextView as it was.
        if (!StringUtil.isEmpty(sourceNick)) {
            nicknameTextview.setText("@" + sourceNick);
        }

        if (!StringUtil.isEmpty(sourceContent)) {
            // The raw text is set first, then analyzeEmoji replaces it with the emoji-processed
            // spannable.
            contentTextview.setText(sourceContent);
            analyzeEmoji(contentTextview, sourceContent);
        }
    }
}
