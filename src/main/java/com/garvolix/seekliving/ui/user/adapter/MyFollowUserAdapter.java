/*
 * Lists followed users with an avatar, a nickname, optional school and gender markers and a follow
 * toggle. getView resets every optional view on each bind, then shows a part only when the item
 * has data for it. Follow taps go to an OnFollowActionListener set by the caller, while avatar
 * taps are posted as a MyFollowEvent on the default EventBus. The list is held by reference, and
 * setData swaps it without redrawing.
 */
package com.garvolix.seekliving.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.MyFollow;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFollowUserAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyFollow> mList;
    /**
     * Screen density, used to turn a size in dp into pixels for the avatar request.
     */
    private float scale;
    private OnFollowActionListener onFollowActionListener;
    private ImageLoaderUtil imageLoaderUtil;

    public void setOnFollowActionListener(
            OnFollowActionListener onFollowActionListener) {
        this.onFollowActionListener = onFollowActionListener;
    }

    public MyFollowUserAdapter(Context context, List<MyFollow> list) {
        this.mContext = context;
        this.mList = list;
        this.scale = mContext.getResources().getDisplayMetrics().density;
        // getInstance is the static accessor also called as ImageLoaderUtil.getInstance below, so
        // calling it through the still-unset field works.
        imageLoaderUtil = imageLoaderUtil.getInstance();
    }

    /**
     * Only the reference changes; the list shows the new data after the caller runs
     * notifyDataSetChanged.
     */
    public void setData(List<MyFollow> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MyFollow getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.participants_item_view, parent, false);
            holder.user_img = (RoundedCornersImage) convertView
                    .findViewById(R.id.user_img);
            holder.sex_iv = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.user_name_txt = (TextView) convertView
                    .findViewById(R.id.user_name_txt);
            holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            holder.follow_people_tv = (TextView) convertView.findViewById(R.id.follow_people_tv);
            holder.store_icon = (ImageView) convertView.findViewById(R.id.store_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyFollow item = getItem(position);
        // Optional views are hidden and the avatar reset before binding, because a recycled row
        // still carries the previous user's state.
        holder.user_img.setVisibility(View.VISIBLE);
        holder.store_icon.setVisibility(View.GONE);
        holder.sex_iv.setVisibility(View.GONE);
        holder.school_tv.setVisibility(View.GONE);
        holder.user_img.setImageResource(R.drawable.head_default);
        holder.user_name_txt.setText(item.getNickname());
        if (!TextUtils.isEmpty(item.getHeadimg())) {
            // The avatar is requested at 36 dp in pixels, rounded by adding 0.5 before truncating:
            // at density 2.625 that is 94.5 + 0.5 = 95, and at density 1.5 it is 54.5 truncated to
            // 54.
            String url = ImageLoaderUtil.getInstance()
                    .getQiniuImageSizeUrl(item.getHeadimg(), (int) (36 * scale + 0.5F));
            imageLoaderUtil.displayImage(mContext, url, holder.user_img, imageLoaderUtil.getHeaderOptions());
        } else {
            holder.user_img.setImageResource(R.drawable.head_default);
        }

        String isfollow = item.getIsfollow();
        // The follow button is hidden on the row whose pfid matches the profile id stored in
        // PreferenceConfig; a null pfid always shows the button.
        if (item.getPfid() != null && item.getPfid().equals(
                PreferenceConfig.getInstance(mContext).getPfprofileId())) {
            holder.follow_people_tv.setVisibility(View.GONE);
        } else {
            holder.follow_people_tv.setVisibility(View.VISIBLE);
            // Only the exact string "true" counts as followed; null, empty or any other value
            // shows the add text. Both states share the same background and colour, so only the
            // text differs.
            if (!StringUtil.isEmpty(isfollow) && isfollow.equals("true")) {
                holder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                holder.follow_people_tv.setTextColor(mContext.getResources().getColor(R.color.app_text_brown_color));
                holder.follow_people_tv.setText(R.string.follow_cancel_text);
            } else {
                holder.follow_people_tv.setText(R.string.follow_add_text);
                holder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                holder.follow_people_tv.setTextColor(mContext.getResources().getColor(R.color.app_text_brown_color));
            }
        }

        // The listener gets the raw pfid and follow flag and must decide the action itself; it is
        // attached even when the button is hidden.
        holder.follow_people_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFollowActionListener != null) {
                    onFollowActionListener.onClickFollow(item.getPfid(), item.getIsfollow());
                }
            }
        });

        String school = StringUtil.getSchoolByLabel(item.getLabel());
        if (!StringUtil.isEmpty(school)) {
            holder.school_tv.setVisibility(View.VISIBLE);
            holder.school_tv.setText(school);
        }

        String gender = item.getGender();
        if (!StringUtil.isEmpty(gender)) {
            holder.sex_iv.setVisibility(View.VISIBLE);
            // Code "1" picks the male icon and any other non-empty gender picks the female one; an
            // empty gender leaves the icon hidden.
            if (gender.equals("1")) {
                holder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            } else {
                holder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            }
        }

        holder.user_img.setTag(position);
        // Taps on the avatar and on the store icon post the same event, tagged "clickuserimg" and
        // carrying this item, so subscribers cannot tell the two apart.
        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.MyFollowEvent event = new Event.MyFollowEvent();
                event.setTag("clickuserimg");
                event.setItem(item);
                EventBus.getDefault().post(event);
            }
        });
        holder.store_icon.setTag(position);
        holder.store_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.MyFollowEvent event = new Event.MyFollowEvent();
                event.setTag("clickuserimg");
                event.setItem(item);
                EventBus.getDefault().post(event);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        RoundedCornersImage user_img;
        ImageView sex_iv;
        TextView user_name_txt;
        TextView school_tv;
        TextView follow_people_tv;
        ImageView store_icon;
    }

    /**
     * type receives the item's follow flag as it was when the row was bound.
     */
    public interface OnFollowActionListener {
        public void onClickFollow(String pfid, String type);
    }
}
