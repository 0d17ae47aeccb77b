/*
 * Binds the profile header row of a "me" list from values stored in PreferenceConfig: avatar,
 * gender icon, nickname, identity label, account number, points and the dynamic, follow and fans
 * counts. getView inflates or recycles the row through a tag-held ViewHolder, then rebinds every
 * field on each call, resetting visibility and drawables first so recycled rows carry nothing
 * over. A role string containing "school" changes several parts at once. Taps on the avatar, info
 * block, QR code, points and the three count blocks are forwarded to an optional
 * OnActionMeHeadListener, and setHeadBitmap lets a caller replace the stored avatar.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.UserFormEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseAdapterUserHeadItem extends BaseAdapterItem {

    private Context mContext;
    private PreferenceConfig preferenceConfig;

    /**
     * When non-null, this bitmap replaces both the stored avatar URL and the role-based default
     * pictures on every later bind; setting it back to null restores them.
     */
    private Bitmap headBitmap;
    /**
     * May stay null; each click handler checks it at tap time, so a listener set after binding is
     * still reached.
     */
    private OnActionMeHeadListener onActionMeHeadListener;

    public BaseAdapterUserHeadItem(Context mContext) {
        super();
        this.mContext = mContext;
        // Source of every displayed field; the gender section's role check fetches the instance
        // again with the getView context instead.
        preferenceConfig = PreferenceConfig.getInstance(mContext);
    }

    public void setOnActionMeHeadListener(
            OnActionMeHeadListener onActionMeHeadListener) {
        this.onActionMeHeadListener = onActionMeHeadListener;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    @Override
    public View getView(Context context, int position, View convertView,
            ViewGroup parent) {
        ViewHolder holder;
        // ViewHolder lookups happen only on inflate; recycled rows reuse the references kept in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_me_head, parent, false);
            holder = new ViewHolder();

            holder.meinfo_content_ll = (LinearLayout) convertView
                    .findViewById(R.id.meinfo_content_ll);

            holder.head_img_iv = (CircleImageView) convertView
                    .findViewById(R.id.head_img_iv);
            holder.sex_iv = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.nickname_tv = (TextView) convertView
                    .findViewById(R.id.nickname_tv);
            holder.identity_tv = (TextView) convertView
                    .findViewById(R.id.identity_tv);
            holder.mogu_no_tv = (TextView) convertView
                    .findViewById(R.id.mogu_no_tv);
            holder.qrcode_iv = (ImageView) convertView
                    .findViewById(R.id.qrcode_iv);
            holder.mogu_point_tv = (TextView) convertView
                    .findViewById(R.id.mogu_point_tv);

            holder.dynamic_count_ll = (LinearLayout) convertView
                    .findViewById(R.id.dynamic_count_ll);
            holder.dynamic_count_tv = (TextView) convertView
                    .findViewById(R.id.dynamic_count_tv);
            holder.follow_count_ll = (LinearLayout) convertView
                    .findViewById(R.id.follow_count_ll);
            holder.follow_count_tv = (TextView) convertView
                    .findViewById(R.id.follow_count_tv);
            holder.fans_count_ll = (LinearLayout) convertView
                    .findViewById(R.id.fans_count_ll);
            holder.fans_count_tv = (TextView) convertView
                    .findViewById(R.id.fans_count_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // head imageView
        if (headBitmap != null) {
            holder.head_img_iv.setImageBitmap(headBitmap);

        } else {
            String userImg = preferenceConfig.getUserimg();
            // A stored image path that is empty or ends with "null" counts as no avatar, so a
            // role-based default is used. A role containing the student value gets the student
            // picture, otherwise one containing the teacher value gets the teacher picture,
            // otherwise the generic one. Because contains is checked in that order, a role string
            // holding both values gets the student picture.
            if (StringUtil.isEmpty(userImg) || userImg.endsWith("null")) {
                String roleType = preferenceConfig.getRoletype();
                if (!StringUtil.isEmpty(roleType)) {
                    if (roleType.contains(RoleTypeEnum.STUDENT.getValue())) {
                        holder.head_img_iv
                                .setImageResource(R.drawable.head_student_default);
                    } else if (roleType.contains(RoleTypeEnum.TEACHER
                            .getValue())) {
                        holder.head_img_iv
                                .setImageResource(R.drawable.head_teacher_default);
                    } else {
                        holder.head_img_iv
                                .setImageResource(R.drawable.head_default);
                    }
                } else {
                    holder.head_img_iv.setImageResource(R.drawable.head_default);
                }

            } else {
                // 90dp is converted to pixels for this screen and passed with the image path to
                // getQiniuImageSizeUrl to build the request URL; Glide shows default_image_bg
                // until the image loads.
                int width = Tools.dip2px(UIUtils.getResources(), 90.0F);
                String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                        userImg, width);
                Glide.with(mContext).load(url).apply(RequestOptions.placeholderOf(R.drawable.default_image_bg)).into(holder.head_img_iv);
            }
        }

        // sex imageView
        String roleType = PreferenceConfig.getInstance(context).getRoletype();
        // Roles containing "school" hide the gender icon outright; for other roles it is hidden
        // and shown again only when a gender is stored.
        if (!StringUtil.isEmpty(roleType) && roleType.contains("school")) {
            holder.sex_iv.setVisibility(View.GONE);
        } else {
            String gender = preferenceConfig.getGender();
            holder.sex_iv.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(gender)) {
                holder.sex_iv.setVisibility(View.VISIBLE);
                // Gender "0" selects the f icon; any other non-empty value, such as "1", selects
                // the m icon.
                if (gender.equals("0")) {
                    holder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
                } else {
                    holder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
                }
            }
        }

        // School roles get the auth badge left of the nickname with 5dp of padding. Other roles
        // clear both explicitly, since a recycled row might still carry the badge.
        if (!StringUtil.isEmpty(roleType) && roleType.contains("school")) {
            holder.nickname_tv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.school_auth_icon, 0, 0, 0);
            holder.nickname_tv.setCompoundDrawablePadding(Tools.dip2px(context, 5.0f));
        } else {
            holder.nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, 0, 0);
            holder.nickname_tv.setCompoundDrawablePadding(0);
        }
        // nickname
        String nickname = preferenceConfig.getNickname();
        if (!StringUtil.isEmpty(nickname)) {
            holder.nickname_tv.setText(nickname);
        } else {
            // An empty nickname clears the text so a recycled row shows no stale name.
            holder.nickname_tv.setText("");
        }

        if (!StringUtil.isEmpty(roleType) && roleType.contains("school")) {
            holder.identity_tv.setVisibility(View.GONE);
        } else {
            // identity
            String identity = "";
            String jsonremark = preferenceConfig.getJsonremark();
            if (!StringUtil.isEmpty(jsonremark)) {
                // The TypeToken keeps the generic Map and List types, which Gson needs to build
                // UserFormEntity objects rather than raw maps.
                Type type = new TypeToken<Map<String, List<UserFormEntity>>>() {}.getType();
                // A remark that is malformed or parses to null shows no identity, and a key whose
                // list is null is skipped.
                Map<String, List<UserFormEntity>> map = null;
                try {
                    map = new Gson().fromJson(jsonremark, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (map == null) {
                    map = Collections.emptyMap();
                }
                // Every entity of every list is scanned and identity is overwritten on each match,
                // so the last userType or roleType entity in iteration order wins. A userType
                // entity contributes its name, a roleType entity its value, and other types are
                // ignored.
                for (Map.Entry<String, List<UserFormEntity>> entry : map.entrySet()) {
                    List<UserFormEntity> entities = entry.getValue();
                    for (int i = 0; entities != null && i < entities.size(); i++) {
                        UserFormEntity userFormEntity = entities.get(i);
                        String type2 = userFormEntity.getType();
                        Object value = userFormEntity.getValue();
                        String name = userFormEntity.getName();
                        if (!StringUtil.isEmpty(type2)) {
                            switch (type2) {
                                case "userType":
                                    identity = String.valueOf(name);
                                    break;
                                case "roleType":
                                    identity = String.valueOf(value);
                                    break;

                            }
                        }

                    }
                }
            }

            // Hidden first, then shown only with a non-empty identity, so a row whose remark
            // yields nothing stays hidden.
            holder.identity_tv.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(identity)) {
                holder.identity_tv.setVisibility(View.VISIBLE);
                holder.identity_tv.setText(identity);
            }
        }

        // mo gu ID
        String accountNo = preferenceConfig.getAccountno();
        // The account line appears only when an account number is stored, shown as the
        // profile_mogu_no label, a full-width colon and the number.
        holder.mogu_no_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(accountNo)) {
            holder.mogu_no_tv.setVisibility(View.VISIBLE);
            holder.mogu_no_tv.setText(context.getString(R.string.profile_mogu_no) + "："
                    + accountNo);
        }

        // mo gu point
        long points = preferenceConfig.getPoints();
        // Points are shown in full, without the 999+ cap the counts below use.
        holder.mogu_point_tv.setText(String.valueOf(points));

        // head imageView onClick
        holder.head_img_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind, so a recycled row always forwards to this
                // item's current listener field.
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onMeHeadImgClick();
                }
            }
        });

        // dynamic count TextView
        String dynamic_count = preferenceConfig.getValue("dynamicNum", "0");
        // Counts are kept as strings, with "0" passed as the default, and capped by length. More
        // than three characters, such as "1000", shows "999+", while "999" shows as is, and an
        // empty value shows "0". The follow and fans counts below use the same rule.
        if (!StringUtil.isEmpty(dynamic_count)) {
            if (dynamic_count.length() > 3) {
                holder.dynamic_count_tv.setText("999+");
            } else {
                holder.dynamic_count_tv.setText(dynamic_count);
            }
        } else {
            holder.dynamic_count_tv.setText("0");
        }

        // Only an exact match with the PROFILE role value hides the dynamic block. Any other role
        // sets it visible explicitly, undoing a hide left on a recycled row.
        if (!StringUtil.isEmpty(roleType) && roleType.equals(RoleTypeEnum.PROFILE.getValue())) {
            holder.dynamic_count_ll.setVisibility(View.GONE);
        } else {
            holder.dynamic_count_ll.setVisibility(View.VISIBLE);
        }

        // follow count TextView
        String follow_count = preferenceConfig.getValue("follownum", "0");
        if (!StringUtil.isEmpty(follow_count)) {
            if (follow_count.length() > 3) {
                holder.follow_count_tv.setText("999+");
            } else {
                holder.follow_count_tv.setText("" +follow_count);
            }
        } else {
            holder.follow_count_tv.setText("0");
        }
        // fans count TextView
        String fans_count = preferenceConfig.getValue("fannum", "0");
        if (!StringUtil.isEmpty(fans_count)) {
            if (fans_count.length() > 3) {
                holder.fans_count_tv.setText("999+");
            } else {
                holder.fans_count_tv.setText(fans_count);
            }
        } else {
            holder.fans_count_tv.setText("0");
        }

        // user info TextView onClick
        holder.meinfo_content_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onMeHeadInfoClick();
                }
            }
        });

        // QR Code onClick
        holder.qrcode_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onQrCodeClick();
                }
            }
        });

        // points TextView onClick
        holder.mogu_point_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onPointsClick();
                }
            }
        });

        // Dynamic LinearLayout onClick
        holder.dynamic_count_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.OnDynamicClick();
                }
            }
        });

        // follow count LinearLayout onClick
        holder.follow_count_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onFollowClick();
                }
            }
        });

        // fans count LinearLayout onClick
        holder.fans_count_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionMeHeadListener != null) {
                    onActionMeHeadListener.onFansClick();
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so each is looked up once, when getView inflates the layout.
     */
    class ViewHolder {
        CircleImageView head_img_iv;
        TextView nickname_tv;
        ImageView sex_iv;
        TextView identity_tv;
        TextView mogu_no_tv;
        ImageView qrcode_iv;
        TextView mogu_point_tv;
        LinearLayout meinfo_content_ll;
        LinearLayout dynamic_count_ll;
        TextView dynamic_count_tv;
        LinearLayout follow_count_ll;
        TextView follow_count_tv;
        LinearLayout fans_count_ll;
        TextView fans_count_tv;
    }

    /**
     * One callback per tappable area of the header; each handler in getView calls exactly one of
     * these when a listener is set.
     */
    public interface OnActionMeHeadListener {

        public void onMeHeadImgClick();

        public void onMeHeadInfoClick();

        public void onQrCodeClick();

        public void onPointsClick();

        public void OnDynamicClick();

        public void onFollowClick();

        public void onFansClick();
    }
}
