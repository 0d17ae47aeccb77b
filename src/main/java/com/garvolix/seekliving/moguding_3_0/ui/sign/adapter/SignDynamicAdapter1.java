/*
 * Shows a list of attendance clock-in records as feed rows. Each row has an avatar, a name and a
 * relative time, an optional description with clickable topic spans, a horizontal strip of
 * attachment images, an optional address, and labels for the clock type and state. getView reuses
 * one ViewHolder per inflated row and hands each part to a private helper. Most taps go to the
 * OnDynamicActionListener set on the adapter. Tapping the description opens the record's details
 * screen, and tapping an image opens the gallery screen directly.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignDetailsActivity;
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
import com.garvolix.seekliving.views.BorderTextView;
import com.garvolix.seekliving.views.TextViewClickSpan;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Rows come from the DefaultAdapter base through getItem and getCount. isTeacher is passed on to
 * the details screen when a description is tapped.
 */
public class SignDynamicAdapter1 extends DefaultAdapter<AttendanceClockEntity> {

    private String tag = "";
    private OnDynamicActionListener onDynamicActionListener;
    private String type = "";
    /**
     * Built once from the adapter's context and reused by setPicNew to create every image cell.
     */
    private final DynamicCommonUtil dynamicCommonUtil;
    private boolean isTeacher;

    /**
     * isTeacher is a Boolean that is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public SignDynamicAdapter1(Context context, String tag, Boolean isTeacher) {
        super(context);
        this.tag = tag;
        this.isTeacher = isTeacher;
        dynamicCommonUtil = new DynamicCommonUtil(getContext());
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnDynamicActionListener(OnDynamicActionListener onDynamicActionListener) {
        this.onDynamicActionListener = onDynamicActionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are inflated and looked up only for a fresh row; a recycled row gets its holder
        // back from the view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_sign_dynamic, parent, false);
            viewHolder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.like_txt = (TextView) convertView.findViewById(R.id.like_txt);
            viewHolder.local_text = (TextView) convertView.findViewById(R.id.local_text);
            viewHolder.picture_content_hsv = (HorizontalScrollView) convertView.findViewById(R.id.picture_content_hsv);
            viewHolder.picture_content_ll = (LinearLayout) convertView.findViewById(R.id.picture_content_ll);
            viewHolder.dyanmic_lable_flow = (FlowLayout) convertView.findViewById(R.id.dyanmic_lable_flow);
            viewHolder.speator_line = convertView.findViewById(R.id.speator_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AttendanceClockEntity attendanceClockEntity = getItem(position);
        final String address = attendanceClockEntity.getAddress();
        final String description = attendanceClockEntity.getDescription();
        // The line limit is set again on every bind, so each row starts collapsed to five lines.
        viewHolder.content.setMaxLines(5);
        if (!StringUtil.isEmpty(description)) {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(description);
            // The text is read back from the view so the helper works on exactly what setText
            // stored.
            getContentOpeator(viewHolder.content.getText().toString(), attendanceClockEntity, viewHolder.content);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }

        String attachments = attendanceClockEntity.getAttachments();
        if (!StringUtil.isEmpty(attachments)) {
            // Attachments arrive as a single comma-separated string of image paths.
            setPicNew(attachments, viewHolder);
        } else {
            viewHolder.picture_content_hsv.setVisibility(View.GONE);
        }
        if (address != null && !address.equals("")) {
            viewHolder.local_text.setVisibility(View.VISIBLE);
            viewHolder.local_text.setText(address);
            viewHolder.local_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDynamicActionListener != null) {
                        onDynamicActionListener.onAddressClickShowMap(attendanceClockEntity);
                    }
                }
            });
        } else {
            viewHolder.local_text.setVisibility(View.GONE);
        }
        setHeadView(viewHolder, attendanceClockEntity);
        // Labels are cleared before adding, so a recycled row shows at most two labels: one for
        // the type and one for the state.
        viewHolder.dyanmic_lable_flow.setVisibility(View.VISIBLE);
        viewHolder.dyanmic_lable_flow.removeAllViews();
        String type = attendanceClockEntity.getType();
        // Any type other than START gets the END label. type and state must be non-null, because
        // equals is called on them.
        if (type.equals(AttendanceTypeEnum.START.getType())) {
            viewHolder.dyanmic_lable_flow.addView(addNormalLableView(AttendanceTypeEnum.START.getTypeValue()));
        } else {
            viewHolder.dyanmic_lable_flow.addView(addNormalLableView(AttendanceTypeEnum.END.getTypeValue()));
        }
        String state = attendanceClockEntity.getState();
        // A state matching none of the five enum values adds no state label, which leaves only the
        // type label.
        if (state.equals(AttendanceStateEnum.NORMAL.getType())) {
            viewHolder.dyanmic_lable_flow.addView(addNormalLableView(AttendanceStateEnum.NORMAL.getTypeValue()));
        } else if (state.equals(AttendanceStateEnum.ERROR.getType())) {
            viewHolder.dyanmic_lable_flow.addView(addNormalLableView(AttendanceStateEnum.ERROR.getTypeValue()));
        } else if (state.equals(AttendanceStateEnum.REJECT.getType())) {
            viewHolder.dyanmic_lable_flow.addView(addNormalLableView(AttendanceStateEnum.REJECT.getTypeValue()));
        } else if (state.equals(AttendanceStateEnum.APPLYINT.getType())) {
            viewHolder.dyanmic_lable_flow.addView(addNormalLableView(AttendanceStateEnum.APPLYINT.getTypeValue()));
        } else if (state.equals(AttendanceStateEnum.NOT_NORMAL.getType())) {
            viewHolder.dyanmic_lable_flow.addView(addNormalLableView(AttendanceStateEnum.NOT_NORMAL.getTypeValue()));
        }
        // 分隔线
        viewHolder.speator_line.setVisibility(View.VISIBLE);
        // The separator is made visible first because a recycled row may have been the last one
        // before; only the final position hides it.
        if (position == getCount() - 1) {
            viewHolder.speator_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 内容的事件操作及表情操作
     */
    private void getContentOpeator(String result, final AttendanceClockEntity attendanceClockEntity, TextView content_text) {
        // Resets the gray background that a previous long press on this view may have left.
        content_text.setBackgroundResource(R.color.transparent);
        String res = StringUtil.emojiDealWith(content_text, result);
        content_text.setText(res);
        SpannableString spannableString = new SpannableString(res);
        Matcher matcher = StringUtil.topicPattern.matcher(spannableString);
        // This first find only probes. reset rewinds the matcher so the while loop still visits
        // the first match instead of starting after it.
        if (matcher.find()) {
            matcher.reset();
        }
        while (matcher.find()) {
            final String key = matcher.group();
            if (!"".equals(key)) {
                int start = matcher.start();
                int end = matcher.end();

                TextViewClickSpan mClickSpan = new TextViewClickSpan(getContext()) {
                    @Override
                    public void onClick(View widget) {
                        ((TextView) widget).setHighlightColor(getContext().getResources()
                                .getColor(R.color.app_bg_color));

                        if (onDynamicActionListener != null) {
                            // Drops the first and last character of the match, so a five-character
                            // match reports its middle three. Each match must be at least two
                            // characters long.
                            onDynamicActionListener.onTopicNameClick(key.substring(1, key.length() - 1));
                        }
                    }
                };
                // The span covers the match from start up to, but not including, end.
                spannableString.setSpan(mClickSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        content_text.setText(spannableString);
        // Without LinkMovementMethod the spans would never receive clicks.
        content_text.setMovementMethod(LinkMovementMethod.getInstance());
        // 跳转考勤详情
        content_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignDetailsActivity.Start(getContext(), attendanceClockEntity.getAttendanceId(), isTeacher);
            }
        });
        // 处理html
        DynamicParentOperator.WebHtmlTextOperator(getContext(), content_text);
        //长按动态内容文本 复制文本弹窗
        content_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shades the text gray while the popup is open. Returning true consumes the long
                // press; if building the popup throws, false is returned after printing the error.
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
     * 顶部事件处理
     */
    private void setHeadView(ViewHolder holder, AttendanceClockEntity attendanceClockEntity) {
        // Fills the avatar, name and time, and reports avatar taps with the record's user id.
        final String headImg = attendanceClockEntity.getHeadImg();
        final String userName = attendanceClockEntity.getUsername();
        final String userId = attendanceClockEntity.getUserId();

        // An empty path, or the upload prefix alone or followed by "null", shows the bundled
        // default avatar instead of loading a URL.
        if (StringUtil.isEmpty(headImg) || headImg.equals("/upload/null") || headImg.equals("/upload/")) {
            holder.user_img.setImageResource(R.drawable.head_default);
        } else {
            // The size passed for the image URL is 50dp converted to pixels for the current screen
            // density.
            ImageLoaderUtil.getInstance().displayImage(getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(getContext().getResources(), 50)), holder.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        holder.user_name.setText(userName);
        String time = attendanceClockEntity.getAttendenceTime();
        // The time text is set only when a time is present; otherwise the view keeps its earlier
        // text.
        if (!StringUtil.isEmpty(time)) {
            holder.time_text.setText(TimesUtils.getDateCompareCurrentDate(time));
        }
        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicActionListener != null) {
                    onDynamicActionListener.onHeadImgClick(userId);
                }
            }
        });
    }

    /**
     * 设置多宫格的图片项
     */
    private void setPicNew(String picUrls, ViewHolder viewHolder) {
        // A limit of -1 keeps trailing empty entries, so "a,b," yields three entries, and the last
        // one is empty.
        final String[] pics = picUrls.split(",", -1);
        // 控制滚动条
        viewHolder.picture_content_hsv.setVisibility(View.VISIBLE);
        viewHolder.picture_content_ll.removeAllViews();
        int size = pics.length;
        for (int i = 0; i < size; i++) {
            String typeImg = "";
            final int index = i;
            // Blank or placeholder entries leave typeImg empty but still produce a cell, so the
            // cell count always equals pics.length.
            if (!StringUtil.isEmpty(pics[i]) && !pics[i].equals("/upload/null") && !pics[i].equals("/upload/")) {
                typeImg = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(pics[i], 640, 400);
            }
            LinearLayout linearLayout = dynamicCommonUtil.getImageViewItem(viewHolder.picture_content_ll, typeImg, size);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is a final copy of i, so each cell's listener opens the gallery at its
                    // own image.
                    openImageGalleryView(index, pics);
                }
            });
            viewHolder.picture_content_ll.addView(linearLayout);
        }
    }

    /**
     * 打开图片列表
     */
    public void openImageGalleryView(int position, String[] pics) {
        try {
            List<GalleryImage> galleryImages = new ArrayList<GalleryImage>();
            for (String picWebPath : pics) {
                String picMaxPath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(picWebPath);
                GalleryImage galleryImage = new GalleryImage();
                galleryImage.setUrl(picMaxPath);
                galleryImage.setSmallPath(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(picWebPath, 640, 400));
                galleryImages.add(galleryImage);
            }

            Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
            intent.putExtra("index", position + 1);
            intent.putExtra("imglist", (Serializable) galleryImages);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a bordered label with 8dp horizontal and 3dp vertical padding, 13sp text, and one
     * color for both text and border. The corner radius of 25 is passed as is, without dp
     * conversion.
     */
    private TextView addNormalLableView(String title) {
        BorderTextView value_text = new BorderTextView(getContext());
        value_text.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        value_text.setPadding(Tools.dip2px(getContext(), 8), Tools.dip2px(getContext(), 3),
                Tools.dip2px(getContext(), 8), Tools.dip2px(getContext(), 3));
        value_text.setGravity(Gravity.CENTER);
        value_text.setTextColor(Color.parseColor("#759af3"));
        value_text.setStrokeColor("#759af3");
        value_text.setStrokeWidth(Tools.dip2px(getContext(), 1));
        value_text.setCornerRadius(25);
        value_text.setText(title);
        value_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return value_text;
    }

    /**
     * Callbacks supplied by the host. In this adapter, onAddressClickShowMap, onHeadImgClick and
     * onTopicNameClick are called, each only when a listener has been set.
     */
    public interface OnDynamicActionListener {
        void onSourceClick(String sourceId);

        void onMoreClick(AttendanceClockEntity attendanceClockEntity);

        void onHeadImgClick(String userId);

        void onTopicNameClick(String topicName);

        void onAddressClickShowMap(AttendanceClockEntity attendanceClockEntity);

        void onLookMoreFileClick(String type, ArrayList<Picmlist> fileList);
    }

    /**
     * Holds one inflated row's views; it is stored in the row's tag so lookups run once per row.
     */
    public class ViewHolder {
        CircleImageView user_img;
        TextView user_name;
        TextView time_text;
        TextView content;
        TextView like_txt;
        TextView local_text;
        HorizontalScrollView picture_content_hsv;
        LinearLayout picture_content_ll;
        FlowLayout dyanmic_lable_flow;
        View speator_line;
    }
}
