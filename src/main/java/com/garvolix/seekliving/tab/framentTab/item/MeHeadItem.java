/*
 * Binds a user's profile header row for a list: the avatar, a gender icon, the display name, an
 * identity label read from a JSON remark, the account number and the points total. Each getView
 * call reads the fields from the UserInfoObj given at construction, so it reflects whatever the
 * object holds at bind time. A Bitmap set through setHeadBitmap wins over the remote image and the
 * role-based default avatars. Taps on the avatar, the info block, the QR code and the points are
 * forwarded to an optional OnActionMeHeadListener, which can be set before or after the view is
 * built.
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.UserFormEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 头部
 */
public class MeHeadItem extends BaseAdapterItem {

    /**
     * Supplies every value shown; it is never replaced after construction, so a bind shows the
     * object's current state.
     */
    private UserInfoObj userInfoObj;
    /**
     * When non-null, this bitmap is shown as the avatar and neither the URL nor the role is
     * consulted.
     */
    private Bitmap headBitmap;

    /**
     * The click handlers read this field only when tapped, so setting it after getView still takes
     * effect without rebinding.
     */
    public void setOnActionMeHeadListener(OnActionMeHeadListener onActionMeHeadListener) {
        this.onActionMeHeadListener = onActionMeHeadListener;
    }

    private OnActionMeHeadListener onActionMeHeadListener;

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public MeHeadItem(UserInfoObj userInfoObj) {
        this.userInfoObj = userInfoObj;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh layout is inflated and its child lookups cached once; a recycled view reuses the
        // cached holder instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_me_head, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.meinfo_content_ll = (LinearLayout) convertView.findViewById(R.id.meinfo_content_ll);
            viewHolder.head_img_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
            viewHolder.sex_iv = (ImageView) convertView.findViewById(R.id.sex_iv);
            viewHolder.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
            viewHolder.identity_tv = (TextView) convertView.findViewById(R.id.identity_tv);
            viewHolder.mogu_no_tv = (TextView) convertView.findViewById(R.id.mogu_no_tv);
            viewHolder.qrcode_iv = (ImageView) convertView.findViewById(R.id.qrcode_iv);
            viewHolder.mogu_point_tv = (TextView) convertView.findViewById(R.id.mogu_point_tv);
            convertView.setTag(viewHolder);
        } else {
            // This assumes the recycled view was inflated by this item, since only then does its
            // tag hold this ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Avatar order: explicit bitmap, then the remote image, then a default drawable chosen by
        // role.
        if (headBitmap != null) {
            viewHolder.head_img_iv.setImageBitmap(headBitmap);
        } else {
            String headimg = userInfoObj.getHeadimg();
            if (StringUtils.isEmpty(headimg) || headimg.endsWith("null")) {
                String role = userInfoObj.getRoletype();
                if (!StringUtils.isEmpty(role)) {
                    // Student is tested first, so a role string containing both "student" and
                    // "teacher" gets the student default.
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
                // The remote URL is rewritten to request an image sized by Tools.dip2px(resources,
                // 90) before it is loaded with the header display options.
                headimg = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(resources, 90));
                ImageLoaderUtil.getInstance().displayImage(context, headimg,
                        viewHolder.head_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
            }
        }

        String gender = userInfoObj.getGener();
        // Hidden first because a recycled view may still show the icon from an earlier bind.
        viewHolder.sex_iv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(gender)) {
            viewHolder.sex_iv.setVisibility(View.VISIBLE);
            // Only the exact string "0" selects me_sex_f_icon; any other non-empty value, such as
            // "1", selects me_sex_m_icon.
            if (gender.equals("0")) {
                viewHolder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            } else {
                viewHolder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            }
        }
        String displayName = userInfoObj.getName();
        if (!StringUtils.isEmpty(displayName)) {
            viewHolder.nickname_tv.setText(displayName);
        } else {
            // Cleared explicitly so a recycled view does not keep an earlier user's name.
            viewHolder.nickname_tv.setText("");
        }

        // Stays empty, and the label stays hidden, unless a "roleType" or "userType" entry is
        // found.
        String identityStr = "";
        String jsonremark = userInfoObj.getJsonremark();
        if (!StringUtils.isEmpty(jsonremark)) {
            Type userFormsMapToken = new TypeToken<Map<String, List<UserFormEntity>>>() {
            }.getType();
            // A remark that is malformed or parses to null shows no identity, and a key whose
            // list is null is skipped.
            Map<String, List<UserFormEntity>> userFormsMap = null;
            try {
                userFormsMap = new Gson().fromJson(jsonremark, userFormsMapToken);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (userFormsMap == null) {
                userFormsMap = Collections.emptyMap();
            }
            Set<Map.Entry<String, List<UserFormEntity>>> entries = userFormsMap.entrySet();
            // Every list under every key is scanned and each match overwrites identityStr, so the
            // last match wins; e.g. a "roleType" entry followed by a "userType" entry shows the
            // userType entry's name.
            for (Map.Entry<String, List<UserFormEntity>> entry : entries) {
                List<UserFormEntity> entities = entry.getValue();
                int size = entities != null ? entities.size() : 0;
                for (int index = 0; index < size; index++) {
                    UserFormEntity userFormEntity = entities.get(index);
                    String type = userFormEntity.getType();
                    Object value = userFormEntity.getValue();
                    String name = userFormEntity.getName();
                    // Entities with an empty type or any other type are skipped; "roleType" shows
                    // the entity's value and "userType" shows its name.
                    if (!StringUtils.isEmpty(type)) {
                        switch (type) {
                            case "roleType":
                                identityStr = String.valueOf(value);
                                break;
                            case "userType":
                                identityStr = String.valueOf(name);
                                break;
                        }
                    }
                }
            }
        }
        viewHolder.identity_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(identityStr)) {
            viewHolder.identity_tv.setVisibility(View.VISIBLE);
            viewHolder.identity_tv.setText(identityStr);
        }
        String moguNo = userInfoObj.getAccountno();
        viewHolder.mogu_no_tv.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(moguNo)) {
            viewHolder.mogu_no_tv.setVisibility(View.VISIBLE);
            // The label string, a full-width colon and the number are joined, e.g. label + "：" +
            // "10086".
            viewHolder.mogu_no_tv.setText(context.getString(R.string.profile_mogu_no) + "：" + moguNo);
        }

        long mogu_point = userInfoObj.getPoints();
        // Points are always shown, so a total of 0 reads "0".
        viewHolder.mogu_point_tv.setText(String.valueOf(mogu_point));

        // New handlers are attached on every bind; each checks for a listener at tap time and does
        // nothing without one.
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
     * One callback per tappable area of the header.
     */
    public interface OnActionMeHeadListener {
        void onMeHeadImgClick();

        void onMeHeadInfoClick();

        void onQrCodeClick();

        void onPointsClick();
    }


    /**
     * Caches the child views of one inflated header so later binds skip findViewById.
     */
    class ViewHolder {
        LinearLayout meinfo_content_ll;
        CircleImageView head_img_iv;
        TextView nickname_tv;
        ImageView sex_iv;
        TextView identity_tv;
        TextView mogu_no_tv;
        ImageView qrcode_iv;
        TextView mogu_point_tv;
    }
}
