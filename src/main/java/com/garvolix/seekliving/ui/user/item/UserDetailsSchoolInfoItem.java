/*
 * Renders the profile info row: an edit or details button, the user's number, location, app age,
 * tag chips in a FlowLayout, and a signature that folds to five lines with an expand toggle. The
 * fold state is kept per adapter position in mTextStateList. Because of this, a reused view shows
 * the state of the row it now holds, not the state of the row it held before. On the first display
 * of a position, a one-shot pre-draw listener counts the signature's lines and stores whether it
 * overflows. Later displays apply the stored state directly, and the toggle's click handler
 * switches between collapsed and expanded and saves the result. Clicks on the edit area go to the
 * listener set through setOnActionUserDetailsInfoListener.
 */
package com.garvolix.seekliving.ui.user.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UserDetailsSchoolInfoItem extends BaseAdapterItem {

    /**
     * 用户信息对象
     */
    private UserInfoEntity userInfoObj;
    /**
     * "me" makes the button show the edit label, and any other value shows the details label; it
     * must not be null, because equals is called on it.
     */
    private String type;

    /**
     * A signature longer than this many lines is folded to exactly this many.
     */
    private final int MAX_LINE_COUNT = 5;//最大显示行数
    /**
     * Returned by the SparseArray lookup for a position that has not been measured yet, which
     * sends getView down the measuring path.
     */
    private final int STATE_UNKNOW = -1;//没有测量
    private final int STATE_NOT_OVERFLOW = 1;//行数少，没有溢出
    private final int STATE_COLLAPSED = 2;//收缩状态
    private final int STATE_EXPANDED = 3;//展开状态

    /**
     * Maps an adapter position to one of the STATE values; it is written by the pre-draw listener
     * and the toggle click handler and read in getView.
     */
    private SparseArray<Integer> mTextStateList; // 保存文本状态

    /**
     * UserDetailsSchoolInfoItem 构造函数
     */
    @SuppressLint("UseSparseArrays")
    public UserDetailsSchoolInfoItem(UserInfoEntity userInfoObj, String type) {
        this.userInfoObj = userInfoObj;
        this.type = type;
        this.mTextStateList = new SparseArray<Integer>();
    }

    /**
     * 事件监听定义
     */
    private OnActionUserDetailsInfoListener onActionUserDetailsInfoListener;

    public void setOnActionUserDetailsInfoListener(OnActionUserDetailsInfoListener onActionUserDetailsInfoListener) {
        this.onActionUserDetailsInfoListener = onActionUserDetailsInfoListener;
    }

    @Override
    public View getView(final Context context, final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its views are cached in the tag; a reused row takes the cached
        // holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userdetails_school_info, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.profile_edit_ll = (LinearLayout) convertView.findViewById(R.id.profile_edit_ll);
            viewHolder.profile_edit_tv = (TextView) convertView.findViewById(R.id.profile_edit_tv);
            viewHolder.mogu_no_tv = (TextView) convertView.findViewById(R.id.mogu_no_tv);
            viewHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            viewHolder.app_age_tv = (TextView) convertView.findViewById(R.id.app_age_tv);
            viewHolder.my_lable_flow = (FlowLayout) convertView.findViewById(R.id.my_lable_flow);
            viewHolder.school_desp_tv = (TextView) convertView.findViewById(R.id.school_desp_tv);
            viewHolder.expand_or_collapse_tv = (TextView) convertView.findViewById(R.id.expand_or_collapse_tv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (type.equals("me")) {
            viewHolder.profile_edit_tv.setText(R.string.edit_text);
        } else {
            viewHolder.profile_edit_tv.setText(R.string.look_details_text);
        }

        // Location, number and app age each fall back to the not_available string when empty, so a
        // reused row never keeps old values.
        String address = userInfoObj.getLocation();
        if (!StringUtil.isEmpty(address)) {
            viewHolder.address_tv.setText(address);
        } else {
            viewHolder.address_tv.setText(R.string.not_available_text);
        }

        String moguNo = userInfoObj.getMoguNo();
        if(!StringUtil.isEmpty(moguNo)){
            viewHolder.mogu_no_tv.setText(moguNo);
        }else {
            viewHolder.mogu_no_tv.setText(R.string.not_available_text);
        }

        String moguAge = userInfoObj.getMoguAge();
        if (!StringUtil.isEmpty(moguAge)) {
            viewHolder.app_age_tv.setText(moguAge);
        } else {
            viewHolder.app_age_tv.setText(R.string.not_available_text);
        }

        //TODO 标签选择
        List<String> list = new ArrayList<>();
        String mousetag = userInfoObj.getTagarray();
        if (!StringUtils.isEmpty(mousetag)) {
            // The limit of -1 keeps trailing empty pieces, so "a,b," gives three pieces: a, b and
            // an empty string. Each piece is then tested by the regex check below.
            String[] str_array = mousetag.split(",", -1);
            list.clear();
            for (String str : str_array) {
                // Pieces for which isInputFromatCorrect returns true against schoolTag_REGEX are
                // left out; only the others become chips.
                if (!StringUtil.isInputFromatCorrect(str, StringUtil.schoolTag_REGEX)) {
                    list.add(str);
                }
            }
        } else {
            list.clear();
        }

        // The flow layout is cleared first because a reused view still holds the chips of its last
        // row. With no tags, a single placeholder chip is shown instead.
        if (list.size() > 0) {
            viewHolder.my_lable_flow.removeAllViews();
            for (String lablename : list) {
                viewHolder.my_lable_flow.addView(addNormalLableView(context, lablename));
            }
        } else {
            viewHolder.my_lable_flow.removeAllViews();
            viewHolder.my_lable_flow.addView(addNormalLableView(context, "还没有标签"));
        }

        //TODO 昵称签名
        String signature = userInfoObj.getSignature();
        // A tap on the edit area is forwarded to the listener, if one is set.
        viewHolder.profile_edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionUserDetailsInfoListener != null) {
                    onActionUserDetailsInfoListener.onClickInfoMore();
                }
            }
        });

        // The second argument is the default, so positions not in the map come back as
        // STATE_UNKNOW.
        int state = mTextStateList.get(position, STATE_UNKNOW);
        if (state == STATE_UNKNOW) {
            // The listener is registered before the text is set, so it runs just before the next
            // draw. By then layout is done and getLineCount reflects the new signature.
            viewHolder.school_desp_tv.getViewTreeObserver().addOnPreDrawListener(addOnPreDrawListener(viewHolder, position));
            //保证测量的不是一个收缩后的值
            viewHolder.school_desp_tv.setMaxLines(Integer.MAX_VALUE);
            if (!StringUtil.isEmpty(signature)) {
                viewHolder.school_desp_tv.setText(signature);
            } else {
                viewHolder.school_desp_tv.setText(R.string.not_available_text);
            }
        } else {
            // A known state is applied without measuring again; the text is still set each time,
            // because the view may have shown another row.
            switch (state) {
                case STATE_NOT_OVERFLOW:
                    viewHolder.expand_or_collapse_tv.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    viewHolder.school_desp_tv.setMaxLines(MAX_LINE_COUNT);
                    viewHolder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    viewHolder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    break;
                case STATE_EXPANDED:
                    viewHolder.school_desp_tv.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    viewHolder.expand_or_collapse_tv.setText(R.string.collapse_text);
                    break;
            }

            if (!StringUtil.isEmpty(signature)) {
                viewHolder.school_desp_tv.setText(signature);
            } else {
                viewHolder.school_desp_tv.setText(R.string.not_available_text);
            }

        }

        // The click handler is bound again on every call, so it captures this holder and the
        // current position.
        viewHolder.expand_or_collapse_tv.setOnClickListener(onClickListener(viewHolder, position));
        return convertView;
    }

    /**
     * Toggling works only from the collapsed or expanded states; an unknown or non-overflowing
     * position does nothing when clicked.
     */
    private View.OnClickListener onClickListener(final ViewHolder viewHolder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, not when getView ran, so repeated clicks
                // alternate: collapsed goes to expanded, and expanded goes back to collapsed.
                int state = mTextStateList.get(position, STATE_UNKNOW);
                if (state == STATE_COLLAPSED) {
                    viewHolder.school_desp_tv.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.expand_or_collapse_tv.setText(R.string.collapse_text);
                    mTextStateList.put(position, STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {
                    viewHolder.school_desp_tv.setMaxLines(MAX_LINE_COUNT);
                    viewHolder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    mTextStateList.put(position, STATE_COLLAPSED);
                }
            }
        };
    }

    /**
     * Measures the signature once for a position and records whether it overflows.
     */
    private ViewTreeObserver.OnPreDrawListener addOnPreDrawListener(final ViewHolder viewHolder, final int position) {
        return new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //添加过一次后就需要移除监听，否则会一再被调用
                viewHolder.school_desp_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // For example, a signature laid out on 7 lines is folded to 5 and stored as
                // collapsed with the toggle shown. One of 5 lines or fewer is stored as not
                // overflowing and the toggle is hidden.
                if (viewHolder.school_desp_tv.getLineCount() > MAX_LINE_COUNT) {
                    viewHolder.school_desp_tv.setMaxLines(MAX_LINE_COUNT);
                    viewHolder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    viewHolder.expand_or_collapse_tv.setText(R.string.look_all_text);

                    //赋值 用来判断是收缩或展开状态
                    mTextStateList.put(position, STATE_COLLAPSED);
                } else {
                    viewHolder.expand_or_collapse_tv.setVisibility(View.GONE);
                    mTextStateList.put(position, STATE_NOT_OVERFLOW);
                }
                // Returning true lets the current draw go ahead with the new max lines.
                return true;
            }
        };
    }

    /**
     * 给我的标签添加一个标签view
     */
    private TextView addNormalLableView(final Context context, String lableName) {
        // Builds one chip: wrap-content size, 13sp black text, 5dp side and 3dp top and bottom
        // padding, a gray rounded background, centred text, and the string tag "false".
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setClickable(true);
        tv.setText(lableName);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(13);
        tv.setTag("false");
        int paddingLeftAndRight = Tools.dip2px(context, 5);
        int paddingTopAndBottom = Tools.dip2px(context, 3);
        tv.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        tv.setBackgroundResource(R.drawable.gray_rounded_bg);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Callback for taps on the edit or details area of the info row.
     */
    public interface OnActionUserDetailsInfoListener {
        //详情点击事件
        void onClickInfoMore();
    }

    /**
     * Cached in the row view's tag; holds the info fields, the tag flow layout, the signature view
     * and its expand toggle.
     */
    class ViewHolder {
        TextView mogu_no_tv; //蘑菇丁号
        TextView address_tv; //地址信息
        TextView app_age_tv; //APP的使用时间
        FlowLayout my_lable_flow;  //标签
        TextView school_desp_tv; //学校描述
        TextView expand_or_collapse_tv;

        LinearLayout profile_edit_ll;
        TextView profile_edit_tv;
    }
}
