/*
 * Renders each attendance clock-in record as one row of a vertical timeline, with connector lines,
 * the clock time, colored tag labels, an optional address, description and thumbnail image.
 * getView drives everything: it reuses or inflates the row, then calls addNormalLableView for each
 * tag and setPicNew when the record has attachments. setPicNew loads a sized cover, resizes the
 * ImageView through setOneImagParam once the bitmap arrives, and wires a click that hands every
 * attachment to openImageGalleryView. The ImageView tag keyed by R.id.signimg_iv is the shared
 * state that lets an async load skip a row that has been recycled for another record.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceTypeEnum;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.BorderTextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Items come from the DefaultAdapter list; each item is one clock-in record shown as one timeline
 * row.
 */
public class SignStudentCalendarAdapter extends DefaultAdapter<AttendanceClockDbEntity> {

    public SignStudentCalendarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their ViewHolder in the view tag, so the findViewById lookups happen
        // once per inflated row.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_sign_student_calendar,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The connector lines join neighbouring rows: the first row hides its top line, the last
        // hides its bottom line, and a single row hides both. With three rows, row 0 shows only
        // the bottom line, row 1 shows both, and row 2 shows only the top line.
        if (getCount() == 1) {
            viewHolder.v_line_top.setVisibility(View.INVISIBLE);
            viewHolder.v_line_bottom.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            viewHolder.v_line_top.setVisibility(View.INVISIBLE);
            viewHolder.v_line_bottom.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            viewHolder.v_line_top.setVisibility(View.VISIBLE);
            viewHolder.v_line_bottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.v_line_top.setVisibility(View.VISIBLE);
            viewHolder.v_line_bottom.setVisibility(View.VISIBLE);
        }

        final AttendanceClockDbEntity dbEntity = getItem(position);
        // The stored attendance time is parsed into a date and reformatted to hours and minutes,
        // so a time of 08:05:33 on any day shows as 08:05.
        String timeClock = TimesUtils.getDateStr(TimesUtils.getDateTime(dbEntity.getAttendenceTime()), "HH:mm");
        viewHolder.sign_time_tv.setText(timeClock);
        // A recycled row still holds the previous record's labels, so the flow layout is emptied
        // before new labels are added.
        viewHolder.sign_lable_flow.removeAllViews();
        // The first label is the start label only when the type matches START; every other type
        // value, not just END, gets the end label.
        if (dbEntity.getType().equals(AttendanceTypeEnum.START.getType())) {
            TextView startTv = addNormalLableView(AttendanceTypeEnum.START.getTypeValue(),
                    "#69B0FF");
            viewHolder.sign_lable_flow.addView(startTv);
        } else {
            TextView endTv = addNormalLableView(AttendanceTypeEnum.END.getTypeValue(), "#69B0FF");
            viewHolder.sign_lable_flow.addView(endTv);
        }
        String state = dbEntity.getState();
        // The state label is chosen from five known states. A state that matches none of them adds
        // no state label, so the row shows only the type label.
        if (state.equals(AttendanceStateEnum.NORMAL.getType())) {
            TextView stateTv = addNormalLableView(AttendanceStateEnum.NORMAL.getTypeValue(),
                    "#69B0FF");
            viewHolder.sign_lable_flow.addView(stateTv);
        } else if (state.equals(AttendanceStateEnum.ERROR.getType())) {
            TextView stateTv = addNormalLableView(AttendanceStateEnum.ERROR.getTypeValue(),
                    "#69B0FF");
            viewHolder.sign_lable_flow.addView(stateTv);
        } else if (state.equals(AttendanceStateEnum.REJECT.getType())) {
            TextView stateTv = addNormalLableView(AttendanceStateEnum.REJECT.getTypeValue(),
                    "#69B0FF");
            viewHolder.sign_lable_flow.addView(stateTv);
        } else if (state.equals(AttendanceStateEnum.APPLYINT.getType())) {
            TextView stateTv = addNormalLableView(AttendanceStateEnum.APPLYINT.getTypeValue(),
                    "#69B0FF");
            viewHolder.sign_lable_flow.addView(stateTv);
        } else if (state.equals(AttendanceStateEnum.NOT_NORMAL.getType())) {
            TextView stateTv = addNormalLableView(AttendanceStateEnum.NOT_NORMAL.getTypeValue(),
                    "#69B0FF");
            viewHolder.sign_lable_flow.addView(stateTv);
        }

        // 增加补签、免签描述
        String attendType = dbEntity.getAttendanceType();
        // A third, orange label is added only for the free or replacement clock types. An empty or
        // other value adds nothing.
        if (!StringUtil.isEmpty(attendType)) {
            if (attendType.equals(AttendanceClockTypeEnum.FREE.getType())) {
                TextView signTypeTv = addNormalLableView("免签", "#FFA601");
                viewHolder.sign_lable_flow.addView(signTypeTv);
            } else if (attendType.equals(AttendanceClockTypeEnum.REPLACE.getType())) {
                TextView signTypeTv = addNormalLableView("补签", "#FFA601");
                viewHolder.sign_lable_flow.addView(signTypeTv);
            }
        }

        // 地址
        String addressStr = dbEntity.getAddress();
        // Visibility is reset to GONE before the check so a recycled row never shows the previous
        // record's address.
        viewHolder.address_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(addressStr)) {
            viewHolder.address_tv.setVisibility(View.VISIBLE);
            viewHolder.address_tv.setText(addressStr);
        }

        // 文字内容
        String contentTv = dbEntity.getDescription();
        // The same reset-then-show pattern as the address keeps a stale description from showing
        // on reused rows.
        viewHolder.content_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(contentTv)) {
            viewHolder.content_tv.setVisibility(View.VISIBLE);
            viewHolder.content_tv.setText(contentTv);
        }

        // 图片内容
        String pic_ids = dbEntity.getAttachments();
        // Attachments are a comma-separated string of image keys. The image view is hidden when
        // there are none.
        if (!StringUtil.isEmpty(pic_ids)) {
            viewHolder.signimg_iv.setVisibility(View.VISIBLE);
            setPicNew(pic_ids, viewHolder.signimg_iv);
        } else {
            viewHolder.signimg_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds one rounded, outlined tag whose text and border share the given color string.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private TextView addNormalLableView(String labelName, String mColor) {
        BorderTextView textLabelView = new BorderTextView(getContext());
        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLabelView.setLayoutParams(labelLayoutParams);
        // LabelView的内边距
        int leftRightPadding = Tools.dip2px(getContext(), 8);
        int topBottomPadding = Tools.dip2px(getContext(), 3);
        textLabelView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding,
                topBottomPadding);
        textLabelView.setGravity(Gravity.CENTER);
        textLabelView.setTextColor(Color.parseColor(mColor));
        textLabelView.setStrokeColor(mColor);
        textLabelView.setStrokeWidth(Tools.dip2px(getContext(), 1));
        textLabelView.setCornerRadius(25);
        textLabelView.setText(labelName);
        textLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return textLabelView;
    }

    //显示图片 七牛
    private void setPicNew(String path, final ImageView iv) {
        // The -1 limit keeps trailing empty entries, so "a,b," splits into three entries, the last
        // one empty. The split always returns at least one element.
        final String[] picturePathes = path.split(",", -1);
        if (picturePathes.length > 0) {
            String cover = "";
            // Only the first attachment becomes the cover, requested at 640 by 400. An empty first
            // entry leaves the cover empty, and the default image is shown instead.
            if (!StringUtil.isEmpty(picturePathes[0])) {
                cover = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl
                        (picturePathes[0], 640, 400);
            }
            // The requested URL is recorded on the view before loading starts, so the callback
            // below can tell whether the row still belongs to this record.
            iv.setTag(R.id.signimg_iv, cover);
            if (!StringUtil.isEmpty(cover)) {
                final String requestedCover = cover;
                ImageLoaderUtil.getInstance().displayImage(getContext(), cover, iv,
                        ImageLoaderUtil.getInstance().getOptions());
                Glide.with(getContext()).asBitmap().load(cover).apply(RequestOptions
                        .placeholderOf(R.drawable.default_image_bg)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // When the row was recycled for another record, its tag now holds a
                        // different URL and the late bitmap is dropped instead of overwriting the
                        // newer image.
                        if (resource != null && requestedCover.equals(iv.getTag(R.id.signimg_iv))) {
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            LinearLayout.LayoutParams lparams = ((LinearLayout.LayoutParams) iv.getLayoutParams());
                            // The landscape target width is three quarters of the screen width
                            // minus 40dp. For example, with a 1080px screen and 40dp equal to
                            // 120px, the target is (1080 - 120) * 3 / 4 = 720.
                            int preWidth = (Tools.getDisplayWidth(getContext()) - Tools.dip2px(getContext(),
                                    40)) * 3 / 4;
                            iv.setLayoutParams(setOneImagParam(imageWidth, imageHeight, lparams, preWidth));
                            iv.setImageBitmap(resource);
                        }
                    }
                });
            } else {
                iv.setImageResource(R.drawable.default_image_bg);
            }
            // Tapping the thumbnail opens the gallery at the first image with all split entries,
            // including any empty ones.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageGalleryView(0, picturePathes);
                }
            });
        }
    }

    /**
     * Returns the given params with a width and a height that keeps the bitmap's aspect ratio.
     * Landscape and square images use finalWidth, and portrait images use half of the screen width
     * minus 40dp.
     */
    private ViewGroup.LayoutParams setOneImagParam(int imageWidth, int imageHeight, ViewGroup.LayoutParams lparams, int finalWidth) {
        int newWidth = finalWidth;
        // A portrait image on a 1080px screen with 40dp equal to 120px gets (1080 - 120) / 2 = 480
        // wide. A 600x900 bitmap then becomes 480 / 600 * 900 = 720 tall.
        if (imageHeight > imageWidth) {
            newWidth = (Tools.getDisplayWidth(getContext()) - Tools.dip2px(getContext(),
                    40)) / 2;
        } else if (imageHeight == 0 || imageWidth == 0) {
            // 尺寸未知时按 4:3 显示
            imageHeight = finalWidth * 3 / 4;
            imageWidth = finalWidth;
        }
        // A 1280x800 bitmap with finalWidth 720 gets 720 wide and 720 / 1280 * 800 = 450 tall. An
        // unknown 0x0 size becomes 720 by 540.
        lparams.width = newWidth;
        // The ratio is rounded to two decimals and then truncated by intValue, so 449.996 becomes
        // 450 while 449.7 becomes 449.
        lparams.height = new BigDecimal((float) newWidth / imageWidth * imageHeight).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
        return lparams;
    }

    /**
     * 查看图片
     */
    public void openImageGalleryView(int position, String[] pic_ids) {
        // Each key yields both a full-size URL and a 640x400 preview URL, which are passed to the
        // gallery screen as a serializable list.
        try {
            List<GalleryImage> images = new ArrayList<>();
            for (String imageurl : pic_ids) {
                String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageurl);
                GalleryImage imageInfo = new GalleryImage();
                imageInfo.setUrl(url);
                String smallPath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageurl, 640, 400);
                imageInfo.setSmallPath(smallPath);
                images.add(imageInfo);
            }
            Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
            // The gallery receives a one-based index, so position 0 is sent as 1.
            intent.putExtra("index", position + 1);
            intent.putExtra("imglist", (Serializable) images);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure while building the list or starting the activity is only printed, and
            // nothing is opened.
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's child views. It is created once per inflated row and reused through the
     * view tag.
     */
    class ViewHolder {
        View v_line_top;
        ImageView mark_iv;
        View v_line_bottom;
        TextView sign_time_tv;
        FlowLayout sign_lable_flow;
        TextView address_tv;
        TextView content_tv;
        ImageView signimg_iv;

        ViewHolder(View view) {
            v_line_top = view.findViewById(R.id.v_line_top);
            mark_iv = (ImageView) view.findViewById(R.id.mark_iv);
            v_line_bottom = view.findViewById(R.id.v_line_bottom);
            sign_time_tv = (TextView) view.findViewById(R.id.sign_time_tv);
            sign_lable_flow = (FlowLayout) view.findViewById(R.id.sign_lable_flow);
            address_tv = (TextView) view.findViewById(R.id.address_tv);
            content_tv = (TextView) view.findViewById(R.id.content_tv);
            signimg_iv = (ImageView) view.findViewById(R.id.signimg_iv);
        }
    }
}
