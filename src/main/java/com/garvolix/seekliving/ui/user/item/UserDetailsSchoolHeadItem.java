/*
 * Builds the header row of a user's profile in a list: avatar, nickname, a school-auth label,
 * follower count and a follow button. getView inflates the row once and stores its views in a
 * ViewHolder kept in the view's tag, so a reused row skips the lookups. For the avatar, a bitmap
 * given through setHeadBitmap comes first, then the entity's image URL loaded with Glide, then a
 * default picture chosen by user type. Avatar and follow clicks go to the listener set through
 * setOnActionUserDetailsHeadListener, which may be null and is checked only when a click happens.
 * The follow button and fan count are filled in but hidden before the row is returned.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class UserDetailsSchoolHeadItem extends BaseAdapterItem {

    /**
     * 用户信息对象
     */
    private UserInfoEntity userInfoObj;
    /**
     * Takes priority over the entity's head image URL in getView; while null, the URL or a
     * role-based default is shown.
     */
    private Bitmap headBitmap;
    /**
     * Compared with the entity's user id in getView to pick the label and colours of the follow
     * button.
     */
    private String userId; //当前登录人的ID

    /**
     * UserDetailsSchoolHeadItem 构造函数
     */
    public UserDetailsSchoolHeadItem(UserInfoEntity userInfoObj, String userId) {
        // userInfoObj is read on every getView call, so it must not be null by the time the row is
        // drawn.
        this.userInfoObj = userInfoObj;
        this.userId = userId;
    }

    /**
     * Replaces the entity that the next getView call reads; it does not refresh a row that is
     * already on screen.
     */
    public void setUserInfoObj(UserInfoEntity userInfoObj) {
        this.userInfoObj = userInfoObj;
    }

    /**
     * 事件监听定义
     */
    private OnActionUserDetailsHeadListener onActionUserDetailsHeadListener;

    public void setOnActionUserDetailsHeadListener(OnActionUserDetailsHeadListener onActionUserDetailsHeadListener) {
        this.onActionUserDetailsHeadListener = onActionUserDetailsHeadListener;
    }

    public void setHeadBitmap(Bitmap bitmap) {
        this.headBitmap = bitmap;
    }

    @Override
    public View getView(final Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are cached in the tag; otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userdetails_school_head, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.head_img_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
            viewHolder.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
            viewHolder.schoolauth_tv = (TextView) convertView.findViewById(R.id.schoolauth_tv);
            viewHolder.follow_people_tv = (TextView) convertView.findViewById(R.id.follow_people_tv);
            viewHolder.fans_count_tv = (TextView) convertView.findViewById(R.id.fans_count_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (headBitmap != null) {
            viewHolder.head_img_iv.setImageBitmap(headBitmap);
        } else {
            // The URL is used only when no bitmap has been set.
            String headImgUrl = userInfoObj.getHeadImg();
            if (!StringUtil.isEmpty(headImgUrl)) {
                // The 90dp width is turned into pixels, and ImageLoaderUtil builds a URL for an
                // image of that width, so the image fetched is no larger than needed.
                int img_width_90dp = Tools.dip2px(context, 90);
                String imageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImgUrl, img_width_90dp);
                // The placeholder drawable shows until Glide has loaded the image.
                RequestOptions options = RequestOptions.placeholderOf(R.drawable.default_image_bg);
                Glide.with(context)
                        .load(imageSizeUrl)
                        .apply(options)
                        .into(viewHolder.head_img_iv);
                // The avatar click listener is attached only in this URL branch; the bitmap and
                // default-image branches leave the view's listener as it was.
                viewHolder.head_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionUserDetailsHeadListener != null) {
                            onActionUserDetailsHeadListener.onHeadImgClick();
                        }
                    }
                });
            } else {
                String userType = userInfoObj.getUserType();
                if (!StringUtil.isEmpty(userType)) {
                    // The checks use contains, so the student test runs first and wins when the
                    // type string matches both roles.
                    if (userType.contains(RoleTypeEnum.STUDENT.getValue())) {
                        viewHolder.head_img_iv.setImageResource(R.drawable.head_student_default);
                    } else if (userType.contains(RoleTypeEnum.TEACHER.getValue())) {
                        viewHolder.head_img_iv.setImageResource(R.drawable.head_teacher_default);
                    } else {
                        viewHolder.head_img_iv.setImageResource(R.drawable.head_default);
                    }
                } else {
                    viewHolder.head_img_iv.setImageResource(R.drawable.head_default);
                }
            }

        }

        String nikeName = userInfoObj.getNikeName();
        // An empty nickname clears the text, so a reused row does not keep the previous user's
        // name.
        if (!StringUtil.isEmpty(nikeName)) {
            viewHolder.nickname_tv.setText(nikeName);
        } else {
            viewHolder.nickname_tv.setText("");
        }

        //TODO 判断是否是学校认证

        viewHolder.schoolauth_tv.setVisibility(View.VISIBLE);

        //TODO 用户粉丝数
        Integer fansNum = userInfoObj.getFansNum();
        if (fansNum != null) {
            if (fansNum >= 10000) {
                // Counts of 10000 and above are shown in units of ten thousand with one decimal,
                // using the default locale: 12345 gives 1.2345, which prints as 1.2w, while 9999
                // prints as 9999.
                viewHolder.fans_count_tv.setText(String.format("%.1fw", fansNum / 10000.0f));
            } else {
                viewHolder.fans_count_tv.setText(String.valueOf(fansNum));
            }

        } else {
            // A missing count is shown as 0.
            viewHolder.fans_count_tv.setText("0");
        }

        //TODO 当前登录人的ID与UserInfo的ID作对比
        String user_id = userInfoObj.getUserId();
        // userId must not be null, because equals is called on it; a null id in the entity just
        // leads to the else branch.
        if (userId.equals(user_id)) {
            // When viewing one's own profile, the button shows the fans label instead of a follow
            // action.
            viewHolder.follow_people_tv.setText(R.string.fans_text);
            viewHolder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
            viewHolder.follow_people_tv.setTextColor(context.getResources().getColor(R.color.app_text_brown_color));
        }else {
            //TODO 判断是否已经关注
            String follow = "false";
            if (!StringUtil.isEmpty(follow) && "false".equals("true")) { //已关注的
                viewHolder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                viewHolder.follow_people_tv.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
                viewHolder.follow_people_tv.setText(R.string.follow_cancel_text);
            } else {
                viewHolder.follow_people_tv.setText(R.string.follow_add_text);
                viewHolder.follow_people_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                viewHolder.follow_people_tv.setTextColor(context.getResources().getColor(R.color.app_text_brown_color));
            }
        }

        // The follow click is forwarded to the listener, whichever label the button shows.
        viewHolder.follow_people_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionUserDetailsHeadListener != null) {
                    onActionUserDetailsHeadListener.onFollowClick();
                }
            }
        });

        //隐藏关注按钮和粉丝数量
        viewHolder.follow_people_tv.setVisibility(View.GONE);
        viewHolder.fans_count_tv.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Callbacks fired from the avatar and follow-button click handlers that getView attaches.
     */
    public interface OnActionUserDetailsHeadListener {
        //关注点击事件
        void onFollowClick();

        //头像点击事件
        void onHeadImgClick();
    }

    /**
     * Cached in the row view's tag so a reused row can be filled in without calling findViewById
     * again.
     */
    class ViewHolder {
        TextView nickname_tv;
        TextView schoolauth_tv;
        TextView follow_people_tv; //关注
        TextView fans_count_tv; //粉丝数量
        CircleImageView head_img_iv;
    }
}
