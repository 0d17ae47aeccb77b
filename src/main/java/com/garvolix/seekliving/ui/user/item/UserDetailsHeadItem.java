/*
 * Binds one user-profile header row for a list adapter: getView inflates or reuses
 * layout_item_userdetails_head, keeps its child views in a ViewHolder stored as the view tag, then
 * fills the avatar, gender icon, nickname, identity line, fan count, follow button, signature and
 * activity counters from the UserInfoEntity and the item's own fields. The counts, bitmap and
 * listener are plain fields written by setters and read only when getView next runs, so a caller
 * sets them first and then has the list redraw. Every click handler reads the listener field at
 * click time and does nothing while it is null, so the listener may be attached before or after
 * binding.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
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

public class UserDetailsHeadItem extends BaseAdapterItem {

    /**
     * Source of the avatar URL, gender, nickname, fan count, signature and user type; getView
     * dereferences it without a null check, so it must be non-null before the row is bound.
     */
    private UserInfoEntity userInfoObj;
    /**
     * Text for the identity line; an empty or null value keeps that line hidden.
     */
    private String identityStr;

    /**
     * Counters shown in front of the sign, report and summary labels; a value of zero shows the
     * bare label with no number.
     */
    private int signCount = 0;
    private int reportCount = 0;
    private int summaryCount = 0;
    private int feedbackCount = 0;

    /**
     * Compared with the "userId" value in SPUtils preferences to tell whether this header belongs
     * to the logged-in user; an empty value always takes the other-user branch.
     */
    private String userId = "";
    private OnActionUserDetailsHeadListener onActionUserDetailsHeadListener;
    /**
     * When non-null this bitmap is shown as the avatar and the URL in userInfoObj is not loaded.
     */
    private Bitmap headBitmap;

    /**
     * identityStr may be empty to hide the identity line, and userId may be null because getView
     * checks it with TextUtils.isEmpty before calling equals.
     */
    public UserDetailsHeadItem(UserInfoEntity userInfo, String identityStr, String userId) {
        this.userInfoObj = userInfo;
        this.identityStr = identityStr;
        this.userId = userId;
    }

    public void setUserInfoObj(UserInfoEntity userInfoObj) {
        this.userInfoObj = userInfoObj;
    }

    /**
     * Only stores the counters; nothing on screen changes until getView runs again for this item.
     */
    public void setDynamicCount(int signCount, int reportCount,
                                int summaryCount, int feedbackCount) {
        this.signCount = signCount;
        this.reportCount = reportCount;
        this.summaryCount = summaryCount;
        this.feedbackCount = feedbackCount;
    }

    /**
     * The anonymous click handlers read this field when tapped, not when bound, so replacing the
     * listener also affects views that are already on screen.
     */
    public void setOnActionUserDetailsHeadListener(OnActionUserDetailsHeadListener onActionUserDetailsHeadListener) {
        this.onActionUserDetailsHeadListener = onActionUserDetailsHeadListener;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    /**
     * Uses the adapter view-holder pattern: a null convertView is inflated with attachToRoot false
     * so the parent only supplies layout params, and the child lookups are saved in the tag; a
     * recycled view gets its holder back from the tag. Because rows are reused, several steps
     * below reset visibility or text before setting it, so that state left by an earlier user does
     * not show through.
     */
    @Override
    public View getView(final Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_userdetails_head, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.head_img_iv = (CircleImageView) convertView
                    .findViewById(R.id.head_img_iv);
            viewHolder.sex_iv = (ImageView) convertView
                    .findViewById(R.id.sex_iv);
            viewHolder.nickname_tv = (TextView) convertView
                    .findViewById(R.id.nickname_tv);
            viewHolder.identity_tv = (TextView) convertView
                    .findViewById(R.id.identity_tv);
            viewHolder.profile_desp_tv = (TextView) convertView
                    .findViewById(R.id.profile_desp_tv);
            viewHolder.dynamic_ll = (LinearLayout) convertView
                    .findViewById(R.id.dynamic_ll);
            viewHolder.sign_tv = (TextView) convertView
                    .findViewById(R.id.sign_tv);
            viewHolder.report_tv = (TextView) convertView
                    .findViewById(R.id.report_tv);
            viewHolder.summary_tv = (TextView) convertView
                    .findViewById(R.id.summary_tv);
            viewHolder.post_tv = (TextView) convertView
                    .findViewById(R.id.post_tv);
            viewHolder.evaluate_tv = (TextView) convertView
                    .findViewById(R.id.evaluate_tv);
            viewHolder.follow_people_tv = (TextView) convertView
                    .findViewById(R.id.follow_people_tv);
            viewHolder.fans_count_tv = (TextView) convertView
                    .findViewById(R.id.fans_count_tv);
            viewHolder.post_v = convertView.findViewById(R.id.post_v);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A bitmap passed to setHeadBitmap takes priority over the remote URL.
        if (headBitmap != null) {
            viewHolder.head_img_iv.setImageBitmap(headBitmap);
        } else {
            // 用户头像路径
            String headImgUrl = userInfoObj.getHeadImg();
            // A URL that ends in "null" counts as missing, just like an empty one, and a default
            // drawable chosen by role is shown instead.
            if (StringUtil.isEmpty(headImgUrl) || headImgUrl.endsWith("null")) {
                String userType = userInfoObj.getUserType();
                if (!StringUtil.isEmpty(userType)) {
                    // contains rather than equals lets a user type that holds several roles match.
                    // The student test runs first, so a type containing both the student and the
                    // teacher value gets the student default.
                    if (userType.contains(RoleTypeEnum.STUDENT.getValue())) {
                        viewHolder.head_img_iv
                                .setImageResource(R.drawable.head_student_default);
                    } else if (userType.contains(RoleTypeEnum.TEACHER
                            .getValue())) {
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
                // The 90dp display size is converted to pixels with Tools.dip2px and passed with
                // the raw URL to getQiniuImageSizeUrl. Glide then loads the returned URL and shows
                // default_image_bg until the image arrives.
                String qiniuImageSizeUrl = ImageLoaderUtil.getInstance()
                        .getQiniuImageSizeUrl(headImgUrl,
                                Tools.dip2px(context, 90));
                Glide.with(context).load(qiniuImageSizeUrl).apply(RequestOptions.placeholderOf(R.drawable.default_image_bg)).into(viewHolder.head_img_iv);
                // Only this remote-image branch attaches a tap handler to the avatar, and the
                // handler forwards to onHeadImgClick.
                viewHolder.head_img_iv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != onActionUserDetailsHeadListener) {
                            onActionUserDetailsHeadListener.onHeadImgClick();
                        }
                    }
                });
            }
        }

        // 设置性别
        String sex = userInfoObj.getGender();
        // Hidden first so that a reused row for a user with no gender shows no icon. "0" selects
        // me_sex_f_icon and any other non-empty value, for example "1", selects me_sex_m_icon.
        viewHolder.sex_iv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(sex)) {
            viewHolder.sex_iv.setVisibility(View.VISIBLE);
            if (sex.equals("0")) {
                viewHolder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            } else {
                viewHolder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            }
        }

        // 设置用户名
        String nickname = userInfoObj.getNikeName();
        if (!StringUtil.isEmpty(nickname)) {
            viewHolder.nickname_tv.setText(nickname);
        } else {
            // Cleared explicitly so that a reused view does not keep the previous user's nickname.
            viewHolder.nickname_tv.setText("");
        }

        // 身份
        viewHolder.identity_tv.setVisibility(View.GONE);
        // Becomes visible only when the constructor received a non-empty identity string;
        // otherwise it stays GONE from the line above.
        if (!StringUtil.isEmpty(identityStr)) {
            viewHolder.identity_tv.setVisibility(View.VISIBLE);
            viewHolder.identity_tv.setText(identityStr);
        }

        Integer fansNum = userInfoObj.getFansNum();
        if (fansNum != null) {
            // Counts of 10000 and up are shown in units of ten thousand, with one decimal and a
            // "w" suffix: 12345 / 10000 = 1.2345, formatted as "1.2w", while 9999 stays "9999". A
            // null count displays "0".
            if (fansNum >= 10000) {
                viewHolder.fans_count_tv.setText(String.format("%.1fw", ((float) fansNum / 10000)));
            } else {
                viewHolder.fans_count_tv.setText(String.valueOf(fansNum));
            }
        } else {
            viewHolder.fans_count_tv.setText(String.valueOf(0));
        }

        // When the stored login id equals this item's userId, the button shows fans_text in the
        // hollow style with brown text instead of a follow action.
        String userIdLogin = SPUtils.getInstance().getString("userId");
        if (!TextUtils.isEmpty(userId) && userId.equals(userIdLogin)) {
            viewHolder.follow_people_tv.setText(R.string.fans_text);
            viewHolder.follow_people_tv
                    .setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
            viewHolder.follow_people_tv.setTextColor(context
                    .getResources().getColor(
                            R.color.app_text_brown_color));
        } else {
            String isfollow = "";
            if (!StringUtil.isEmpty(isfollow) && isfollow.equals("true")) {
                viewHolder.follow_people_tv
                        .setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                viewHolder.follow_people_tv.setTextColor(context
                        .getResources().getColor(
                                R.color.app_black9_content_color));
                viewHolder.follow_people_tv
                        .setText(R.string.follow_cancel_text);
            } else {
                viewHolder.follow_people_tv
                        .setText(R.string.follow_add_text);
                viewHolder.follow_people_tv
                        .setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                viewHolder.follow_people_tv.setTextColor(context
                        .getResources().getColor(
                                R.color.app_text_brown_color));
            }
        }
        // Taps go to onFollowClick whichever label the button currently shows.
        viewHolder.follow_people_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onActionUserDetailsHeadListener) {
                    onActionUserDetailsHeadListener.onFollowClick();
                }
            }
        });
        viewHolder.follow_people_tv.setVisibility(View.GONE);
        viewHolder.fans_count_tv.setVisibility(View.GONE);

        // 用户宣言
        String profileDesc = userInfoObj.getSignature();
        if (!StringUtil.isEmpty(profileDesc)) {
            viewHolder.profile_desp_tv.setText(profileDesc);
        }

        // 这里动态详情需要做用户身份验证 学生显示签到/日志/总结
        String identityType = userInfoObj.getUserType();

        // For user types that contain the student or the PROFILE role value, each counter label
        // gets its number put in front when the count is non-zero. For example, signCount 3 gives
        // "3 " + profile_sign_text, and 0 leaves only profile_sign_text.
        if (!StringUtil.isEmpty(identityType)
                && (identityType.contains(RoleTypeEnum.STUDENT.getValue()) || identityType
                .contains(RoleTypeEnum.PROFILE.getValue()))) {
            viewHolder.dynamic_ll.setVisibility(View.VISIBLE);
            // 签到
            String sign_tv_str = context.getString(R.string.profile_sign_text);
            if (signCount != 0) {
                sign_tv_str = signCount + " "
                        + context.getString(R.string.profile_sign_text);
            }
            viewHolder.sign_tv.setText(sign_tv_str);
            // The sign, report, summary and post labels each forward a tap to their own listener
            // method: onSignClick, onReportClick, onSummaryClick and onPostClick.
            viewHolder.sign_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onActionUserDetailsHeadListener) {
                        onActionUserDetailsHeadListener.onSignClick();
                    }
                }
            });

            // 日志
            String report_tv_str = context
                    .getString(R.string.profile_report_text);
            if (reportCount != 0) {
                report_tv_str = reportCount + " "
                        + context.getString(R.string.profile_report_text);
            }
            viewHolder.report_tv.setText(report_tv_str);
            viewHolder.report_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onActionUserDetailsHeadListener) {
                        onActionUserDetailsHeadListener.onReportClick();
                    }
                }
            });

            // 总结
            String summary_tv_str = context
                    .getString(R.string.profile_summary_text);
            if (summaryCount != 0) {
                summary_tv_str = summaryCount + " "
                        + context.getString(R.string.profile_summary_text);
            }
            viewHolder.summary_tv.setText(summary_tv_str);
            viewHolder.summary_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onActionUserDetailsHeadListener) {
                        onActionUserDetailsHeadListener.onSummaryClick();
                    }
                }
            });
            // 实习单位
            viewHolder.post_tv.setVisibility(View.GONE);
            viewHolder.post_v.setVisibility(View.GONE);
            String holdPost = "1";
            if (!StringUtil.isEmpty(holdPost) && holdPost.equals("1")) {
                String post_tv_str = context
                        .getString(R.string.practice_post_text);
                viewHolder.post_v.setVisibility(View.VISIBLE);
                viewHolder.post_tv.setVisibility(View.VISIBLE);
                viewHolder.post_tv.setText(post_tv_str);
            }
            viewHolder.post_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onActionUserDetailsHeadListener) {
                        onActionUserDetailsHeadListener.onPostClick();
                    }
                }
            });

        } else {
            viewHolder.dynamic_ll.setVisibility(View.GONE);

        }
        viewHolder.dynamic_ll.setVisibility(View.GONE);

        viewHolder.evaluate_tv.setVisibility(View.GONE);
        viewHolder.evaluate_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onActionUserDetailsHeadListener) {
                    onActionUserDetailsHeadListener.onEvaluateClick();
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views found once per inflated layout, so rebinding a recycled view needs no
     * further findViewById calls.
     */
    class ViewHolder {
        CircleImageView head_img_iv;
        ImageView sex_iv;
        TextView nickname_tv;
        TextView identity_tv;
        TextView profile_desp_tv;
        LinearLayout dynamic_ll;
        TextView sign_tv;
        TextView report_tv;
        TextView summary_tv;
        TextView post_tv;
        TextView evaluate_tv;
        TextView follow_people_tv;
        TextView fans_count_tv;
        View post_v;
    }

    /**
     * Tap callbacks for the header; the item calls each one only when a listener has been set.
     */
    public interface OnActionUserDetailsHeadListener {
        void onSignClick();

        void onReportClick();

        void onSummaryClick();

        void onPostClick();

        void onEvaluateClick();

        void onFollowClick();

        void onHeadImgClick();
    }

}
