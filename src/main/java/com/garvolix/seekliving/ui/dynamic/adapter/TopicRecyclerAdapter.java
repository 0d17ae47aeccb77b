/*
 * Feeds a RecyclerView with HomeAttention posts, each row built from layout_item_home_dynamic.
 * Binding fills the header (avatar, name, time, school tag, essence badge, follow button), then
 * the text with clickable topic spans, a picture strip, a file count, the location, like and
 * comment counters, a card for a forwarded source and the label flow. Every user action is routed
 * to one OnDynamicActionListener, which is checked for null at click time. The tag string given to
 * the constructor decides whether the pinned marker may appear, and one DynamicCommonUtil created
 * with the adapter is shared by all rows for image items, the gallery, follow views and labels.
 */
package com.garvolix.seekliving.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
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
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHeadAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicCopyUtil;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.MyLinkedMovementMethod;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class TopicRecyclerAdapter extends BaseRecyclerHeadAdapter<HomeAttention> {

    /**
     * Read inside each click handler, so it can be set after rows are bound; when null, taps are
     * ignored and long presses are still consumed.
     */
    private OnDynamicActionListener onDynamicActionListener;
    /**
     * Built once in the constructor from the adapter's context and reused for every bind.
     */
    private final DynamicCommonUtil dynamicCommonUtil;
    /**
     * Only the value "mine" is compared against; any other value keeps the pinned marker hidden on
     * every row.
     */
    private String tag = "";

    public void setOnDynamicActionListener(OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }

    public TopicRecyclerAdapter(Context context, String tag) {
        super(context);
        this.dynamicCommonUtil = new DynamicCommonUtil(context);
        this.tag = tag;
    }

    @Override
    protected RecyclerView.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent but not attached, so the RecyclerView applies its own layout params
        // and attaches the row itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_home_dynamic, parent, false);
        return new PostViewHolder(v);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The row-level click and long-click listeners further down are attached even when the
        // holder is not a PostViewHolder.
        if (holder instanceof PostViewHolder) {

            final HomeAttention homeAttention = getItem(position);
            String discussnum = homeAttention.getDicussnum();
            final String address = homeAttention.getPosition();

            String dynamictitle = homeAttention.getTitle();
            String liknenum = homeAttention.getLiknenum();

            String islike = homeAttention.getIslike();

            final PostViewHolder viewHolder = (PostViewHolder) holder;
            // Reapplied on every bind because holders are recycled between posts.
            viewHolder.content.setMaxLines(5);

            if (!StringUtil.isEmpty(dynamictitle)) {
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.content.setText(dynamictitle);
                // The text read back from the view is passed on, so the topic and emoji processing
                // works on exactly what setText stored.
                getContentOpeator(viewHolder.content.getText().toString(), homeAttention, viewHolder.content);
                // A tap on the content area reports the same callback and position as a tap
                // anywhere on the row.
                viewHolder.post_content_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDynamicActionListener != null) {
                            onDynamicActionListener.onItemClick(v, position);
                        }
                    }
                });
            } else {
                viewHolder.content.setVisibility(View.GONE);
            }

            viewHolder.tv_comment_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onAddComment(homeAttention);
                    }
                }
            });

            viewHolder.like_txt.setText(liknenum);
            // Both branches set a drawable, so a recycled row never keeps the previous post's like
            // icon.
            if (islike.equals("1")) {//已经点赞
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.img_like_red);
                viewHolder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.img_like_black);
                viewHolder.like_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // The position is passed along with the entity so the caller can refresh just this row
            // after toggling a like.
            viewHolder.like_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onLikeClick(homeAttention, position);
                    }
                }
            });

            viewHolder.tv_more_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onMoreClick(homeAttention);
                    }
                }
            });

            // The attachment list is split into a map keyed by "pic" and "file"; a missing key
            // returns null, which both the picture check below and setFiles handle.
            HashMap<String, ArrayList<Picmlist>> picListArray = StringUtil.filterDynamicList(homeAttention.getPicmlist());
            ArrayList<Picmlist> imgList = picListArray.get("pic");
            if (imgList != null && imgList.size() > 0) {
                setPicNew(imgList, viewHolder);
            } else {
                // Hidden here, while setPicNew makes the strip visible, so each bind sets its
                // visibility one way or the other.
                viewHolder.picture_content_hsv.setVisibility(View.GONE);
            }

            // Called even when the "file" entry is null; setFiles resets the file area before
            // checking.
            setFiles(viewHolder, homeAttention.getPkid(), picListArray.get("file"));

            // An address is shown only when it is non-null and not the empty string; otherwise the
            // location view is hidden and keeps no new listener.
            if (address != null && !address.equals("")) {
                viewHolder.local_text.setVisibility(View.VISIBLE);
                viewHolder.local_text.setText(address);
                viewHolder.local_text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onDynamicActionListener != null) {
                            onDynamicActionListener.onAddressClickShowMap(homeAttention);
                        }
                    }
                });
            } else {
                viewHolder.local_text.setVisibility(View.GONE);
            }

            // An empty comment count is shown as "0" instead of leaving the previous row's number.
            if (!StringUtil.isEmpty(discussnum)) {
                viewHolder.tv_comment_action.setText(discussnum);
            } else {
                viewHolder.tv_comment_action.setText("0");
            }
            setHeadView(viewHolder, homeAttention);


            String settoptime = homeAttention.getSettoptime();
            // The pinned marker shows only when the adapter tag is "mine" and the post has a
            // non-empty settoptime; every other case hides it.
            if (!StringUtil.isEmpty(tag) && tag.equals("mine")) {
                if (StringUtil.isEmpty(settoptime)) {
                    viewHolder.totop_tv.setVisibility(View.GONE);
                } else {
                    viewHolder.totop_tv.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.totop_tv.setVisibility(View.GONE);
            }
            getForwordSourceDynamic(viewHolder, homeAttention);
            dynamicCommonUtil.getLableShow(viewHolder.dyanmic_lable_flow, homeAttention);
            // Made visible first and hidden only for the last position; with 10 items, position 9
            // hides the line, and a holder reused for position 3 shows it again.
            viewHolder.speator_line.setVisibility(View.VISIBLE);

            if (position == getItemCount() - 1) {
                viewHolder.speator_line.setVisibility(View.GONE);
            }
        }

        // Captures the position as it was at bind time; the callback receives that value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onItemLongClick(v, position);
                }
                // Returns true even without a listener, so the long press is consumed and no click
                // follows it.
                return true;
            }
        });

    }

    @Override
    protected int getBaseItemViewType(int position) {
        // Every row uses the same view type, 0, which is why onBaseCreateViewHolder ignores
        // viewType.
        return 0;
    }

    /**
     * Resets the background to transparent, clearing the gray a previous long press may have left.
     * It converts emoji, then wraps every match of topicPattern in a clickable span. The spans
     * only respond after the movement method below is set, and a long press opens a copy popup.
     */
    private void getContentOpeator(String conent, HomeAttention homeAttention, TextView dynamic_content) {

        dynamic_content.setBackgroundResource(R.color.transparent);
        String context = StringUtil.emojiDealWith(dynamic_content, conent);
        dynamic_content.setText(context);

        SpannableString spannableString = new SpannableString(context);
        Matcher matcher = StringUtil.topicPattern.matcher(spannableString);
        // The test find consumes the first match, so the reset moves the matcher back to the
        // start; without it the loop would skip the first topic.
        if (matcher.find()) {
            matcher.reset();
        }
        while (matcher.find()) {
            final String key = matcher.group();
            // 解析到空字符返回
            if ("".equals(key)) {
                // A pattern match can be empty; such matches get no span.
                continue;
            }
            // 设置高亮样式/添加点击事件
            int start = matcher.start();
            int end = matcher.end();
            // The click passes the match without its first and last characters, so a 7-character
            // match yields its middle 5 as the topic name.
            spannableString.setSpan(new TextViewClickSpan(getContext()) {
                @Override
                public void onClick(View widget) {
                    ((TextView) widget).setHighlightColor(TopicRecyclerAdapter.this.getContext().getResources().getColor(R.color.app_bg_color));
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
                    }
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        dynamic_content.setText(spannableString);

        // Set after the spans are applied; without a movement method the TextViewClickSpan clicks
        // would not fire.
        dynamic_content.setMovementMethod(MyLinkedMovementMethod.getInstance());
        DynamicParentOperator.WebHtmlTextOperator(getContext(), dynamic_content);

        dynamic_content.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The copy popup works on this TextView. Any exception is printed and returns
                // false, leaving the long press unconsumed so the row-level long click can still
                // handle it.
                try {
                    // The gray background stays until the next bind, when getContentOpeator sets
                    // it back to transparent.
                    v.setBackgroundResource(R.color.gray_line_color);
                    DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(getContext(), (TextView) v);
                    dynamicCopyUtil.initPopupWindow();
                    dynamicCopyUtil.showCopyListWindow(v);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
                return true;
            }
        });

    }

    /**
     * Fills the header of one row, starting with the school label hidden so a recycled row shows
     * it only if this post has a school tag.
     */
    private void setHeadView(final PostViewHolder h, HomeAttention homeAttention) {
        h.school_tv.setVisibility(View.GONE);

        String userheadimg = homeAttention.getHeadimg();
        String name = homeAttention.getPfname();
        final String pfid = homeAttention.getPfid();
        // The avatar check here rejects exactly "/upload/null" and "/upload/", besides empty
        // values; the path is then requested at 50dp in pixels.
        if (!StringUtil.isEmpty(userheadimg) && !userheadimg.equals("/upload/null") && !userheadimg.equals("/upload/")) {
            ImageLoaderUtil.getInstance().displayImage(getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(userheadimg, Tools.dip2px(getContext().getResources(), 50.0F)), h.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            h.user_img.setImageResource(R.drawable.head_default);
        }
        h.user_name.setText(name);
        String date = homeAttention.getPublishtime();
        if (!StringUtil.isEmpty(date)) {
            // The publish time is formatted by comparison with the current date; an empty date
            // leaves the text view untouched.
            h.time_text.setText(TimesUtils.getDateCompareCurrentDate(date));
        }

        // The pfid is captured before the listener is built, so the handler reports this post's
        // author even after the holder is reused.
        h.user_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onHeadImgClick(pfid);
                }
            }
        });
        // Tags failing schoolTag_REGEX are skipped, and the regex check is what ensures a split
        // yields a second part. The split is on a literal "$", escaped because split takes a
        // regex. The first tag whose first part is "organStruct" supplies the name, so
        // "organStruct$X" gives "X" and stops the scan.
        String schoolName = "";
        String[] tagArray = homeAttention.getTagarray();
        if (tagArray != null && tagArray.length > 0) {
            for (String tag : tagArray) {
                if (!StringUtil.isInputFromatCorrect(tag, StringUtil.schoolTag_REGEX)) {
                    continue;
                }
                String[] tagArr = tag.split("\\$");
                if (tagArr[0].equals("organStruct")) {

                    schoolName = tagArr[1];
                    break;
                }
            }
        }
        if (!StringUtil.isEmpty(schoolName)) {
            h.school_tv.setVisibility(View.VISIBLE);
            h.school_tv.setText(schoolName);
        } else {
            h.school_tv.setVisibility(View.GONE);
        }
        String publishtype = homeAttention.getPublishType();
        // The essence badge appears only when the post's publish type equals the Essence enum
        // value.
        if (!StringUtil.isEmpty(publishtype) && publishtype.equals(PublishTypeEnum.Essence.getValue())) {
            h.essence_iv.setVisibility(View.VISIBLE);
        } else {
            h.essence_iv.setVisibility(View.GONE);
        }
        // Both calls act on the same follow_tv, first with the follow flag and pfid, then with the
        // whole post.
        dynamicCommonUtil.setFollowView(h.follow_tv, homeAttention.getIffollow(), homeAttention.getPfid());
        dynamicCommonUtil.getFollowUser(h.follow_tv, homeAttention);
    }

    /**
     * Removes all earlier children because the holder may be recycled from a post with other
     * pictures. Each valid image path is rewritten to a 640 by 400 sized URL and stored as the
     * item's small path, while an invalid path leaves that field as it was. Each image item is
     * built with the total count and opens the gallery on the full list at its own index.
     */
    private void setPicNew(final List<Picmlist> picArray, PostViewHolder posViewHolder) {

        posViewHolder.picture_content_hsv.setVisibility(View.VISIBLE);
        posViewHolder.picture_content_ll.removeAllViews();
        for (int pos = 0, length = picArray.size(); pos < length; pos++) {

            final Picmlist pictureObj = picArray.get(pos);
            String picUrl = pictureObj.getImgurl();
            if (!StringUtil.isEmpty(picUrl) && !picUrl.equals("/upload/null") && !picUrl.equals("/upload/")) {
                picUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(picUrl, 640, 400);
                pictureObj.setSmallPath(picUrl);
            }
            LinearLayout imageView_ll = dynamicCommonUtil.getImageViewItem(posViewHolder.picture_content_ll, pictureObj.getSmallPath(), length);
            // Copied into a final local per iteration so each click handler keeps its own index,
            // not the loop's final value.
            final int imageIndex = pos;
            imageView_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dynamicCommonUtil.openImageGalleryView(imageIndex, picArray);
                }
            });
            posViewHolder.picture_content_ll.addView(imageView_ll);
        }
    }

    /**
     * Resets the file area to hidden with a count of "0" on every bind, then shows it with the
     * real count only when files exist; 3 files format the file_count_text string with "3". The
     * look-file listener is attached only in that case.
     */
    private void setFiles(PostViewHolder holder, final String pkid, final ArrayList<Picmlist> fileList) {
        holder.dynamic_file_ll.setVisibility(View.GONE);
        holder.file_count_tv.setText(getContext().getString(R.string.file_count_text, "0"));
        if (fileList != null && fileList.size() > 0) {
            holder.dynamic_file_ll.setVisibility(View.VISIBLE);
            holder.file_count_tv.setText(getContext().getString(R.string.file_count_text, String.valueOf(fileList.size())));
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
     * Hides the source card first, and returns early when the post has no form data or no metadata
     * entries. A metadata entry fills the card only when the post's send type equals the Forward
     * value and the entry has a non-empty sourcePkid. Every entry is checked, so when several
     * qualify the last one's image, title, content and click target remain.
     */
    private void getForwordSourceDynamic(PostViewHolder viewHolder, HomeAttention homeAttention) {
        viewHolder.source_ll.setVisibility(View.GONE);
        String sendPublishType = homeAttention.getSendpublishtype();

        FormMataData formMataData = homeAttention.getFormdata();
        if (formMataData == null) {
            return;
        }
        List<FormMetaProperty> list = formMataData.getMetadata();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FormMetaProperty property = list.get(i);
            final String sourcePkid = property.getSourcePkid();
            if (null != sendPublishType && sendPublishType.equals(SendPublishTypeEnum.Forward.getValue()) && !StringUtil.isEmpty(sourcePkid)) {
                viewHolder.source_ll.setVisibility(View.VISIBLE);
                String img = property.getSourceImage();
                String title = property.getSourceTitle();
                String count = property.getSourceContent();

                if (!StringUtil.isEmpty(img)) {
                    viewHolder.source_iv.setVisibility(View.VISIBLE);
                    // The source image is requested at size 200 using the general options, not the
                    // avatar options used for headers.
                    ImageLoaderUtil.getInstance().displayImage(getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(img, 200), viewHolder.source_iv, ImageLoaderUtil.getInstance().getOptions());
                } else {
                    viewHolder.source_iv.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(title)) {
                    // The title is shown with a leading "@"; an empty title leaves the nickname
                    // view with whatever text it already had.
                    viewHolder.source_nickname_tv.setText("@" + title);
                }
                if (!StringUtil.isEmpty(count)) {
                    analyzeEmoji(viewHolder.source_content_tv, count);
                }

                viewHolder.source_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDynamicActionListener != null) {
                            onDynamicActionListener.onSourceClick(sourcePkid);
                        }
                    }
                });
            }
        }
    }


    /**
     * Runs the single-argument emojiDealWith on the text and sets the result, with no view passed
     * in, unlike the content path.
     */
    private void analyzeEmoji(TextView nickView, String nickName) {
        nickName = StringUtil.emojiDealWith(nickName);
        nickView.setText(nickName);
    }

    /**
     * Single callback surface for every action in a post row. Row and like callbacks receive the
     * adapter position, while the others receive the post, an id or a topic name.
     */
    public interface OnDynamicActionListener {

        public void onItemClick(View v, int position);

        public void onItemLongClick(View v, int position);

        public void onHeadImgClick(String pfid);

        public void onAddressClickShowMap(HomeAttention homeAttention);

        public void onAddComment(HomeAttention homeAttention);

        public void onLikeClick(HomeAttention homeAttention, int position);

        public void onMoreClick(HomeAttention homeAttention);

        public void onTopicNameClick(String topicName);

        public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> fileList);

        public void onSourceClick(String sourcePkid);
    }

    /**
     * Looks up every child view once when the holder is created, so binds only set values and
     * listeners on the cached references.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {

        CircleImageView user_img;

        TextView user_name;
        TextView school_tv;
        TextView time_text;

        TextView totop_tv;
        ImageView essence_iv;

        TextView content;
        LinearLayout post_content_ll;

        TextView like_txt;
        TextView local_text;
        TextView tv_comment_action;
        TextView tv_more_action;
        TextView tv_share_action;
        HorizontalScrollView picture_content_hsv;
        LinearLayout picture_content_ll;

        LinearLayout dynamic_file_ll;
        TextView file_count_tv;
        TextView look_file_tv;

        TextView follow_tv;
        LinearLayout source_ll;
        ImageView source_iv;
        TextView source_content_tv;
        TextView source_nickname_tv;
        View speator_line;

        FlowLayout dyanmic_lable_flow;

        public PostViewHolder(View itemView) {
            super(itemView);

            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            time_text = (TextView) itemView.findViewById(R.id.time_text);
            school_tv = (TextView) itemView.findViewById(R.id.school_tv);

            totop_tv = (TextView) itemView.findViewById(R.id.totop_tv);
            essence_iv = (ImageView) itemView.findViewById(R.id.essence_iv);

            post_content_ll = (LinearLayout) itemView.findViewById(R.id.post_content_ll);
            content = (TextView) itemView.findViewById(R.id.content);
            like_txt = (TextView) itemView.findViewById(R.id.like_txt);
            local_text = (TextView) itemView.findViewById(R.id.local_text);
            tv_comment_action = (TextView) itemView.findViewById(R.id.tv_comment_action);
            tv_share_action = (TextView) itemView.findViewById(R.id.tv_share_action);
            tv_more_action = (TextView) itemView.findViewById(R.id.tv_more_action);

            picture_content_hsv = (HorizontalScrollView) itemView.findViewById(R.id.picture_content_hsv);
            picture_content_ll = (LinearLayout) itemView.findViewById(R.id.picture_content_ll);

            dynamic_file_ll = (LinearLayout) itemView.findViewById(R.id.dynamic_file_ll);
            file_count_tv = (TextView) itemView.findViewById(R.id.file_count_tv);
            look_file_tv = (TextView) itemView.findViewById(R.id.look_file_tv);
            follow_tv = (TextView) itemView.findViewById(R.id.follow_tv);

            source_ll = (LinearLayout) itemView.findViewById(R.id.source_ll);
            source_iv = (ImageView) itemView.findViewById(R.id.source_iv);
            source_content_tv = (TextView) itemView.findViewById(R.id.source_content_tv);
            source_nickname_tv = (TextView) itemView.findViewById(R.id.source_nickname_tv);
            dyanmic_lable_flow = (FlowLayout) itemView.findViewById(R.id.dyanmic_lable_flow);
            speator_line = itemView.findViewById(R.id.speator_line);
        }
    }

}
