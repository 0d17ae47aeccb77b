/*
 * Binds each ReportEntity into one report row. It builds a labelled text block from the title,
 * week, start and end times and body, and makes topic matches in it clickable. It lays out
 * attachment thumbnails that open a gallery, and fills a header with avatar, name, relative time,
 * department and review badge. User actions go out through an optional OnDynamicActionListener,
 * and each call is null-checked. For a video link on Android N or later, an RxJava job on the io
 * scheduler fetches the page with Jsoup for its title and first image and delivers the result on
 * the main thread. A row-tag identity check drops results that arrive after the row has been
 * recycled.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 报告列表适配器
 */
public class ReportListAdapter1 extends DefaultAdapter<ReportEntity> {

    /**
     * Built once in the constructor from the adapter's context.
     */
    private final DynamicCommonUtil dynamicCommonUtil;
    /**
     * Optional; may stay null, so every click handler checks it before calling.
     */
    private OnDynamicActionListener onDynamicActionListener;
    /**
     * Kept for the Glide load in the video preview and for the BaseXActivity check that registers
     * the preview disposable.
     */
    private Context context;

    public ReportListAdapter1(Context context) {
        super(context);
        this.context = context;
        dynamicCommonUtil = new DynamicCommonUtil(getContext());
    }

    public void setOnDynamicActionListener(OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }


    /**
     * Reuses the ViewHolder stored in the convertView tag when one is given. It then rebinds every
     * view this row touches, because a recycled row still shows the previous item's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_report_dynamic, parent,
                    false);
            holder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            holder.audit_iv = (ImageView) convertView.findViewById(R.id.audit_iv);
            holder.follow_tv = (TextView) convertView.findViewById(R.id.follow_tv);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.like_txt = (TextView) convertView.findViewById(R.id.like_txt);
            holder.local_text = (TextView) convertView.findViewById(R.id.local_text);
            holder.tv_comment_action = (TextView) convertView.findViewById(R.id.tv_comment_action);
            holder.tv_share_action = (TextView) convertView.findViewById(R.id.tv_share_action);
            holder.tv_more_action = (TextView) convertView.findViewById(R.id.tv_more_action);
            holder.picture_content_hsv = (HorizontalScrollView) convertView.findViewById(R.id.picture_content_hsv);
            holder.picture_content_ll = (LinearLayout) convertView.findViewById(R.id.picture_content_ll);
            holder.dynamic_file_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_file_ll);
            holder.file_count_tv = (TextView) convertView.findViewById(R.id.file_count_tv);
            holder.look_file_tv = (TextView) convertView.findViewById(R.id.look_file_tv);
            holder.source_ll = (LinearLayout) convertView.findViewById(R.id.source_ll);
            holder.source_iv = (ImageView) convertView.findViewById(R.id.source_iv);
            holder.source_content_tv = (TextView) convertView.findViewById(R.id.source_content_tv);
            holder.source_nickname_tv = (TextView) convertView.findViewById(R.id.source_nickname_tv);
            holder.dyanmic_lable_flow = (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);
            holder.speator_line = convertView.findViewById(R.id.speator_line);
            holder.rl_video = convertView.findViewById(R.id.rl_video);
            holder.iv_video_image = convertView.findViewById(R.id.iv_video_image);
            holder.tv_video_title = convertView.findViewById(R.id.tv_video_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty comment and support counts fall back to "0", so the labels never show blank text.
        final ReportEntity reportEntity = getItem(position);
        String commentNum = reportEntity.getCommentNum();
        if (StringUtils.isEmpty(commentNum)) {
            commentNum = "0";
        }

        String address = reportEntity.getAddress();

        String supportNum = reportEntity.getSupportNum();
        if (StringUtils.isEmpty(supportNum)) {
            supportNum = "0";
        }
        // Each present field adds a labelled line. For example, title "A" and weeks "3" with no
        // times or body give "标题：A\n周次：3\n". The body is appended last with no trailing newline.
        String content = "";
        String title = reportEntity.getTitle();
        if (!StringUtils.isEmpty(title)) {
            content += "标题：" + title + '\n';
        }

        String weeks = reportEntity.getWeeks();
        if (!StringUtils.isEmpty(weeks)) {
            content += "周次：" + weeks + '\n';
        }

        String startTime = reportEntity.getStartTime();
        if (!StringUtils.isEmpty(startTime)) {
            // The raw time string is parsed with getDateTime and reformatted with getDateStr
            // before display.
            content += "开始时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(startTime)) + '\n';
        }

        String endTime = reportEntity.getEndTime();
        if (!StringUtils.isEmpty(endTime)) {
            content += "结束时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(endTime)) + '\n';
        }

        String reportContent = reportEntity.getContent();
        if (!StringUtils.isEmpty(reportContent)) {
            content += "" + reportContent;
        }

        // The block is capped at five lines whether or not it is later hidden.
        holder.content.setMaxLines(5);
        if (!StringUtil.isEmpty(content)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
            // The already-set text is read back and handed to getContentOpeator, which replaces it
            // with a span-decorated version.
            getContentOpeator(holder.content.getText().toString(), reportEntity, holder.content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        holder.tv_comment_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onAddComment(reportEntity);
                }
            }
        });

        holder.like_txt.setText(supportNum);
        if ("".equals("1")) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.img_like_red);
            holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.img_like_black);
            holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        holder.like_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onLikeClick(reportEntity, position);
                }
            }
        });


        holder.tv_more_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onMoreClick(reportEntity);
                }
            }
        });

        // Attachments are a comma-separated list. An empty value hides the whole thumbnail strip.
        String attachments = reportEntity.getAttachments();
        if (!StringUtil.isEmpty(attachments)) {
            setPicNew(attachments, holder);
        } else {
            holder.picture_content_hsv.setVisibility(View.GONE);
        }

        String videoUrl = reportEntity.getVideoUrl();
        // The entity is stored as the tag before the fetch starts, so the async callback can tell
        // whether this row still shows the same item.
        holder.rl_video.setTag(reportEntity);
        if (!StringUtil.isEmpty(videoUrl)) {
            holder.rl_video.setVisibility(View.VISIBLE);
            // On versions below N no fetch runs. The video box is shown, but its title and click
            // listener are not set here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final ViewHolder videoHolder = holder;
                Disposable preview = Observable.create(new ObservableOnSubscribe<Map>() {
                    @Override
                    public void subscribe(ObservableEmitter<Map> emitter) throws Exception {
                        try {
                            // Downloads and parses the page with a 5000 ms timeout. This runs off
                            // the main thread because of subscribeOn(Schedulers.io()).
                            Document document = Jsoup.parse(new URL(videoUrl), 5000);
                            String title = document.head().getElementsByTag("title").text();
                            //默认显示第一个img元素
                            Elements elements = document.getElementsByTag("img");
                            String imgUrl = "";
                            if (elements.size() > 0) {
                                // "abs:src" resolves the first img element's src against the page
                                // URL, giving an absolute image address.
                                imgUrl = elements.get(0).attr("abs:src");
                            }
                            Map map = new HashMap();
                            map.put("code", "1");
                            map.put("title", title);
                            map.put("url", videoUrl);
                            map.put("img", imgUrl);
                            emitter.onNext(map);
                        } catch (IOException e) {
                            // On an IOException a map with code "0" is emitted instead of an
                            // error, so the subscriber falls back to showing the raw link.
                            Map map = new HashMap();
                            map.put("code", "0");
                            emitter.onNext(map);
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        // Compares by reference. If the recycled row has been rebound to another
                        // entity while the fetch ran, the stale result is dropped.
                        if (videoHolder.rl_video.getTag() != reportEntity) {
                            return;
                        }
                        // Code "1" means the page was parsed, so its title and first image are
                        // shown. The listener then reports hasImage true.
                        if (map.get("code").equals("1")) {
                            videoHolder.tv_video_title.setText(map.get("title").toString());
                            // If the image fails to load, the report_link2 drawable is shown
                            // instead.
                            Glide.with(context)
                                    .load(map.get("img").toString())
                                    .apply(new RequestOptions().error(R.drawable.report_link2))
                                    .into(videoHolder.iv_video_image);
                            videoHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onDynamicActionListener != null) {
                                        onDynamicActionListener.onVideoUrlClick(reportEntity, true);
                                    }
                                }
                            });
                        } else {
                            // On fallback the row shows the raw URL as its title and reports
                            // hasImage false on click.
                            videoHolder.tv_video_title.setText(videoUrl);
                            videoHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onDynamicActionListener != null) {
                                        onDynamicActionListener.onVideoUrlClick(reportEntity, false);
                                    }
                                }
                            });
                        }
                    }
                });
                // The screen disposes the fetch when it is destroyed, so the result never reaches
                // a finished screen.
                if (context instanceof BaseXActivity) {
                    ((BaseXActivity) context).addDisposable(preview);
                }
            }
        } else {
            holder.rl_video.setVisibility(View.GONE);
        }

        // The file, source and label sections are always hidden for report rows.
        holder.dynamic_file_ll.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(address)) {
            holder.local_text.setVisibility(View.VISIBLE);
            holder.local_text.setText(address);
            holder.local_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onAddressClickShowMap(reportEntity);
                    }
                }
            });
        } else {
            holder.local_text.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(commentNum)) {
            holder.tv_comment_action.setText(commentNum);
        } else {
            holder.tv_comment_action.setText("0");
        }

        setHeadView(holder, reportEntity);

        holder.source_ll.setVisibility(View.GONE);

        holder.dyanmic_lable_flow.setVisibility(View.GONE);
        holder.speator_line.setVisibility(View.VISIBLE);
        // Only the last row drops its separator. For example, with 4 items, position 3 hides it.
        if (position == getCount() - 1) {
            holder.speator_line.setVisibility(View.GONE);
        }

        // The comment, like and more views get their text and listeners above but end up hidden in
        // every row.
        holder.tv_comment_action.setVisibility(View.GONE);
        holder.like_txt.setVisibility(View.GONE);
        holder.tv_more_action.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Turns the text into a span string. Each match of StringUtil.topicPattern gets a click span,
     * row clicks go to onContentItemClick, links are recognised, and a long press opens the copy
     * popup.
     */
    private void getContentOpeator(String content, final ReportEntity reportEntity, TextView dynamic_content) {
        // Clears the gray background a previous long press may have left on this recycled view.
        dynamic_content.setBackgroundResource(R.color.transparent);
        content = StringUtil.emojiDealWith(dynamic_content, content);
        dynamic_content.setText(content);
        SpannableString spannableString = new SpannableString(content);
        Matcher matcher = StringUtil.topicPattern.matcher(spannableString);
        // A successful find is undone by reset, so the while loop below starts from the first
        // match again.
        if (matcher.find()) {
            matcher.reset();
        }
        while (matcher.find()) {
            final String key = matcher.group();
            // Zero-length matches are skipped so no empty span is set.
            if (!"".equals(key)) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new TextViewClickSpan(getContext()) {
                    @Override
                    public void onClick(View widget) {
                        ((TextView) widget).setHighlightColor(getContext().getResources().getColor(R.color.app_bg_color));
                        if (onDynamicActionListener != null) {
                            // Drops the first and last characters of the match. For example, a
                            // 5-character match passes its middle 3 characters as the topic name.
                            onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
                        }
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        dynamic_content.setText(spannableString);
        // LinkMovementMethod is what routes touches to the click spans. Without it, topic taps
        // would not fire.
        dynamic_content.setMovementMethod(LinkMovementMethod.getInstance());
        //点击事件
        dynamic_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onContentItemClick(reportEntity);
                }
            }
        });
        //识别内容中的链接
        DynamicParentOperator.WebHtmlTextOperator(getContext(), dynamic_content);
        //长按事件(复制内容)
        dynamic_content.setOnLongClickListener(new View.OnLongClickListener() {
            // Marks the text gray and shows the copy popup, returning true to consume the press.
            // If this throws, it returns false so the press is not consumed.
            @Override
            public boolean onLongClick(View v) {
                try {
                    v.setBackgroundResource(R.color.gray_line_color);
                    DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(getContext(), (TextView) v);
                    dynamicCopyUtil.initPopupWindow();
                    dynamicCopyUtil.showCopyListWindow(v);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Fills the row header. The avatar is requested at 50dp converted to pixels, and the
     * head_default drawable is used when there is no image.
     */
    private void setHeadView(ViewHolder holder, ReportEntity reportEntity) {
        holder.school_tv.setVisibility(View.GONE);

        String img = reportEntity.getHeadImg();
        String userName = reportEntity.getUsername();
        final String userId = reportEntity.getUserId();
        if (!StringUtil.isEmpty(img)) {
            int size = Tools.dip2px(getContext().getResources(), 50.0F);
            img = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(img, size);
            ImageLoaderUtil.getInstance().displayImage(getContext(), img, holder.user_img, ImageLoaderUtil
                    .getInstance().getHeaderOptions());

        } else {
            holder.user_img.setImageResource(R.drawable.head_default);
        }
        holder.user_name.setText(userName);
        String createTime = reportEntity.getCreateTime();
        if (!StringUtil.isEmpty(createTime)) {
            // Shows the creation time relative to now rather than as an absolute date.
            holder.time_text.setText(TimesUtils.getDateCompareCurrentDate(createTime));
        }
        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onHeadImgClick(userId);
                }
            }
        });
        String company = reportEntity.getDepName();
        if (!StringUtil.isEmpty(company)) {
            holder.school_tv.setVisibility(View.VISIBLE);
            holder.school_tv.setText(company);
        } else {
            holder.school_tv.setVisibility(View.GONE);
        }
        // 关注动态/隐藏标签按钮
        holder.follow_tv.setVisibility(View.GONE);
        // State "1" shows the pass badge, "2" the reject badge and "0" the unreviewed badge. Any
        // other non-empty value shows audit_iv without changing its image, and an empty state
        // hides it.
        String state = reportEntity.getState();
        if (!StringUtils.isEmpty(state)) {
            holder.audit_iv.setVisibility(View.VISIBLE);
            holder.audit_iv.setClickable(false);
            switch (state) {
                case "1":
                    holder.audit_iv.setImageResource(R.drawable.job_img_pass);
                    break;
                case "2":
                    holder.audit_iv.setImageResource(R.drawable.job_img_reject);
                    break;
                case "0":
                    holder.audit_iv.setImageResource(R.drawable.job_img_unreviewed);
                    break;
            }
        } else {
            holder.audit_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the thumbnail strip from scratch. removeAllViews drops thumbnails left from a
     * recycled row.
     */
    private void setPicNew(String attachments, ViewHolder holder) {
        // The limit -1 keeps trailing empty entries. For example, "a,b," gives 3 entries, and the
        // third still produces a placeholder item with an empty URL.
        final String[] imageStrs = attachments.split(",", -1);
        holder.picture_content_hsv.setVisibility(View.VISIBLE);
        holder.picture_content_ll.removeAllViews();
        int size = imageStrs.length;
        for (int n = 0; n < size; n++) {
            String imgUrl = "";
            String img = imageStrs[n];
            // Empty entries and the bare "/upload/null" and "/upload/" paths get an empty URL
            // instead of a 640x400 sized one.
            if (!StringUtil.isEmpty(img) && !img.equals("/upload/null") && !img.equals("/upload/")) {
                imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(img, 640, 400);
            }
            // Each item is given the total count, so the item can be sized relative to the number
            // of thumbnails.
            LinearLayout imageViewLl = new DynamicCommonUtil(getContext()).getImageViewItem(holder.picture_content_ll, imgUrl, size);
            final int index = n;
            imageViewLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the unfiltered split array, so gallery positions line up with
                    // thumbnail positions.
                    openImageGalleryView(index, imageStrs);
                }
            });

            holder.picture_content_ll.addView(imageViewLl);
        }
    }

    /**
     * Builds a full-size URL and a 640x400 small path for every entry and opens
     * ProductImageGalleryActivity. Any exception is caught and printed, so a bad entry leaves the
     * screen unchanged.
     */
    public void openImageGalleryView(int defaultIndex, String[] imageUrls) {
        try {
            List<GalleryImage> list = new ArrayList<>();
            for (String imageurl : imageUrls) {
                String qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageurl);
                GalleryImage image = new GalleryImage();
                image.setUrl(qiniuImageSizeUrl);
                qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageurl, 640, 400);
                image.setSmallPath(qiniuImageSizeUrl);
                list.add(image);
            }
            Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
            // The gallery receives a one-based position. For example, tapping the third thumbnail,
            // index 2, sends 3.
            intent.putExtra("index", defaultIndex + 1);
            intent.putExtra("imglist", (Serializable) list);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the view lookups for one inflated row. It is stored as the convertView tag.
     */
    public class ViewHolder {
        CircleImageView user_img;
        TextView user_name;
        TextView time_text;
        TextView school_tv;
        ImageView audit_iv;
        TextView follow_tv;
        TextView content;
        TextView like_txt;
        TextView local_text;
        TextView tv_comment_action;
        TextView tv_share_action;
        TextView tv_more_action;
        HorizontalScrollView picture_content_hsv;
        LinearLayout picture_content_ll;
        LinearLayout dynamic_file_ll;
        TextView file_count_tv;
        TextView look_file_tv;
        LinearLayout source_ll;
        ImageView source_iv;
        TextView source_content_tv;
        TextView source_nickname_tv;
        FlowLayout dyanmic_lable_flow;
        View speator_line;

        //视频链接的解析
        RelativeLayout rl_video;
        ImageView iv_video_image;
        TextView tv_video_title;
    }

    /**
     * Callbacks for row interactions. Topic names arrive without their first and last characters.
     */
    public interface OnDynamicActionListener {
        void onContentItemClick(ReportEntity entity);

        void onHeadImgClick(String userId);

        void onTopicNameClick(String topicNam);

        void onAddComment(ReportEntity entity);

        void onMoreClick(ReportEntity entity);

        void onAddressClickShowMap(ReportEntity entity);

        void onLikeClick(ReportEntity entity, int position);

        /**
         * hasImage is true only when the page was parsed successfully. It is false when the fetch
         * failed with an IOException.
         */
        void onVideoUrlClick(ReportEntity entity, boolean hasImage);
    }

    /**
     * 解析emoji表情
     */
    private void analyzeEmoji(TextView textView, String contentStr) {
        // Sets the emoji-processed string as the view's text. Unlike getContentOpeator, it adds no
        // spans or listeners.
        String result = StringUtil.emojiDealWith(contentStr);
        textView.setText(result);
    }
}
