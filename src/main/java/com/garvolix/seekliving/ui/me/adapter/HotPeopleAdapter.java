/*
 * Shows a ranked list of HotPeopleEntity rows with an avatar, a name, an optional organization
 * label parsed from tags, a fan count, a follow button and a rank badge. The follow button is
 * hidden on the signed-in user's own row, found by comparing pfid with the profile id held by
 * PreferenceConfig. On every other row the button is styled from the isfollow string. Taps send
 * pfid and that string to the listener. Positions 0 to 2 get medal images, and later positions
 * show their 1-based number.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.HotPeopleEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

public class HotPeopleAdapter extends DefaultAdapter<HotPeopleEntity> {

    /**
     * May be null, in which case follow taps are ignored.
     */
    private OnLikeActionListener onLikeActionListener;

    public void setOnLikeActionListener(OnLikeActionListener onLikeActionListener) {
        this.onLikeActionListener = onLikeActionListener;
    }

    public HotPeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated with its ViewHolder cached as the tag. A recycled row reads the
        // holder back.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.hot_people_item_view, parent, false);
            holder.user_img_iv = (CircleImageView) convertView.findViewById(R.id.user_img_iv);
            holder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.school_name_tv = (TextView) convertView.findViewById(R.id.school_name_tv);
            holder.fans_name_tv = (TextView) convertView.findViewById(R.id.fans_name_tv);
            holder.follow_people_tv = (TextView) convertView.findViewById(R.id.follow_people_tv);
            holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.rank_iv = (ImageView) convertView.findViewById(R.id.rank_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HotPeopleEntity hotPeopleEntity = getItem(position);
        // The default head is set first, so the row shows it until the loader supplies the avatar.
        holder.user_img_iv.setImageResource(R.drawable.head_default);
        holder.user_name_tv.setText(hotPeopleEntity.getPfname());
        //名字获取
        holder.school_name_tv.setVisibility(View.GONE);
        // The school label was just hidden, and it stays hidden when the label list is null or
        // empty.
        List<String> listName = hotPeopleEntity.getLable();
        if (listName != null && listName.size() > 0) {
            String sonOrg = "";
            // Takes the first label that matches schoolTag_REGEX and whose part before "$" is
            // "organStruct", then uses the part after it; for example, "organStruct$Math" gives
            // "Math". split takes a regex, so the dollar sign is escaped.
            for (int i = 0; i < listName.size(); i++) {
                String str = listName.get(i);
                if (StringUtil.isInputFromatCorrect(str, StringUtil.schoolTag_REGEX)) {
                    String[] splitLabel = str.split("\\$");
                    if (splitLabel[0].equals("organStruct")) {
                        sonOrg = splitLabel[1];
                        break;
                    }
                }
            }
            if (!StringUtil.isEmpty(sonOrg)) {
                holder.school_name_tv.setVisibility(View.VISIBLE);
                holder.school_name_tv.setText(sonOrg);
            } else {
                holder.school_name_tv.setVisibility(View.GONE);
            }

        }

        int fans = hotPeopleEntity.getFannum();
        // The fans_count string resource is formatted with the fan count as a string argument.
        holder.fans_name_tv.setText(getContext().getString(R.string.fans_count, String.valueOf(fans)));
        if (!StringUtil.isEmpty(hotPeopleEntity.getHeadimg())) {
            // The loader builds a sized avatar URL from the stored head image, using dip2px(65) as
            // the size.
            String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(hotPeopleEntity.getHeadimg(), Tools.dip2px(getContext(), 65));
            ImageLoaderUtil.getInstance().displayImage(getContext(), url,
                    holder.user_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            holder.user_img_iv.setImageResource(R.drawable.head_default);
        }

        final String iffollow = hotPeopleEntity.getIsfollow();

        // pfid is checked for null before equals, so a row without a pfid falls to the else branch
        // and shows the button.
        if (hotPeopleEntity.getPfid() != null && hotPeopleEntity.getPfid().equals(PreferenceConfig.getInstance(getContext()).getPfprofileId())) {
            holder.follow_people_tv.setVisibility(View.GONE);
        } else {
            holder.follow_people_tv.setVisibility(View.VISIBLE);
            // Only the exact string "true" gets the disabled followed style. A null, empty or
            // other value gets the add-follow style.
            if (!StringUtil.isEmpty(iffollow)) {
                if (iffollow.equals("true")) {
                    holder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_disable);
                    holder.follow_people_tv.setTextColor(getColor(R.color.app_black9_content_color));
                    holder.follow_people_tv.setText(R.string.follow_ed_text);
                } else {
                    holder.follow_people_tv.setText(R.string.follow_add_text);
                    holder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                    holder.follow_people_tv.setTextColor(getColor(R.color.app_text_brown_color));
                }
            } else {
                holder.follow_people_tv.setText(R.string.follow_add_text);
                holder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                holder.follow_people_tv.setTextColor(getColor(R.color.app_text_brown_color));
            }
        }

        // pfid and iffollow are captured as they were at bind time, so the callback reports the
        // state that was shown and not any later change.
        final String pfid = hotPeopleEntity.getPfid();
        holder.follow_people_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeActionListener != null) {
                    onLikeActionListener.onClickFollow(pfid, iffollow);
                }
            }
        });

        // Both rank views are hidden first and then one of them is shown, so a recycled row never
        // shows two badges.
        holder.rank_tv.setVisibility(View.GONE);
        holder.rank_iv.setVisibility(View.GONE);
        if (position < 3) {
            // Positions 0, 1 and 2 map to the three medal images. The default branch is reached
            // only by a negative position.
            switch (position) {
                case 0:
                    holder.rank_iv.setVisibility(View.VISIBLE);
                    holder.rank_iv.setImageResource(R.drawable.hot_king);
                    break;
                case 1:
                    holder.rank_iv.setVisibility(View.VISIBLE);
                    holder.rank_iv.setImageResource(R.drawable.hot_silver);
                    break;
                case 2:
                    holder.rank_iv.setVisibility(View.VISIBLE);
                    holder.rank_iv.setImageResource(R.drawable.hot_copper);
                    break;
                default:
                    break;
            }
        } else {
            holder.rank_tv.setVisibility(View.VISIBLE);
            // The number is 1-based; for example, position 3 shows "4".
            holder.rank_tv.setText(String.valueOf(position + 1));

        }

        return convertView;
    }

    public class ViewHolder {
        CircleImageView user_img_iv;
        TextView user_name_tv;
        TextView fans_name_tv;
        TextView school_name_tv;
        TextView follow_people_tv;
        TextView rank_tv;
        ImageView rank_iv;
    }

    public interface OnLikeActionListener {
        /**
         * pfid may be null, and iffollow is the raw string the button was styled from.
         */
        public void onClickFollow(String pfid, String iffollow);
    }
}
