/*
 * Binds leave-request entries into list rows and reuses inflated views through a ViewHolder kept
 * in each row's tag. For each row, getView builds a multi-line text from the type, start and end
 * time, day count and reason. getContentOpeator then turns topic matches into clickable spans and
 * wires click and long-press copy. setPicNew lays out attachment thumbnails whose taps open a
 * gallery screen, and setHeadView fills the avatar, name, time and audit label. Clicks are
 * reported through an optional OnDynamicActionListener, which is checked for null before each
 * call.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave.adapter;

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
import com.garvolix.seekliving.moguding_3_0.network3.entity.LeaveEntity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;

public class LeaveListAdapter extends DefaultAdapter<LeaveEntity> {

    private final DynamicCommonUtil dynamicCommonUtil;
    /**
     * Optional receiver for avatar, content and topic clicks; it may stay null, so every callback
     * site checks it first.
     */
    private OnDynamicActionListener onDynamicActionListener;


    public interface OnDynamicActionListener {
        /**
         * 点击头像事件
         *
         * @param userId
         */
        void onHeadImgClick(String userId);

        /**
         * 点击内容事件
         *
         * @param entity
         */
        void onContentItemClick(LeaveEntity entity);

        /**
         * 点击#话题#的内容事件
         */
        void onTopicNameClick(String topicName);

    }

    /**
     * Can be set or replaced at any time, because the click listeners read this field when the
     * click happens, not when the row is bound.
     */
    public void setOnDynamicActionListener(OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }

    public LeaveListAdapter(Context context) {
        super(context);
        dynamicCommonUtil = new DynamicCommonUtil(getContext());
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The parent's return value is ignored; the call runs only for whatever the base adapter
        // does on each bind.
        super.getView(position, convertView, parent);
        // 初始化holder
        if (convertView == null) {
            // A new row inflates the layout once and caches each child view in the holder, so
            // later binds skip findViewById.
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_leave_dynamic,
                    parent, false);
            // 头像
            holder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
            // 昵称
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            // 时间
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            // 学校
            holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            // 置顶
            holder.totop_tv = (TextView) convertView.findViewById(R.id.totop_tv);
            // 审核
            holder.look_tv = (TextView) convertView.findViewById(R.id.look_tv);
            // 精华
            holder.essence_iv = (ImageView) convertView.findViewById(R.id.essence_iv);
            // 关注
            holder.follow_tv = (TextView) convertView.findViewById(R.id.follow_tv);
            // 正文内容
            holder.content = (TextView) convertView.findViewById(R.id.content);
            // 地理位置
            holder.local_text = (TextView) convertView.findViewById(R.id.local_text);
            // 图片展示
            holder.picture_content_hsv = (HorizontalScrollView) convertView.findViewById(R.id.picture_content_hsv);
            holder.picture_content_ll = (LinearLayout) convertView.findViewById(R.id.picture_content_ll);
            // 文件展示
            holder.dynamic_file_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_file_ll);
            holder.file_count_tv = (TextView) convertView.findViewById(R.id.file_count_tv);
            holder.look_file_tv = (TextView) convertView.findViewById(R.id.look_file_tv);
            // 引用文件
            holder.source_ll = (LinearLayout) convertView.findViewById(R.id.source_ll);
            holder.source_iv = (ImageView) convertView.findViewById(R.id.source_iv);
            holder.source_content_tv = (TextView) convertView.findViewById(R.id.source_content_tv);
            holder.source_nickname_tv = (TextView) convertView.findViewById(R.id.source_nickname_tv);
            // 标签
            holder.dyanmic_lable_flow = (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);
            // 分割线
            holder.speator_line = convertView.findViewById(R.id.speator_line);
            // Storing the holder in the tag lets the else branch recover it when the list hands
            // back a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LeaveEntity entity = getItem(position);
        // 请假类型
        String desc = "";
        // Each field is appended only when non-empty, with a newline after every line except the
        // reason; e.g. only type X and days 2 give "请假类型：X\n时长(天)：2\n".
        String type = entity.getType();
        if (!StringUtils.isEmpty(type)) {
            desc += "请假类型：" + type + "\n";
        }

        // 开始时间
        String startTime = entity.getStartTime();
        if (!StringUtils.isEmpty(startTime)) {
            // The raw time string is parsed to a date by getDateTime and reformatted by
            // getDateStr; the end time below takes the same route.
            desc += "开始时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(startTime)) + "\n";
        }

        // 结束时间
        String endTime = entity.getEndTime();
        if (!StringUtils.isEmpty(endTime)) {
            desc += "结束时间：" + TimesUtils.getDateStr(TimesUtils.getDateTime(endTime)) + "\n";
        }

        // 时长(天)
        String days = entity.getDays();
        if (!StringUtils.isEmpty(days)) {
            desc += "时长(天)：" + days + "\n";
        }

        // 请假事由
        String reason = entity.getReason();
        if (!StringUtils.isEmpty(reason)) {
            desc += "请假事由：" + reason;
        }

        // Set on every bind, so each row, new or recycled, starts from a five-line limit.
        holder.content.setMaxLines(5);
        // If every field was empty, the content view is hidden instead of showing a blank block.
        if (!StringUtil.isEmpty(desc)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(desc);
            // 全文
            getContentOpeator(holder.content.getText().toString(), entity, holder.content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        String file = entity.getAttachments();
        // 设置图片
        if (!StringUtil.isEmpty(file)) {
            // Attachments are handled as a comma-separated list of image paths.
            setPicNew(file, holder);
        } else {
            holder.picture_content_hsv.setVisibility(View.GONE);
        }
        // 文件
        holder.dynamic_file_ll.setVisibility(View.GONE);
        // 签到
        String address = "";
        if (!StringUtils.isEmpty(address)) {
            holder.local_text.setVisibility(View.VISIBLE);
            holder.local_text.setText(address);
        } else {
            holder.local_text.setVisibility(View.GONE);
        }

        // 展示样式
        setHeadView(holder, entity);
        // 设置置顶
        holder.totop_tv.setVisibility(View.GONE);
        // 引用文件
        holder.source_ll.setVisibility(View.GONE);
        // 标签
        holder.dyanmic_lable_flow.setVisibility(View.GONE);
        // 分割线
        holder.speator_line.setVisibility(View.VISIBLE);
        // The separator is first made visible and then hidden only for the last item, so a view
        // that was once the last row shows it again when reused elsewhere.
        if (position == getCount() - 1) {
            holder.speator_line.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * 得到内容的操作（#话题）
     */
    private void getContentOpeator(String sour, final LeaveEntity planBean,
                                   final TextView content) {
        // 背景设为透明
        content.setBackgroundResource(R.color.transparent);
        // 表情处理
        sour = StringUtil.emojiDealWith(content, sour);
        // The emoji-processed text is set first, then wrapped in a SpannableString so topic spans
        // can be laid over it.
        content.setText(sour);
        // #话题
        SpannableString spanable = new SpannableString(sour);
        {
            Matcher m2 = StringUtil.topicPattern.matcher(spanable);
            // The first find only tests whether any match exists; reset rewinds the matcher so the
            // loop starts again from the beginning and spans every match.
            if (m2.find()) {
                m2.reset();
                while (m2.find()) {
                    final String key = m2.group();
                    // Empty matches are skipped because they would give a zero-length span.
                    if (!"".equals(key)) {
                        final int start = m2.start();
                        final int end = m2.end();
                        // Each match gets its own click span over its start and end offsets, and
                        // the span captures the matched text for the callback.
                        spanable.setSpan(new TextViewClickSpan(getContext()) {
                                             @Override
                                             public void onClick(View widget) {
                                                 ((TextView) widget)
                                                         .setHighlightColor(LeaveListAdapter.this.getContext()
                                                                 .getResources()
                                                                 .getColor(
                                                                         R.color.app_bg_color));
                                                 if (onDynamicActionListener != null) {
                                                     // The first and last characters of the match are
                                                     // dropped, so a match such as "#abc#" is reported as
                                                     // "abc".
                                                     onDynamicActionListener.onTopicNameClick(
                                                             key.substring(1, key.length() - 1));
                                                 }
                                             }
                                         }, start, end,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        // The spans only react to taps once LinkMovementMethod is set on the view, which happens
        // on the next step.
        content.setText(spanable);
        // 使话题可点击
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // 点击内容
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onContentItemClick(planBean);
                }
            }
        });
        // HTML 格式
        DynamicParentOperator.WebHtmlTextOperator(getContext(), content);
        // 长按复制
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press tints the background and then shows a copy popup for this
                // TextView; the tint stays until the next bind resets it.
                try {
                    v.setBackgroundResource(R.color.gray_line_color);
                    DynamicCopyUtil dynamicCopyUtil = new DynamicCopyUtil(
                            getContext(), (TextView) v);
                    dynamicCopyUtil.initPopupWindow();
                    dynamicCopyUtil.showCopyListWindow(v);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the long press is not consumed, so default handling can still
                    // run.
                    return false;
                }
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
    }

    /**
     * Fills the header area with the avatar, name, relative time and audit label, and hides the
     * school, essence and follow views.
     */
    private void setHeadView(ViewHolder map, final LeaveEntity dataObj) {
        map.school_tv.setVisibility(View.GONE);
        final String userHeadImg = dataObj.getHeadImg();
        final String userName = dataObj.getUsername();
        final String userId = dataObj.getUserId();
        // 设置头像
        if (!StringUtil.isEmpty(userHeadImg)) {
            // The avatar URL asks for a size of 50dp converted to pixels for this device, then
            // loads with the shared header options.
            ImageLoaderUtil
                    .getInstance()
                    .displayImage(
                            getContext(),
                            ImageLoaderUtil
                                    .getInstance()
                                    .getQiniuImageSizeUrl(
                                            userHeadImg,
                                            Tools.dip2px(getContext()
                                                    .getResources(), 50)),
                            map.user_img,
                            ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            // Without an image URL the default head drawable is set, so a recycled row does not
            // keep the previous user's avatar.
            map.user_img.setImageResource(R.drawable.head_default);
        }
        map.user_name.setText(userName);
        // 时间
        String releaseTime = dataObj.getCreateTime();
        if (!StringUtil.isEmpty(releaseTime)) {
            // The creation time is shown relative to the current date.
            map.time_text.setText(TimesUtils.getDateCompareCurrentDate(releaseTime));
        }
        // userId is a final local, so the click reports the user of the entity bound at this
        // moment.
        map.user_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onHeadImgClick(userId);
                }
            }
        });
        // 工作圈标置
        if (!StringUtil.isEmpty("")) {
            map.school_tv.setVisibility(View.VISIBLE);
            map.school_tv.setText("");
        } else {
            map.school_tv.setVisibility(View.GONE);
        }
        map.essence_iv.setVisibility(View.GONE);
        // 关注
        map.follow_tv.setVisibility(View.GONE);
        // 审核
        String auditState = dataObj.getState();
        if (!StringUtils.isEmpty(auditState)) {
            map.look_tv.setVisibility(View.VISIBLE);
            // Set non-clickable because the label only displays the state.
            map.look_tv.setClickable(false);
            // The state strings "0" to "3" each map to a fixed label.
            switch (auditState){
                case "0":
                    // 未提审
                    map.look_tv.setText("未审核");
                    break;
                case "1":
                    // 提审通过
                    map.look_tv.setText("审核通过");
                    break;
                case "2":
                    // 提审驳回
                    map.look_tv.setText("审核驳回");
                    break;
                case "3":
                    map.look_tv.setText("审核异常");
                    break;
            }
        } else {
            map.look_tv.setVisibility(View.GONE);
        }
    }



    /**
     * Rebuilds the thumbnail strip on each bind; removeAllViews clears thumbnails left by the item
     * this row showed before.
     */
    private void setPicNew(String pic, ViewHolder map) {
        // The -1 limit keeps trailing empty entries, so "a,b," gives three entries and three item
        // views.
        final String[] imageStrs = pic.split(",", -1);
        map.picture_content_hsv.setVisibility(View.VISIBLE);
        map.picture_content_ll.removeAllViews();
        final int length = imageStrs.length;
        for (int i = 0; i < length; i++) {
            String tem = "";
            // Empty entries and the two bare upload paths get an empty URL but still produce an
            // item, so thumbnail positions stay aligned with the split array the gallery receives.
            if (!StringUtil.isEmpty(imageStrs[i]) && !imageStrs[i].equals("/upload/null")
                    && !imageStrs[i].equals("/upload/")) {
                // Thumbnails request a 640 by 400 size from the image URL helper.
                tem = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                        imageStrs[i], 640, 400);
            }
            final LinearLayout layout = new DynamicCommonUtil(getContext()).getImageViewItem(
                    map.picture_content_ll, tem, length);
            // The loop index is copied into a final local so each click listener keeps its own
            // position.
            final int p = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageGalleryView(p, imageStrs);
                }
            });
            map.picture_content_ll.addView(layout);
        }
    }

    /**
     * 进入图片浏览试图
     *
     * @param position
     * @param picStrs
     */
    public void openImageGalleryView(int position, String[] picStrs) {
        try {
            // Each path becomes a full-size URL plus a 640 by 400 small path, kept in the same
            // order as the thumbnail strip.
            List<GalleryImage> imgs = new ArrayList<>();
            for (String img : picStrs) {
                String url = ImageLoaderUtil.getInstance()
                        .getQiniuImageSizeUrl(img);
                GalleryImage image = new GalleryImage();
                image.setUrl(url);
                image.setSmallPath(ImageLoaderUtil.getInstance()
                        .getQiniuImageSizeUrl(img, 640, 400));
                imgs.add(image);
            }
            Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
            // The index extra is the tapped position plus one, e.g. the third thumbnail (p = 2)
            // sends 3.
            intent.putExtra("index", position + 1);
            // The ArrayList is cast to Serializable so it fits the Intent extra.
            intent.putExtra("imglist", (Serializable) imgs);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure while building the list or starting the activity is only printed, and
            // the list stays as it was.
            e.printStackTrace();
        }
    }

    private void analyzeEmoji(TextView v, String content) {

        v.setText(StringUtil.emojiDealWith(content));
    }


    /**
     * Holds the row's child views, found once at inflation, and is stored as the row's tag for
     * reuse on later binds.
     */
    public class ViewHolder {
        CircleImageView user_img; // 头像
        TextView user_name; // 昵称
        TextView time_text; // 时间
        TextView school_tv; // 学校
        TextView totop_tv;// 置顶
        TextView look_tv;// 审核
        ImageView essence_iv; // 精华
        TextView follow_tv; // 关注

        TextView content; // 内容
        TextView local_text; // 地址
        HorizontalScrollView picture_content_hsv; // 图片容器
        LinearLayout picture_content_ll; // 图片放置处

        /**
         * The file, source and label containers are looked up but hidden by getView on every bind.
         */
        LinearLayout dynamic_file_ll;// 查看文件
        TextView file_count_tv;
        TextView look_file_tv;

        LinearLayout source_ll;// 引用文件
        ImageView source_iv;
        TextView source_content_tv;
        TextView source_nickname_tv;

        FlowLayout dyanmic_lable_flow;// 标签

        View speator_line;// 分割线
    }


}
