/*
 * Builds the label section of a user profile list as a single container holding exactly one child
 * view chosen per bind. The child is a flow of label chips, an "add" prompt, or a plain empty
 * notice. setData stores the entry and calls onBindData, which clears the container and picks the
 * child. The choice depends on whether the entry has label entities, whether its key is
 * "evaluationLabel", and whether the profile id matches the stored current profile id. The add
 * prompt's click opens UserSkillLabelActivity with the bound entry's profile id, friend flag and
 * key.
 */
package com.garvolix.seekliving.ui.user.info.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.LabelEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.user.info.UserSkillLabelActivity;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class UserLableViewHolder extends BaseRecyclerHolder {

    /**
     * Used for inflation, the preference lookup, color resources and starting the label activity.
     */
    private Context context;
    /**
     * Set only by setData, and read by onBindData and by the add prompt's click listener, so
     * onBindData must not run before setData.
     */
    private UserRecyclerAdapter.UserHomeEntity userHomeEntity;

    private LinearLayout user_common_ll;

    public UserLableViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, because the RecyclerView attaches the item view itself.
        super(inflater.inflate(R.layout.layout_item_user_p_common, parent, false));
        this.context = context;
        user_common_ll = (LinearLayout) getItemView().findViewById(R.id.user_common_ll);
    }

    public void setData(UserRecyclerAdapter.UserHomeEntity userHomeEntity, int position) {
        this.userHomeEntity = userHomeEntity;
        onBindData(position);
    }

    @Override
    public void onBindData(int position) {
        // Holders are recycled, so the container is emptied first; otherwise the previous entry's
        // child would stay beside the new one.
        user_common_ll.removeAllViews();
        ArrayList<LabelEntity> labelEntities = userHomeEntity.getLabelEntities();
        user_common_ll.removeAllViews();
        // The chips are shown when the entry has label entities, but their texts come from
        // getUserInfoObj().getLable() inside getLabelItem, not from these entities.
        if (labelEntities != null && labelEntities.size() > 0) {
            View labelView = getLabelItem();
            user_common_ll.addView(labelView);
        } else {
            // An "evaluationLabel" entry with no labels always gets the evaluation prompt, whoever
            // owns the profile.
            if (userHomeEntity.getKey().equals("evaluationLabel")) {
                View emptyView = getLabelAddItem("我要评价");
                user_common_ll.addView(emptyView);
            } else {
                String id = userHomeEntity.getPfid();
                PreferenceConfig config = PreferenceConfig.getInstance(context);
                // A match with the stored profile id means the viewer is on their own profile and
                // may add skill labels; anyone else gets the read-only empty notice.
                if (id.equals(config.getPfprofileId())) {
                    View emptyView = getLabelAddItem("添加技能标签");
                    user_common_ll.addView(emptyView);
                } else {
                    View emptyView = getLabelEmptyItem();
                    user_common_ll.addView(emptyView);
                }
            }
        }
    }

    private View getLabelItem() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_label, user_common_ll, false);
        FlowLayout mFlowLayout = (FlowLayout) view.findViewById(R.id.my_lable_flow);
        List<String> lableArray = new ArrayList<>();
        List<String> myLables = userHomeEntity.getUserInfoObj().getLable();
        if (myLables != null && myLables.size() > 0) {
            lableArray.clear();
            for (String lable : myLables) {
                // Labels that match schoolTag_REGEX are dropped. For example, with three labels of
                // which one matches, two chips are shown.
                if (!StringUtil.isInputFromatCorrect(lable, StringUtil.schoolTag_REGEX)) {
                    lableArray.add(lable);
                }
            }
        } else {
            lableArray.clear();
        }
        // If filtering leaves nothing, for example when every label matched the pattern, a single
        // placeholder chip is added so the flow is never blank.
        if (lableArray.size() > 0) {
            mFlowLayout.removeAllViews();
            for (String label : lableArray) {
                mFlowLayout.addView(addNormalLableView(context, label));
            }
        } else {
            mFlowLayout.removeAllViews();
            mFlowLayout.addView(addNormalLableView(context, "还没有标签"));
        }
        return view;
    }

    private View getLabelEmptyItem() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_empty, user_common_ll, false);
        TextView empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        empty_tv.setText("这里什么东西都没有");
        return view;
    }

    /**
     * The prompt text is passed in, so one layout serves both the evaluation prompt and the
     * add-skill prompt.
     */
    private View getLabelAddItem(String initText) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_add, user_common_ll, false);
        TextView add_tv = (TextView) view.findViewById(R.id.add_tv);
        add_tv.setText(initText);
        add_tv.setTextColor(context.getResources().getColor(R.color.app_blue_light_text_color));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the holder's field when the click happens, so it uses whichever entry
                // is bound at that moment.
                UserSkillLabelActivity.start(context, userHomeEntity.getPfid(), userHomeEntity.getUserInfoObj().getIsFriend(), userHomeEntity.getKey());
            }
        });
        return view;
    }

    /**
     * Each chip wraps its content and shows 13sp black centered text with 5dp horizontal and 3dp
     * vertical padding on a gray rounded background.
     */
    private TextView addNormalLableView(Context context, String text) {
        final TextView textView = new TextView(context);
        RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(rParam);
        textView.setClickable(true);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(13);
        textView.setTag("false");
        int px5 = Tools.dip2px(context, 5);
        int px3 = Tools.dip2px(context, 3);
        textView.setPadding(px5, px3, px5, px3);
        textView.setBackgroundResource(R.drawable.gray_rounded_bg);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

}
