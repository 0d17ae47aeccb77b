/*
 * Binds a profile header row with the avatar, display name, account number and points total, taken
 * from the UserInfoObj given at construction. An avatar Bitmap set through setHeadBitmap takes
 * precedence; otherwise the remote image is loaded, and without a usable URL a default drawable is
 * chosen from the role. Taps on the avatar, info block, QR code and points are forwarded to an
 * optional listener that is read at tap time.
 */
package com.garvolix.seekliving.tab.framentTab.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * 头部
 */
public class MeSchoolHeadItem extends BaseAdapterItem {

    private UserInfoObj userInfoObj;
    /**
     * When non-null, shown as the avatar, skipping the URL and role checks.
     */
    private Bitmap headBitmap;

    /**
     * May be set after the view is bound, since the handlers look it up only when tapped.
     */
    public void setOnActionMeHeadListener(OnActionMeHeadListener onActionMeHeadListener) {
        this.onActionMeHeadListener = onActionMeHeadListener;
    }

    private OnActionMeHeadListener onActionMeHeadListener;

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public MeSchoolHeadItem(UserInfoObj userInfoObj) {
        this.userInfoObj = userInfoObj;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates this item's own layout once; a recycled view must already hold this ViewHolder
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_me_school_head, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.meinfo_content_ll = (LinearLayout) convertView.findViewById(R.id.meinfo_content_ll);
            viewHolder.head_img_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
            viewHolder.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
            viewHolder.mogu_no_tv = (TextView) convertView.findViewById(R.id.mogu_no_tv);
            viewHolder.qrcode_iv = (ImageView) convertView.findViewById(R.id.qrcode_iv);
            viewHolder.mogu_point_tv = (TextView) convertView.findViewById(R.id.mogu_point_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Avatar order: explicit bitmap, then remote image, then a default by role.
        if (headBitmap != null) {
            viewHolder.head_img_iv.setImageBitmap(headBitmap);
        } else {
            String headimg = userInfoObj.getHeadimg();
            if (StringUtils.isEmpty(headimg) || headimg.endsWith("null")) {
                String role = userInfoObj.getRoletype();
                if (!StringUtils.isEmpty(role)) {
                    // "student" is tested before "teacher", so a role containing both gets the
                    // student default.
                    if (role.contains("student")) {
                        viewHolder.head_img_iv
                                .setImageResource(R.drawable.head_student_default);
                    } else if (role.contains("teacher")) {
                        viewHolder.head_img_iv
                                .setImageResource(R.drawable.head_teacher_default);
                    } else {
                        viewHolder.head_img_iv
                                .setImageResource(R.drawable.head_default);
                    }
                } else {
                    viewHolder.head_img_iv
                            .setImageResource(R.drawable.head_default);
                }

            } else {
                Resources resources = UIUtils.getResources();
                // Requests an image sized by Tools.dip2px(resources, 90) before loading it with
                // the header options.
                headimg = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(resources, 90));
                ImageLoaderUtil.getInstance().displayImage(context, headimg,
                        viewHolder.head_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
            }
        }

        String displayName = userInfoObj.getName();
        if (!StringUtils.isEmpty(displayName)) {
            viewHolder.nickname_tv.setText(displayName);
        } else {
            // Cleared so a recycled row does not show an earlier name.
            viewHolder.nickname_tv.setText("");
        }

        String moguNo = userInfoObj.getAccountno();
        // Hidden first so a recycled row without an account number does not keep the old one.
        viewHolder.mogu_no_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(moguNo)) {
            viewHolder.mogu_no_tv.setVisibility(View.VISIBLE);
            viewHolder.mogu_no_tv.setText(context.getString(R.string.profile_mogu_no) + "：" + moguNo);
        }

        long mogu_point = userInfoObj.getPoints();
        // Always shown; a total of 0 displays as "0".
        viewHolder.mogu_point_tv.setText(String.valueOf(mogu_point));

        // Handlers are recreated on each bind and do nothing if no listener has been set.
        viewHolder.head_img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onMeHeadImgClick();
                }
            }
        });

        viewHolder.meinfo_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onMeHeadInfoClick();
                }
            }
        });

        viewHolder.qrcode_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onQrCodeClick();
                }
            }
        });

        viewHolder.mogu_point_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onPointsClick();
                }
            }
        });

        return convertView;
    }

    /**
     * Has the same four callbacks as the interface in MeHeadItem but is a separate type, so a host
     * must implement this one to receive these taps.
     */
    public interface OnActionMeHeadListener {
        void onMeHeadImgClick();

        void onMeHeadInfoClick();

        void onQrCodeClick();

        void onPointsClick();
    }


    /**
     * Holds the cached child views of one inflated school header row.
     */
    class ViewHolder {
        LinearLayout meinfo_content_ll;
        CircleImageView head_img_iv;
        TextView nickname_tv;
        TextView mogu_no_tv;
        ImageView qrcode_iv;
        TextView mogu_point_tv;
    }
}
