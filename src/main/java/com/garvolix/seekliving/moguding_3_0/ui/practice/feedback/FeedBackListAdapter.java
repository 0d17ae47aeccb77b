/*
 * Binds feedback entries to recycled list rows. getView inflates a row once, caches its child
 * views in a ViewHolder, then fills the title, up to five lines of content, an image strip and the
 * author header from the entry at that position. Content text becomes a spannable in which each
 * topic-pattern match is a clickable span, and a long press opens a copy popup. Attachments arrive
 * as one comma-separated string; each becomes a thumbnail, and tapping one opens a gallery at that
 * image. Avatar and topic taps go out through the single OnDynamicActionListener, which may be
 * null.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FeedBackEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class FeedBackListAdapter extends DefaultAdapter<FeedBackEntity> {


    /**
     * Receives avatar and topic taps; it stays null until set, and each click handler checks for
     * null before calling it.
     */
    private OnDynamicActionListener               onDynamicActionListener;

    public void setOnDynamicActionListener(OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }

    public FeedBackListAdapter(Context context){
        super(context);
    }
    /**
     * Reuses convertView when one is given and reads its holder from the tag, so the content and
     * picture visibility are set in both branches to clear what a previous entry left behind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView attach the row itself.
            view = getInflater().inflate(R.layout.layout_item_feedback_list, parent, false);
            holder = new ViewHolder();
            holder.user_img = view.findViewById(R.id.user_img);
            holder.user_name = view.findViewById(R.id.user_name);
            holder.time_text = view.findViewById(R.id.time_text);
            holder.school_tv = view.findViewById(R.id.school_tv);
            holder.totop_tv = view.findViewById(R.id.totop_tv);
            holder.look_tv = view.findViewById(R.id.look_tv);
            holder.essence_iv = view.findViewById(R.id.essence_iv);
            holder.follow_tv = view.findViewById(R.id.follow_tv);
            holder.title_tv = view.findViewById(R.id.title_tv);
            holder.content = view.findViewById(R.id.content);

            holder.picture_content_hsv = view.findViewById(R.id.picture_content_hsv);
            holder.picture_content_ll = view.findViewById(R.id.picture_content_ll);

            holder.speator_line = view.findViewById(R.id.speator_line);
            // Storing the holder as the tag lets later recycled calls skip the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        FeedBackEntity feedBackEntity = getItem(position);
        String title = feedBackEntity.getTitle();
        holder.title_tv.setText(title);
        String content = feedBackEntity.getContent();
        holder.content.setMaxLines(5);
        if(!StringUtil.isEmpty(content)){
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
            // Passes back the text just set, so the spans are built from what the TextView holds
            // rather than from the raw entity string.
            getContentOpeator(holder.content.getText().toString(),feedBackEntity,holder.content);
        }else{
            holder.content.setVisibility(View.GONE);
        }
        String attachments = feedBackEntity.getAttachments();
        if(!StringUtil.isEmpty(attachments)){
            setPicNew(attachments,holder);
        }else{
            holder.picture_content_hsv.setVisibility(View.GONE);
        }
        setHeadView(holder, feedBackEntity);
        holder.totop_tv.setVisibility(View.GONE);
        holder.speator_line.setVisibility(View.VISIBLE);
        // Only the last row hides its separator; with 4 entries, position 3 equals getCount()-1,
        // and a recycled row that had it hidden becomes visible again one line above.
        if(position==getCount()-1){
            holder.speator_line.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Rebuilds the content as a SpannableString after emoji handling, adds a click span for each
     * topic match, then installs link movement so the spans get taps; the final setText replaces
     * the plain text set earlier.
     */
    private void getContentOpeator(String content, FeedBackEntity dynamic, final TextView content_text){
        // Resets the gray tint that a long press on this row may have left.
        content_text.setBackgroundResource(R.color.transparent);
        final String  new_short_content = StringUtil.emojiDealWith(content_text, content);
        content_text.setText(new_short_content);
        SpannableString ss = new SpannableString(new_short_content);
        Matcher m = StringUtil.topicPattern.matcher(ss);

        // The find() followed by reset() leaves the matcher back at the start, so the loop below
        // still visits every match, the first one included.
        if (m.find()) {
            m.reset();
        }

        while (m.find()) {
            final String key = m.group();
            if (!"".equals(key)) {
                int s = m.start();
                int e = m.end();
                TextViewClickSpan span = new TextViewClickSpan(getContext()) {
                    @Override
                    public void onClick(View widget) {
                        ((TextView) widget).setHighlightColor(FeedBackListAdapter.this.getContext().getResources()
                                .getColor(R.color.app_bg_color));
                        if (null != onDynamicActionListener) {
                            // Drops the first and last characters of the match, so a six-character
                            // match passes on the four between them.
                            onDynamicActionListener.onTopicNameClick(key.substring(1,
                                    key.length() - 1));
                        }
                    }
                };
                // INCLUSIVE_INCLUSIVE lets the span grow with text inserted at either edge; s and
                // e are bounds in the same string the span is set on.
                ss.setSpan(span, s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
        }
        content_text.setText(ss);
        // Link movement is what routes taps on the text to the spans' onClick.
        content_text.setMovementMethod(LinkMovementMethod.getInstance());
        content_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Runs after the topic spans are set, so it works on the already-spanned text in the view.
        DynamicParentOperator.WebHtmlTextOperator(getContext(), content_text);

        // A long press tints the background and opens a copy popup; returning true consumes the
        // press, while any exception is logged and false is returned.
        content_text.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                try {
                    content_text.setBackgroundResource(R.color.gray_line_color);
                    DynamicCopyUtil util = new DynamicCopyUtil(getContext(),
                            (TextView) v);
                    util.initPopupWindow();
                    util.showCopyListWindow(v);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }


    /**
     * Fills the author header with avatar, name, relative time and the avatar click, and hides the
     * essence, follow and look widgets.
     */
    private void setHeadView(ViewHolder holder,FeedBackEntity feedBackEntity) {
        holder.school_tv.setVisibility(View.GONE);
        String headImg = feedBackEntity.getHeadImg();
        String contactname = feedBackEntity.getContactname();
        final String userId = feedBackEntity.getUserId();
        // An empty path or either placeholder path falls back to the bundled default avatar
        // instead of a network load.
        if (StringUtil.isEmpty(headImg) || headImg.equals("/upload/null") || headImg.equals("/upload/")){
            holder.user_img.setImageResource(R.drawable.head_default);
        }else{
            // Asks for a version of the avatar sized to 50dp converted to pixels for this screen.
            String img = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(getContext().getResources(), 50));
            ImageLoaderUtil.getInstance().displayImage(getContext(), img, holder.user_img,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        }

        holder.user_name.setText(contactname);
        String createTime = feedBackEntity.getCreateTime();
        if(!StringUtil.isEmpty(createTime)){
            // Shows the creation time relative to now; when it is empty the time view is not
            // written.
            String time = TimesUtils.getDateCompareCurrentDate(createTime);
            holder.time_text.setText(time);
        }

        // userId is captured per bind, so a recycled row's avatar always reports the entry it
        // shows now.
        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDynamicActionListener) {
                    onDynamicActionListener.onHeadImgClick(userId);
                }
            }
        });
        String company = "";
        if (!StringUtil.isEmpty(company)) {
            holder.school_tv.setVisibility(View.VISIBLE);
            holder.school_tv.setText(company);
        } else {
            holder.school_tv.setVisibility(View.GONE);
        }
        holder.essence_iv.setVisibility(View.GONE);
        holder.follow_tv.setVisibility(View.GONE);
        holder.look_tv.setVisibility(View.GONE);
    }


    /**
     * Splits with limit -1 so trailing empty entries are kept; "a,b," gives 3 entries, the last
     * becoming an empty URL. Each entry gets one thumbnail view, which also receives the total
     * count.
     */
    private void setPicNew(String attachments,ViewHolder holder){
        final String[] imageStrs = attachments.split(",", -1);
        holder.picture_content_hsv.setVisibility(View.VISIBLE);
        // Clears thumbnails left from the entry this recycled row showed before.
        holder.picture_content_ll.removeAllViews();
        final int length = imageStrs.length;
        for (int i = 0; i < length; i++) {
            String url = imageStrs[i];
            // 640x400 is the same size the gallery uses for its small path.
            int width = 640;
            int height = 400;
            if (StringUtil.isEmpty(url) || url.equals("/upload/null") || url.equals("/upload/")) {
                url = "";
            } else {
                url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, width, height);
            }
            LinearLayout v = new DynamicCommonUtil(getContext()).getImageViewItem(holder.picture_content_ll, url, length);
            final int imageIndex = i;
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands the raw attachment paths, not the sized URLs, to the gallery.
                    openImageGalleryView(imageIndex, imageStrs);
                }
            });
            holder.picture_content_ll.addView(v);
        }
    }
    /**
     * Builds one GalleryImage per raw path, with a full-size URL and a 640x400 small URL, and
     * starts the gallery at a 1-based index; tapping the third thumbnail sends index 3. Any
     * exception is logged and no screen opens.
     */
    public void openImageGalleryView(int index, String[] imgList) {
        try {
            List<GalleryImage> list = new ArrayList<GalleryImage>();
            for (String pathLarge : imgList) {
                String path = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(pathLarge);
                GalleryImage image = new GalleryImage();
                image.setUrl(path);
                image.setSmallPath(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(pathLarge, 640, 400));
                list.add(image);
            }
            Intent it = new Intent(getContext(), ProductImageGalleryActivity.class);
            it.putExtra("index", index + 1);
            // The list goes in as Serializable, so each GalleryImage must be serializable for the
            // extra to be written.
            it.putExtra("imglist", (Serializable) list);
            getContext().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void analyzeEmoji(final TextView content_text, final String new_content) {
        content_text.setText(StringUtil.emojiDealWith(new_content));
    }

    /**
     * Child views looked up once at inflate time and kept with the row.
     */
    public class ViewHolder {
        CircleImageView user_img;
        TextView user_name,time_text,school_tv,totop_tv,look_tv,follow_tv,title_tv,content;
        ImageView essence_iv;
        HorizontalScrollView picture_content_hsv;
        LinearLayout picture_content_ll;
        View speator_line;
    }

    /**
     * Row tap callbacks; the topic key arrives without its first and last character.
     */
    public interface OnDynamicActionListener {
        void onHeadImgClick(String userId);

        void onTopicNameClick(String key);
    }
}
