/*
 * Renders a preview of forwarded source content: an optional image, the source title prefixed with
 * "@", and the content text run through emoji handling and topic matching. Every field is read
 * from the FormMetaProperty given in the constructor.
 */
package com.garvolix.seekliving.ui.publish.item;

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
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.regex.Matcher;

public class PublishForwardViewItem extends BaseAdapterItem {
    private FormMetaProperty formMetaProperty;

    public PublishForwardViewItem(FormMetaProperty formMetaProperty) {
        this.formMetaProperty = formMetaProperty;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_publish_forward, parent, false);
            holder = new ViewHolder();
            holder.sourceImg = (ImageView) convertView.findViewById(R.id.source_iv);
            holder.nicknameTextview = (TextView) convertView.findViewById(R.id.source_nickname_tv);
            holder.contentTextview = (TextView) convertView.findViewById(R.id.source_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String sourceImg = formMetaProperty.getSourceImage();
        String sourceTniTle = formMetaProperty.getSourceTitle();
        String sourceContent = formMetaProperty.getSourceContent();
        // The image URL is passed through getQiniuImageSizeUrl with 200 before loading. With no
        // URL, the image view is hidden.
        if (!StringUtil.isEmpty(sourceImg)) {
            holder.sourceImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().displayImage(context,
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(sourceImg,
                            200),
                    holder.sourceImg, ImageLoaderUtil.getInstance().getOptions());
        } else {
            holder.sourceImg.setVisibility(View.GONE);
        }
        // An empty title leaves the text view as it was. A title such as "news" is shown as
        // "@news".
        if (!StringUtil.isEmpty(sourceTniTle)) {
            holder.nicknameTextview.setText("@" + sourceTniTle);
        }
        if (!StringUtil.isEmpty(sourceContent)) {
            // The plain text is set first, and analyzeEmoji then replaces it with the processed
            // version.
            holder.contentTextview.setText(sourceContent);
            analyzeEmoji(holder.contentTextview, sourceContent);
        }

        return convertView;
    }

    private void analyzeEmoji(TextView textView, String text) {
        // The string returned by StringUtil.emojiDealWith, which also receives the view, is
        // wrapped in a SpannableString.
        String str = StringUtil.emojiDealWith(textView, text);
        SpannableString spString = new SpannableString(str);
        Matcher localMatcher = StringUtil.topicPattern.matcher(spString);
        // One topicPattern match anywhere is enough to install LinkMovementMethod, so clickable
        // spans in the text respond to taps. The matcher is reset, and its matches are not used
        // further.
        if (localMatcher.find()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            localMatcher.reset();
        }
        textView.setText(spString);
    }


    class ViewHolder {
        ImageView sourceImg;
        TextView nicknameTextview;
        TextView contentTextview;
    }
}
