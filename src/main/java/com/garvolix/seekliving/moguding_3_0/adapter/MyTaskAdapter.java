/*
 * A ListView adapter for a list of to-do tasks, each row showing a round badge with the task's
 * short name, the task type name and a pill-shaped state label. getView inflates a row once and
 * keeps its three TextViews in a ViewHolder stored in the view's tag, then setData fills them from
 * the MyTaskEntity at that position. The state picks the pill's background colour and label, and
 * the task type, matched against EnumTodoType keys, picks the badge colour drawn by setHeadImgIv.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.MyTaskEntity;

import java.util.List;

public class MyTaskAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows, so getItem is never reached.
     */
    private List<MyTaskEntity> mAppList;
    private Context mContext;

    public class ViewHolder {
        private TextView headImgIv;
        private TextView tv_task_name;
        private TextView tv_task_state;
    }

    public MyTaskAdapter(Context context, List<MyTaskEntity> appList) {
        this.mContext = context;
        this.mAppList = appList;
    }

    @Override
    public int getCount() {
        if (mAppList != null) {
            return mAppList.size();
        }
        return 0;
    }

    @Override
    public MyTaskEntity getItem(int location) {
        // Not null-checked, unlike getCount; only called for positions below getCount.
        return mAppList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type number.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false keeps the layout's own params
            // without adding the row twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_task, parent, false);
            holder.headImgIv = convertView.findViewById(R.id.head_img_iv);
            holder.tv_task_name = convertView.findViewById(R.id.tv_task_name);
            holder.tv_task_state = convertView.findViewById(R.id.tv_task_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(position, holder);
        return convertView;
    }

    @SuppressLint("ResourceAsColor")
    private void setData(int position, ViewHolder holder) {
        MyTaskEntity myTaskEntity = getItem(position);
        if (myTaskEntity != null) {
            holder.tv_task_name.setText(myTaskEntity.getTypeName());
            int state = myTaskEntity.getState();
            // State 0 gets a yellow pill with radius 14dp labelled "去完成" and state 1 a grey pill
            // labelled "已完成"; any other state leaves the pill untouched.
            if (state == 0) {
                Drawable drawable1 = new DrawableCreator.Builder()
                        .setCornersRadius(ConvertUtils.dp2px(14))
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.yellow_FFB701))
                        .build();
                holder.tv_task_state.setBackgroundDrawable(drawable1);
                holder.tv_task_state.setText("去完成");
            } else if (state == 1) {
                Drawable drawable1 = new DrawableCreator.Builder()
                        .setCornersRadius(ConvertUtils.dp2px(14))
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.color_split_line_cccccc))
                        .build();
                holder.tv_task_state.setBackgroundDrawable(drawable1);
                holder.tv_task_state.setText("已完成");
            }
            // The type is compared against each EnumTodoType key in turn; several types share a
            // colour, and a null, empty or unmatched type leaves the badge unchanged.
            String type = myTaskEntity.getType();
            if(!TextUtils.isEmpty(type)) {
                if(type.equals(EnumTodoType.JOBAPPLY.getKey())) {
                    setHeadImgIv(holder, R.color.color_f3ce39, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.INVITE_COMPANY.getKey())) {
                    setHeadImgIv(holder, R.color.color_6bd7c5, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.TODAY_SIGN.getKey())) {
                    setHeadImgIv(holder, R.color.color_7aa2fd, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.WEEKLY.getKey())) {
                    setHeadImgIv(holder, R.color.color_6bd7c5, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.SALARY_APPLY.getKey())) {
                    setHeadImgIv(holder, R.color.color_f3ce39, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.COMPANY_EVALUATE.getKey())) {
                    setHeadImgIv(holder, R.color.color_ffc100, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.RESUME_PERCENT.getKey())) {
                    setHeadImgIv(holder, R.color.color_7aa2fd, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.SUMMARY_REPORT.getKey())) {
                    setHeadImgIv(holder, R.color.color_7aa2fd, myTaskEntity.getShortName());
                } else if(type.equals(EnumTodoType.MONTHLY_REPORT.getKey())) {
                    setHeadImgIv(holder, R.color.action_sheet_red, myTaskEntity.getShortName());
                }
            }

        }

    }

    /**
     * Takes a colour resource id, resolves it through ContextCompat and draws it as a solid
     * background with 18dp corners behind the short name.
     */
    private void setHeadImgIv(ViewHolder holder, int color, String shortName) {
        Drawable drawable1 = new DrawableCreator.Builder()
                .setCornersRadius(ConvertUtils.dp2px(18))
                .setSolidColor(ContextCompat.getColor(mContext, color))
                .build();
        holder.headImgIv.setBackgroundDrawable(drawable1);
        holder.headImgIv.setText(shortName);
    }
}
