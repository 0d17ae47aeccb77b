/*
 * Binds each HomeAttention post into a recycled feed row and caches the row's child views in a
 * ViewHolder stored as the view tag. getView fills a row in one fixed pass: body text with
 * clickable topic spans, like and comment counts, a thumbnail strip, an attachment bar, location,
 * the author header, a pinned badge, a forwarded-source card, labels and a separator. Most taps
 * are passed to the optional OnDynamicActionListener. A tap on the body opens
 * DynamicDetailsActivity, a long press opens a copy popup, and a thumbnail tap opens the gallery.
 * One DynamicCommonUtil, created in the constructor, serves every row.
 */
package com.garvolix.seekliving.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.PublishTypeEnum;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 最近动态动态列表
 */
public class HomeAttentionAdapter extends DefaultAdapter<HomeAttention> {
    /**
     * Set once in the constructor. Only the value "mine" lets the pinned badge appear, and then
     * only for posts whose set-top time is non-empty.
     */
    private String tag = "";
    /**
     * Created once per adapter and shared by every row for labels, follow buttons, thumbnail items
     * and the image gallery.
     */
    private final DynamicCommonUtil dynamicCommonUtil;
    /**
     * Set through setType. The value "supplementSignReview" makes setHeadView pass the post's tags
     * and look_tv to DynamicCommonUtil.setSignReview.
     */
    private String type = "";
    /**
     * Optional. Every forwarded click checks it for null, so rows still bind without it, but those
     * taps then do nothing.
     */
    private OnDynamicActionListener onDynamicActionListener;

    public void setType(String type) {
        this.type = type;
    }

    public void setOnDynamicActionListener(OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }

    /**
     * Callbacks for the row actions the adapter does not perform itself. Each one receives the
     * post, or a value read from it when the row was bound.
     */
    public interface OnDynamicActionListener {
        void onTopicNameClick(String topicName);

        void onAddressClickShowMap(HomeAttention homeAttention);

        void onAddComment(HomeAttention homeAttention);

        void onLikeClick(HomeAttention dynamic, int position);

        void onMoreClick(HomeAttention dynamic);

        void onLookMoreFileClick(String pkid, ArrayList<Picmlist> fileList);

        void onSourceClick(String pkId);

        void onHeadImgClick(String userId);
    }

    /**
     * The tag passed here decides later whether pinned posts show their badge.
     */
    public HomeAttentionAdapter(Context context, String tag) {
        super(context);
        this.tag = tag;
        dynamicCommonUtil = new DynamicCommonUtil(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and looks up every child once. A recycled row gets the
        // same holder back from its tag.
        ViewHolder holder;
        super.getView(position, convertView, parent);
        View view = null;
        final HomeAttention homeAttention = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            view = getInflater().inflate(
                    R.layout.layout_item_home_dynamic, parent, false);
            holder.user_img = (CircleImageView) view.findViewById(R.id.user_img);
            holder.user_name = (TextView) view.findViewById(R.id.user_name);
            holder.time_text = (TextView) view.findViewById(R.id.time_text);
            holder.school_tv = (TextView) view.findViewById(R.id.school_tv);
            holder.totop_tv = (TextView) view.findViewById(R.id.totop_tv);
            holder.look_tv = (TextView) view.findViewById(R.id.look_tv);
            holder.essence_iv = (ImageView) view.findViewById(R.id.essence_iv);
            holder.follow_tv = (TextView) view.findViewById(R.id.follow_tv);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.like_txt = (TextView) view.findViewById(R.id.like_txt);
            holder.local_text = (TextView) view.findViewById(R.id.local_text);
            holder.tv_comment_action = (TextView) view.findViewById(R.id.tv_comment_action);
            holder.tv_share_action = (TextView) view.findViewById(R.id.tv_share_action);
            holder.tv_more_action = (TextView) view.findViewById(R.id.tv_more_action);
            holder.picture_content_hsv = (HorizontalScrollView) view.findViewById(R.id.picture_content_hsv);
            holder.picture_content_ll = (LinearLayout) view.findViewById(R.id.picture_content_ll);
            holder.dynamic_file_ll = (LinearLayout) view.findViewById(R.id.dynamic_file_ll);
            holder.file_count_tv = (TextView) view.findViewById(R.id.file_count_tv);
            holder.look_file_tv = (TextView) view.findViewById(R.id.look_file_tv);
            holder.source_ll = (LinearLayout) view.findViewById(R.id.source_ll);
            holder.source_iv = (ImageView) view.findViewById(R.id.source_iv);
            holder.source_content_tv = (TextView) view.findViewById(R.id.source_content_tv);
            holder.source_nickname_tv = (TextView) view.findViewById(R.id.source_nickname_tv);
            holder.dyanmic_lable_flow = (FlowLayout) view.findViewById(R.id.dyanmic_lable_flow);
            holder.speator_line = view.findViewById(R.id.speator_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Rows are reused, so most branches below set both the shown and the hidden state. This
        // keeps the previous post's values from staying visible.
        final String dicussnum = homeAttention.getDicussnum();
        final String position1 = homeAttention.getPosition();
        String title = homeAttention.getTitle();
        String liknenum = homeAttention.getLiknenum();
        final String islike = homeAttention.getIslike();
        // Reset to five lines on every bind so a recycled row starts from the same limit.
        holder.content.setMaxLines(5);
        if (!StringUtil.isEmpty(title)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(title);
            // Passes the text read back from the view. getContentOpeator then replaces it with the
            // emoji-processed, topic-linked version.
            getContentOpeator(holder.content.getText().toString(), homeAttention,
                    holder.content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        holder.tv_comment_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onAddComment(homeAttention);
                }
            }
        });
        holder.like_txt.setText(liknenum);
        // Only the string "1" counts as liked and shows the red icon. Any other value shows the
        // black one.
        if (islike.equals("1")) {
            Drawable drawable = getContext().getResources().getDrawable(
                    R.drawable.img_like_red);
            holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(
                    R.drawable.img_like_black);
            holder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        holder.like_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    // Also passes the position this row was bound at.
                    onDynamicActionListener.onLikeClick(homeAttention, position);
                }
            }
        });

        holder.tv_more_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onMoreClick(homeAttention);
                }
            }
        });

        // filterDynamicList returns the post's media grouped under the keys "pic" and "file". A
        // missing key gives null, which both checks below handle.
        HashMap<String, ArrayList<Picmlist>> marker = StringUtil.filterDynamicList(homeAttention.getPicmlist());
        final ArrayList<Picmlist> picThumbnailList = marker.get("pic");
        if (picThumbnailList != null && picThumbnailList.size() > 0) {
            setPicNew(picThumbnailList, holder);
        } else {
            holder.picture_content_hsv.setVisibility(View.GONE);
        }
        //设置附件
        final ArrayList<Picmlist> fileList = marker.get("file");
        // A null or empty list leaves the attachment bar hidden.
        setFiles(holder, homeAttention.getPkid(), fileList);

        // The location line appears only when position is non-null and non-empty. Otherwise it is
        // hidden, so its earlier listener cannot be tapped.
        if (position1 != null && !position1.equals("")) {
            holder.local_text.setVisibility(View.VISIBLE);
            holder.local_text.setText(position1);
            holder.local_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onAddressClickShowMap(homeAttention);
                    }
                }
            });
        } else {
            holder.local_text.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(dicussnum)) {
            holder.tv_comment_action.setText(dicussnum);
        } else {
            // An empty or missing comment count is shown as "0".
            holder.tv_comment_action.setText("0");
        }

        setHeadView(holder, homeAttention);
        String settoptime = homeAttention.getSettoptime();
        // Outside the "mine" screen the pinned badge is always hidden, whatever settoptime holds.
        if (!StringUtil.isEmpty(tag) && tag.equals("mine")) {
            //个人中心的动态显示是否是置顶的动态
            if (StringUtil.isEmpty(settoptime)) {
                //不是置顶动态
                holder.totop_tv.setVisibility(View.GONE);
            } else {
                holder.totop_tv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.totop_tv.setVisibility(View.GONE);
        }

        //转发的原文
        getForwordSourceDynamic(holder, homeAttention);
        // Label rendering is left entirely to DynamicCommonUtil.
        dynamicCommonUtil.getLableShow(holder.dyanmic_lable_flow, homeAttention);

        holder.speator_line.setVisibility(View.VISIBLE);
        // Only the last row loses its separator. For example, with 10 items, position 9 hides it
        // and positions 0 to 8 show it.
        if (position == getCount() - 1) {
            holder.speator_line.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Rebuilds the body text with emoji handling and one click span per topic match. Plain taps
     * open the detail screen, and a long press offers copying.
     */
    private void getContentOpeator(String title, final HomeAttention homeAttention, TextView content) {
        // Clears the gray background a long press leaves behind, which a recycled view could still
        // carry from an earlier post.
        content.setBackgroundResource(R.color.transparent);
        final String emoji = StringUtil.emojiDealWith(content, title);
        content.setText(emoji);
        final SpannableString spannableString = new SpannableString(emoji);
        Matcher matcher = StringUtil.topicPattern.matcher(spannableString);
        // After a successful first find, the reset makes the loop start again at the first match.
        // After a failed one, the loop simply finds nothing.
        if (matcher.find()) {
            matcher.reset();
        }
        while (matcher.find()) {
            final String key = matcher.group();
            if (!("").equals(key)) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new TextViewClickSpan(getContext()) {
                    @Override
                    public void onClick(View view) {
                        ((TextView) view).setHighlightColor(getContext().getResources().getColor(R.color.app_bg_color));
                        if (onDynamicActionListener != null) {
                            // The reported name drops the first and last character of the match.
                            // For example, a seven-character match gives its middle five
                            // characters.
                            onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
                        }
                    }

                }, start, end, 18);
            }
        }
        content.setText(spannableString);
        // Without LinkMovementMethod the click spans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicDetailsActivity.Start(getContext(), homeAttention, false);
            }
        });
        // Applied after the spans and listeners, so any further changes DynamicParentOperator
        // makes come last.
        DynamicParentOperator.WebHtmlTextOperator(getContext(), content);
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // If building or showing the copy popup throws, the error is printed and false
                // reports the long press as unhandled.
                try {
                    v.setBackgroundResource(R.color.gray_line_color);
                    DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(getContext(), (TextView) v);
                    dynamicCopyUtil.initPopupWindow();
                    dynamicCopyUtil.showCopyListWindow(v);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Fills the author header: avatar, name, time, school, essence mark, follow button and, in
     * sign-review mode, look_tv.
     */
    private void setHeadView(ViewHolder holder, HomeAttention dynamic) {
        // Hidden first, so posts with a null or empty tag array keep no school text from a
        // previous post.
        holder.school_tv.setVisibility(View.GONE);
        String headimg = dynamic.getHeadimg();
        final String pfname = dynamic.getPfname();
        final String pfid = dynamic.getPfid();
        //个人头像
        if (!StringUtil.isEmpty(headimg) && !headimg.equals("/upload/null") && !headimg.equals("/upload/")) {
            ImageLoaderUtil.getInstance().displayImage(
                    getContext(),
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                            headimg, Tools.dip2px(getContext().getResources(), 50f)), holder.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            holder.user_img.setImageResource(R.drawable.head_default);
        }
        holder.user_name.setText(pfname);

        String publishtime = dynamic.getPublishtime();
        if (!StringUtil.isEmpty(publishtime)) {
            holder.time_text.setText(TimesUtils.getDateCompareCurrentDate(publishtime));
        }

        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看个人主页
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onHeadImgClick(pfid);
                }
            }
        });
        //学校编号
        String[] tagarray = dynamic.getTagarray();
        String organStruct = "";
        if (tagarray != null && tagarray.length > 0) {
            // This loop variable shadows the tag field. The first tag matching schoolTag_REGEX
            // whose part before "$" is "organStruct" supplies the school name. For example,
            // "organStruct$North High" shows "North High".
            for (String tag : tagarray) {
                if (StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX)) {
                    String[] split = tag.split("\\$");
                    String pkid = split[0];
                    if (pkid.equals("organStruct")) {
                        organStruct = split[1];
                        break;
                    }
                }
            }
            if (!StringUtil.isEmpty(organStruct)) {
                holder.school_tv.setVisibility(View.VISIBLE);
                holder.school_tv.setText(organStruct);
            } else {
                holder.school_tv.setVisibility(View.GONE);
            }
        }
        String publishType = dynamic.getPublishType();
        // The essence mark shows only when publishType equals PublishTypeEnum.Essence's value.
        if (!StringUtil.isEmpty(publishType) && publishType.equals(PublishTypeEnum.Essence.getValue())) {
            //设置精华
            holder.essence_iv.setVisibility(View.VISIBLE);
        } else {
            holder.essence_iv.setVisibility(View.GONE);
        }
        // follow_tv is first set up from the follow flag and author id, then passed with the whole
        // post to getFollowUser.
        dynamicCommonUtil.setFollowView(holder.follow_tv, dynamic.getIffollow(), dynamic.getPfid());
        dynamicCommonUtil.getFollowUser(holder.follow_tv, dynamic);

        // look_tv is hidden in both branches. Only in sign-review mode does setSignReview get a
        // chance to change it from the tags.
        if (!StringUtil.isEmpty(type) && type.equals("supplementSignReview")) {
            holder.look_tv.setVisibility(View.GONE);
            dynamicCommonUtil.setSignReview(dynamic.getTagarray(), holder.look_tv);
        } else {
            holder.look_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the horizontal thumbnail strip, one item per picture, each opening the gallery at
     * its own index.
     */
    private void setPicNew(List<Picmlist> picThumbnailList, ViewHolder holder) {
        holder.picture_content_hsv.setVisibility(View.VISIBLE);
        // The recycled strip may still hold thumbnails of an earlier post.
        holder.picture_content_ll.removeAllViews();
        int size = picThumbnailList.size();
        for (int i = 0; i < size; i++) {
            Picmlist picmlist = picThumbnailList.get(i);
            // A per-iteration copy, so each click listener keeps its own index.
            final int imageIndex = i;
            String imgsort = picmlist.getImgurl();
            if (!StringUtil.isEmpty(imgsort) && !imgsort.equals("/upload/null")
                    && !imgsort.equals("/upload/")) {
                // Usable URLs get a 640 by 400 sized URL written back into the Picmlist as its
                // small path. Other entries keep whatever small path they already had.
                String basePath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgsort, 640, 400);
                picmlist.setSmallPath(basePath);
            }
            // The total count is passed so DynamicCommonUtil can size each item for the number of
            // pictures.
            LinearLayout inflate = dynamicCommonUtil.getImageViewItem(holder.picture_content_ll, picmlist.getSmallPath(), size);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看大图
                    dynamicCommonUtil.openImageGalleryView(imageIndex, picThumbnailList);
                }
            });
            holder.picture_content_ll.addView(inflate);
        }
    }

    /**
     * Shows the attachment bar with its count only when the post has files. The "view files" tap
     * hands the post id and the list to the listener.
     */
    private void setFiles(ViewHolder holder, String pkid, final ArrayList<Picmlist> fileList) {
        // Reset to hidden with a count of "0" before checking, so a recycled row never shows
        // another post's files.
        holder.dynamic_file_ll.setVisibility(View.GONE);
        holder.file_count_tv.setText(getContext().getString(R.string.file_count_text, "0"));
        if (fileList != null && fileList.size() > 0) {
            holder.dynamic_file_ll.setVisibility(View.VISIBLE);
            // For example, three files format the file_count_text string with "3".
            holder.file_count_tv.setText(getContext().getString(R.string.file_count_text,
                    String.valueOf(fileList.size())));
            holder.look_file_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onLookMoreFileClick(pkid, fileList);
                    }
                }
            });
        }
    }

    /**
     * Shows the card for the original post only when this post is a forward with a source id.
     * Otherwise the card stays hidden.
     */
    private void getForwordSourceDynamic(ViewHolder holder, HomeAttention homeAttention) {
        holder.source_ll.setVisibility(View.GONE);
        String sendpublishtype = homeAttention.getSendpublishtype();
        FormMataData formdata = homeAttention.getFormdata();
        if (formdata != null) {
            List<FormMetaProperty> metadata = formdata.getMetadata();
            if (metadata != null && metadata.size() > 0) {
                // Every metadata entry is checked, and they all write to the same views, so the
                // last qualifying entry is the one shown.
                for (int i = 0; i < metadata.size(); i++) {
                    FormMetaProperty formMetaProperty = metadata.get(i);
                    final String sourcePkid = formMetaProperty.getSourcePkid();
                    // sendpublishtype must equal SendPublishTypeEnum.Forward's value, and
                    // sourcePkid must be non-empty.
                    if (sendpublishtype != null && sendpublishtype.equals(SendPublishTypeEnum.Forward.getValue())) {
                        if (!StringUtil.isEmpty(sourcePkid)) {
                            holder.source_ll.setVisibility(View.VISIBLE);
                            String sourceImage = formMetaProperty.getSourceImage();
                            String sourceTitle = formMetaProperty.getSourceTitle();
                            String sourceContent = formMetaProperty.getSourceContent();
                            if (!StringUtil.isEmpty(sourceImage)) {
                                holder.source_iv.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.getInstance().displayImage(getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(sourceImage, 200),
                                        holder.source_iv, ImageLoaderUtil.getInstance().getOptions());
                            } else {
                                holder.source_iv.setVisibility(View.GONE);
                            }
                            if (!StringUtil.isEmpty(sourceTitle)) {
                                // The source title is shown with an "@" prefix.
                                holder.source_nickname_tv.setText("@" + sourceTitle);
                            }
                            if (!StringUtil.isEmpty(sourceContent)) {
                                //分析是否有表情
                                analyzeEmoji(holder.source_content_tv, sourceContent);
                            }
                            holder.source_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onDynamicActionListener != null) {
                                        // Passes the source post's id, not this post's.
                                        onDynamicActionListener.onSourceClick(sourcePkid);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the forwarded text after StringUtil.emojiDealWith has processed it.
     */
    private void analyzeEmoji(TextView content, String contentString) {
        String emoji = StringUtil.emojiDealWith(contentString);
        content.setText(emoji);
    }

    /**
     * Child views of one row, looked up once at inflation and reused each time the row is rebound.
     */
    public class ViewHolder {
        CircleImageView user_img;
        TextView user_name;
        TextView time_text;
        TextView school_tv;
        TextView totop_tv;
        TextView look_tv;
        ImageView essence_iv;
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
    }
}
