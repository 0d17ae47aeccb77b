/*
 * Lists the users who liked a post. Each ProductLikeUser is bound into a recycled participants row
 * showing avatar, name, gender icon, school label and follow button. Child views are cached in a
 * ViewHolder kept as the row's tag. Follow taps go to the optional OnLikeActionListener with the
 * user's id and follow flag. The button is hidden on the row of the signed-in profile.
 */
package com.garvolix.seekliving.ui.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.ProductLikeUser;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;

public class LikeListAdapter extends DefaultAdapter<ProductLikeUser> {
    /**
     * Optional. Without it, follow taps are ignored.
     */
    private OnLikeActionListener onLikeActionListener;

    public LikeListAdapter(Context context) {
        super(context);
    }

    public void setOnLikeActionListener(OnLikeActionListener onLikeActionListener) {
        this.onLikeActionListener = onLikeActionListener;
    }

    /**
     * Receives the values read when the row was bound, so the flag reflects that moment.
     */
    public interface OnLikeActionListener {
        void onClickFollow(String pfid, String iffollow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates participants_item_view and caches its children. A recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.participants_item_view, parent, false);
            holder.user_img = (RoundedCornersImage) convertView.findViewById(R.id.user_img);
            holder.user_name_txt = (TextView) convertView.findViewById(R.id.user_name_txt);
            holder.follow_people_tv = (TextView) convertView.findViewById(R.id.follow_people_tv);
            holder.store_icon = (ImageView) convertView.findViewById(R.id.store_icon);
            holder.sex_iv = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductLikeUser productLikeUser = getItem(position);
        // The store icon is always hidden here, and the default head is set before any image load
        // so a recycled row does not flash the previous avatar.
        holder.user_img.setVisibility(View.VISIBLE);
        holder.store_icon.setVisibility(View.GONE);
        holder.user_img.setImageResource(R.drawable.head_default);
        holder.user_name_txt.setText(productLikeUser.getPfname());
        if (!TextUtils.isEmpty(productLikeUser.getHeadimg())) {
            // Requests a sized image URL for 35 dp, converted to pixels.
            String qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(productLikeUser.getHeadimg(),
                    Tools.dip2px(getContext(), 35f));
            ImageLoaderUtil.getInstance().displayImage(getContext(), qiniuImageSizeUrl, holder.user_img,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            holder.user_img.setImageResource(R.drawable.head_default);
        }
        final String iffollow = productLikeUser.getIffollow();
        // A row whose pfid equals the stored profile id belongs to the signed-in user and gets no
        // follow button. A null pfid always shows the button.
        if (productLikeUser.getPfid()!=null&&productLikeUser.getPfid().equals(PreferenceConfig.getInstance(getContext()).getPfprofileId()))
        {
            holder.follow_people_tv.setVisibility(View.GONE);
        }else
        {
            holder.follow_people_tv.setVisibility(View.VISIBLE);
            // A new DynamicCommonUtil is built on each bind just to draw the follow state.
            new DynamicCommonUtil(getContext()).setFollowView(holder.follow_people_tv, iffollow, productLikeUser.getPfid());
        }

        final String pfid = productLikeUser.getPfid();
        holder.follow_people_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeActionListener != null) {
                    onLikeActionListener.onClickFollow(pfid, iffollow);
                }
            }
        });
        // Hidden unless a gender is present. "1" selects the me_sex_m_icon image and "0" selects
        // me_sex_f_icon.
        holder.sex_iv.setVisibility(View.GONE);
        String gender = productLikeUser.getGender();
        if (!StringUtil.isEmpty(gender)) {
            holder.sex_iv.setVisibility(View.VISIBLE);
            if (gender.equals("1")) {
                holder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            } else if (gender.equals("0")) {
                holder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            }
        }
        ArrayList<String> label = productLikeUser.getLabel();
        String organStruct = "";
        if (label != null && label.size() > 0) {
            for (int i = 0; i < label.size(); i++) {
                String labelString = label.get(i);
                // The first label matching schoolTag_REGEX whose part before "$" is "organStruct"
                // gives the school text. For example, "organStruct$North High" shows "North High".
                if (StringUtil.isInputFromatCorrect(labelString, StringUtil.schoolTag_REGEX)) {
                    String[] split = labelString.split("\\$");
                    String pkid = split[0];
                    if (pkid.equals("organStruct")) {
                        organStruct = split[1];
                        break;
                    }

                }
            }
        }
        // Hidden first, so a recycled row keeps no school text when this user has none.
        holder.school_tv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(organStruct)) {
            holder.school_tv.setVisibility(View.VISIBLE);
            holder.school_tv.setText(organStruct);
        }
        return convertView;
    }

    /**
     * Child views of one participants row, reused across binds.
     */
    public class ViewHolder {
        RoundedCornersImage user_img;
        TextView user_name_txt;
        TextView follow_people_tv;
        ImageView store_icon;
        TextView school_tv;
        ImageView sex_iv;
    }
}
