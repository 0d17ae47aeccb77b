/*
 * Binds one list row per attendance clock record. Each row shows the avatar, the name, a row of
 * bordered text labels for the type, state and clock type, an optional horizontal strip of
 * attachment thumbnails, the description, the address and the time. getView reuses a ViewHolder
 * kept in the row's tag, so each part resets whatever a previous record left in a recycled row.
 * Avatar and address clicks go to an OnActionSignDetailsListener set by the host. A thumbnail
 * click turns the comma-separated attachment string into gallery entries and starts
 * ProductImageGalleryActivity.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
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
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * 签到记录详情
 */
public class SignStudentDetailsAdapter extends DefaultAdapter<AttendanceClockDbEntity> {

    public SignStudentDetailsAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the child views looked up once, when a row is inflated, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        CircleImageView headimg_iv;
        TextView username_tv;
        FlowLayout sign_lable_flow;
        TextView content_tv;
        HorizontalScrollView picture_content_hsv;
        LinearLayout picture_content_ll;
        TextView address_tv;
        TextView time_text;

        public ViewHolder(View itemView) {
            headimg_iv = (CircleImageView) itemView.findViewById(R.id.headimg_iv);
            username_tv = (TextView) itemView.findViewById(R.id.username_tv);
            sign_lable_flow = (FlowLayout) itemView.findViewById(R.id.sign_lable_flow);
            content_tv = (TextView) itemView.findViewById(R.id.content_tv);
            picture_content_hsv = (HorizontalScrollView) itemView.findViewById(R.id.picture_content_hsv);
            picture_content_ll = (LinearLayout) itemView.findViewById(R.id.picture_content_ll);
            address_tv = (TextView) itemView.findViewById(R.id.address_tv);
            time_text = (TextView) itemView.findViewById(R.id.time_text);
        }
    }

    /**
     * Optional and may stay null; both click handlers in getView check it before calling, so
     * clicks do nothing until a listener is set.
     */
    private OnActionSignDetailsListener onActionSignDetailsListener;

    public void setOnActionSignDetailsListener(OnActionSignDetailsListener onActionSignDetailsListener) {
        this.onActionSignDetailsListener = onActionSignDetailsListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A row is inflated only when the list offers no recycled view; the holder is stored in
        // the tag so the else branch can fetch it back.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_signstudent_details, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AttendanceClockDbEntity attendanceClockDbEntity = getItem(position);

        String headimg = attendanceClockDbEntity.getHeadImg();
        // With no avatar path, the Glide clear cancels any load still pending for this reused
        // view, so a late result for an earlier record cannot replace the default avatar set next.
        if (!TextUtils.isEmpty(headimg)) {
            // The URL is the configured image address prefix joined to the stored relative path;
            // if loading fails the error option shows the default avatar.
            Glide.with(getContext()).load(HttpConstantApi.getInstance().getImageAddress() + headimg).
                    apply(new RequestOptions().error(R.drawable.my_avatar_def)).into(viewHolder.headimg_iv);
        } else {
            Glide.with(getContext()).clear(viewHolder.headimg_iv);
            viewHolder.headimg_iv.setImageResource(R.drawable.my_avatar_def);
        }
        // The click listener is set on every bind so it captures this position's record rather
        // than the record the recycled row showed before.
        viewHolder.headimg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionSignDetailsListener != null) {
                    onActionSignDetailsListener.onHeadClick(attendanceClockDbEntity.getUserId());
                }
            }
        });
        String username = attendanceClockDbEntity.getUsername();
        viewHolder.username_tv.setText(username);

        // A recycled row still holds the previous record's labels, so they are removed before new
        // ones are added.
        viewHolder.sign_lable_flow.removeAllViews();

        // Any type other than START gets the END label; getType() must not be null because equals
        // is called on it.
        if(attendanceClockDbEntity.getType().equals(AttendanceTypeEnum.START.getType())){
            viewHolder.sign_lable_flow.addView(addNormalLableView(AttendanceTypeEnum.START.getTypeValue(), "#69B0FF"));
        }else {
            viewHolder.sign_lable_flow.addView(addNormalLableView(AttendanceTypeEnum.END.getTypeValue(), "#69B0FF"));
        }

        // Only the five listed states add a label; any other non-null value adds none, so the row
        // then shows just the type label.
        String attendanceState =  attendanceClockDbEntity.getState();
        if(attendanceState.equals(AttendanceStateEnum.NORMAL.getType())){
            viewHolder.sign_lable_flow.addView(addNormalLableView(AttendanceStateEnum.NORMAL.getTypeValue(), "#69B0FF"));
        }else if(attendanceState.equals(AttendanceStateEnum.ERROR.getType())){
            viewHolder.sign_lable_flow.addView(addNormalLableView(AttendanceStateEnum.ERROR.getTypeValue(), "#69B0FF"));
        }else if(attendanceState.equals(AttendanceStateEnum.REJECT.getType())){
            viewHolder.sign_lable_flow.addView(addNormalLableView(AttendanceStateEnum.REJECT.getTypeValue(), "#69B0FF"));
        }else if(attendanceState.equals(AttendanceStateEnum.APPLYINT.getType())){
            viewHolder.sign_lable_flow.addView(addNormalLableView(AttendanceStateEnum.APPLYINT.getTypeValue(), "#69B0FF"));
        }else if(attendanceState.equals(AttendanceStateEnum.NOT_NORMAL.getType())){
            viewHolder.sign_lable_flow.addView(addNormalLableView(AttendanceStateEnum.NOT_NORMAL.getTypeValue(), "#69B0FF"));
        }

        String attendanceType =  attendanceClockDbEntity.getAttendanceType();
        // Free and replacement clocks get a second label in a different colour; an empty or
        // unknown clock type adds nothing.
        if(!StringUtil.isEmpty(attendanceType)){
            if(attendanceType.equals(AttendanceClockTypeEnum.FREE.getType())){
                viewHolder.sign_lable_flow.addView(addNormalLableView("免签", "#FFA601"));
            }else if(attendanceType.equals(AttendanceClockTypeEnum.REPLACE.getType())){
                viewHolder.sign_lable_flow.addView(addNormalLableView("补签", "#FFA601"));
            }
        }

        String attachments = attendanceClockDbEntity.getAttachments();
        if(!StringUtil.isEmpty(attachments)){
            setPicNew(attachments, viewHolder);
        }else{
            viewHolder.picture_content_hsv.setVisibility(View.GONE);
        }

        String description = attendanceClockDbEntity.getDescription();
        
        // The field is hidden first and shown only for a non-empty description, so a recycled row
        // never keeps an earlier description.
        viewHolder.content_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(description)) {
            viewHolder.content_tv.setVisibility(View.VISIBLE);
            viewHolder.content_tv.setText(description);
        }

        String address = attendanceClockDbEntity.getAddress();

        // The same hide-then-show rule as the description applies to the address.
        viewHolder.address_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(address)) {
            viewHolder.address_tv.setVisibility(View.VISIBLE);
            viewHolder.address_tv.setText(address);
        }

        viewHolder.address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionSignDetailsListener != null) {
                    onActionSignDetailsListener.onShowMap(attendanceClockDbEntity);
                }
            }
        });

        String attendenceTime = attendanceClockDbEntity.getAttendenceTime();

        // The stored time is parsed, then reformatted to year-month-day hours:minutes, which drops
        // any seconds.
        Date timeToDate = TimesUtils.getDateTime(attendenceTime);
        String times = TimesUtils.getDateStr(timeToDate, "yyyy-MM-dd HH:mm");
        viewHolder.time_text.setText(times);

        return super.getView(position, convertView, parent);
    }

    /**
     * Builds one label: 8dp horizontal and 3dp vertical padding, a 1dp stroke and text in the same
     * colour, and 10sp text. lableColor must be a string that Color.parseColor accepts, or it
     * throws IllegalArgumentException.
     */
    private TextView addNormalLableView(String value, String lableColor) {
        BorderTextView valueviewb = new BorderTextView(getContext());
        valueviewb.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        int padding = Tools.dip2px(getContext(), 8f);
        int paddings = Tools.dip2px(getContext(), 3f);
        valueviewb.setPadding(padding, paddings, padding, paddings);
        valueviewb.setGravity(Gravity.CENTER);
        valueviewb.setTextColor(Color.parseColor(lableColor));
        valueviewb.setStrokeColor(lableColor);
        valueviewb.setStrokeWidth(Tools.dip2px(getContext(), 1f));
        valueviewb.setCornerRadius(25);
        valueviewb.setText(value);

        valueviewb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        return valueviewb;
    }

    /**
     * Fills the thumbnail strip from a comma-separated attachment string.
     */
    private void setPicNew(String picture, final ViewHolder viewHolder){
        // Because the limit is -1, trailing empty entries are kept: "a,b," gives three entries,
        // and the third gets a placeholder thumbnail.
        final String[] imgSrcArray = picture.split(",", -1);
        viewHolder.picture_content_hsv.setVisibility(View.VISIBLE);
        viewHolder.picture_content_ll.removeAllViews();
        int size = imgSrcArray.length;
        int i = 0;
        while (i < size) {
            String imgSrc = imgSrcArray[i];
            String smallImgUrl = "";
            // Empty, "/upload/null" and "/upload/" entries keep an empty URL, so getImageViewItem
            // shows the default background for them. size still counts these entries.
            if(!StringUtil.isEmpty(imgSrc) && !imgSrc.equals("/upload/null") && !imgSrc.equals("/upload/")){
                smallImgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgSrc, 640, 400);
            }
            LinearLayout display = getImageViewItem(viewHolder.picture_content_ll, smallImgUrl, size);

            // A final copy of the loop index is needed because the anonymous listener captures it.
            // The raw array, not the resized URLs, is handed to the gallery.
            final int imageIndex = i;
            display.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openImageGalleryView(imageIndex, imgSrcArray);
                }
            });
            viewHolder.picture_content_ll.addView(display);
            i++;
        }
    }

    /**
     * Inflates one thumbnail cell without attaching it; the caller adds it to parent. The 3dp
     * right padding spaces neighbouring cells.
     */
    public LinearLayout getImageViewItem(final LinearLayout parent, final String phothoPath, final int size) {

        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.layout_item_home_dynamic_image, parent, false);
        view.setPadding(0, 0, Tools.dip2px(getContext(), 3), 0);
        final ImageView imageView = (ImageView) view
                .findViewById(R.id.image_iv);

        if (!StringUtil.isEmpty(phothoPath)) {

            // Loads as a Bitmap into a SimpleTarget so the cell can be sized from the real pixel
            // dimensions before the image is set. The placeholder shows while loading.
            Glide.with(getContext()).asBitmap().load(phothoPath)
                        .apply(RequestOptions.placeholderOf(R.drawable.default_image_bg))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    int margin = Tools.dip2px(getContext(), 3f);
                                    // Used for multi-image strips: each cell is a third of the
                                    // display width plus 20dp, less the 3dp margin, at a 4:3
                                    // ratio. If the display is 1080px and 20dp and 3dp convert to
                                    // 60 and 9, the width is 1140/3 - 9 = 371 and the height is
                                    // 371*3/4 = 278.
                                    int sw = (Tools.getDisplayWidth(getContext()) +  Tools.dip2px(getContext(), 20f)) / 3;

                                    int w = resource.getWidth();
                                    int h = resource.getHeight();

                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    // A lone entry is sized by its own aspect ratio inside a box
                                    // three quarters of the display width less 40dp.
                                    if(size == 1)
                                        imageView.setLayoutParams(setOneImagParam(w, h, params, (Tools.getDisplayWidth(getContext()) -  Tools.dip2px(getContext(), 40f)) * 3/4));
                                    else{
                                        params.width = sw - margin;
                                        params.height = params.width * 3/4;
                                        imageView.setLayoutParams(params);
                                    }
                                    imageView.setImageBitmap(resource);
                                }
                            }
                        });
        } else {
            imageView.setImageResource(R.drawable.default_image_bg);

        }
        return view;
    }

    /**
     * Sets the width to maxW and scales the height by h/w. The height is rounded half-up to two
     * decimals, then truncated by intValue. For example, maxW 720 with a 1000x500 bitmap gives
     * 720/1000*500 = 360.
     */
    private ViewGroup.LayoutParams setOneImagParam(int w, int h, ViewGroup.LayoutParams params, int maxW){
        // A portrait image is capped at half of the display width less 40dp. For a 1080px display
        // where 40dp is 120px, maxW becomes 480, so a 600x900 bitmap becomes 480x720.
        if(h > w){
            maxW = (Tools.getDisplayWidth(getContext()) -  Tools.dip2px(getContext(), 40f))/2;
        } else if(h == 0 || w == 0){
            h =  maxW * 3/4;
            w =  maxW;
        }
        params.width = maxW;
        int hh = (new BigDecimal(maxW/(float)w * h)).setScale(2,BigDecimal.ROUND_HALF_UP).intValue();
        params.height = hh;
        return params;
    }

    /**
     * Builds one gallery entry per raw attachment, pairing the full-size URL with the 640x400 URL.
     * It then starts the gallery at "index" paramInt + 1, so tapping the first thumbnail sends 1.
     */
    public void openImageGalleryView(int paramInt, String paramStringArray[]){

        ArrayList<GalleryImage> imglist;
        try {
            imglist = new ArrayList<>();
            for (String str : paramStringArray) {
                String largeImageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(str);
                GalleryImage image = new GalleryImage();
                image.setUrl(largeImageUrl);
                String file_name = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(str, 640, 400);
                image.setSmallPath(file_name);
                imglist.add(image);
            }
            Intent intent = new Intent(getContext(), ProductImageGalleryActivity.class);
            intent.putExtra("index", paramInt + 1);
            // The cast selects the Serializable overload of putExtra for the list.
            intent.putExtra("imglist", (Serializable) imglist);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Host callbacks: an avatar tap passes the record's user id, and an address tap passes the
     * whole record.
     */
    public interface OnActionSignDetailsListener {
        void onHeadClick(String userId);
        void onShowMap(AttendanceClockDbEntity attendanceClockDbEntity);
    }
}
