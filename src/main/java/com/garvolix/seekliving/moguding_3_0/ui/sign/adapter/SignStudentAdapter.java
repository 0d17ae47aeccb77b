/*
 * Lists internship students, each with an avatar, name, student number, class, a bracketed
 * bind-state label and a remind button. Two adapter-wide flags shape every row. state 1 hides the
 * remind button. isRemind decides whether a shown button looks enabled and whether its tap reaches
 * the OnActionStatisticsClickListener with the student's user id. Both flags are plain fields read
 * during binding, so a change appears only on rows bound afterwards.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * @ClassName SignStudentAdapter
 * @Description 实习学生列表
 */
public class SignStudentAdapter extends DefaultAdapter<InternshipStudentEntity> {

    private OnActionStatisticsClickListener onActionStatisticsClickListener;

    public void setRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    /**
     * Defaults to false, so the remind button looks disabled and ignores taps until
     * setRemind(true) is called.
     */
    private boolean isRemind;

    public void setOnActionStatisticsClickListener(OnActionStatisticsClickListener onActionStatisticsClickListener) {
        this.onActionStatisticsClickListener = onActionStatisticsClickListener;
    }

    public SignStudentAdapter(Context context) {
        super(context);
    }

    /**
     * Defaults to 0, so the remind button is shown unless setState(1) is called.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_sign_student, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InternshipStudentEntity studentEntity = getItem(position);
        String headImg = studentEntity.getHeadImg();
        // A non-empty avatar path is relative and is joined to the image host address; a load
        // error shows the default avatar.
        if (!TextUtils.isEmpty(headImg)) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.my_avatar_def);
            Glide.with(getContext())
                    .load(HttpConstantApi.getInstance().getImageAddress() + headImg)
                    .apply(options)
                    .into(holder.headimg_iv);
        } else {
            // Cancelling Glide's pending load stops a recycled row's earlier request from
            // replacing the default avatar set next.
            Glide.with(getContext()).clear(holder.headimg_iv);
            holder.headimg_iv.setImageResource(R.drawable.my_avatar_def);
        }

        String stuName = studentEntity.getStuName();
        holder.username_tv.setText(stuName);
        String stuNum = studentEntity.getStuNum();
        holder.student_no_tv.setText(stuNum);
        String className = studentEntity.getClassName();
        holder.class_tv.setText(className);
        // Only the value 1 hides the button; every other state shows it, styled by isRemind.
        if (state == 1) {
            holder.remind_tv.setVisibility(View.GONE);
        } else {
            // 催 按钮
            holder.remind_tv.setVisibility(View.VISIBLE);
            if (isRemind) {
                holder.remind_tv.setBackgroundResource(R.drawable.btn_rounded_selector);
            } else {
                holder.remind_tv.setBackgroundResource(R.drawable.btn_rounded_disable);
            }
        }

        // 绑定
        Integer bindState = studentEntity.getBindState();
        // 0 shows "not bound" in one color and 1 shows "bound" in another. For null or any other
        // value, the label text and color are not updated.
        if (bindState != null) {
            switch (bindState) {
                case 0:
                    holder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_not) + "]");
                    holder.bind_state_tv.setTextColor(getContext().getResources().getColor(R.color.app_blue_light_text_color));
                    break;
                case 1:
                    holder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_ed) + "]");
                    holder.bind_state_tv.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
                    break;
            }
        }

        // The listener is attached even when the button is hidden. It checks isRemind at tap time,
        // so it uses the flag's current value rather than the one at bind time.
        holder.remind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRemind && onActionStatisticsClickListener != null) {
                    onActionStatisticsClickListener.onRemindClick(studentEntity.getUserId());
                }
            }
        });
        return convertView;
    }

    public interface OnActionStatisticsClickListener {
        void onRemindClick(String studentId);
    }

    /**
     * Looks up each row's views once, in the constructor; the holder is kept in the row's tag for
     * reuse.
     */
    class ViewHolder {
        CircleImageView headimg_iv;
        TextView username_tv;
        TextView bind_state_tv;
        TextView class_tv;
        TextView student_no_tv;
        TextView remind_tv;

        public ViewHolder(View convertView) {
            headimg_iv = (CircleImageView) convertView.findViewById(R.id.headimg_iv);
            username_tv = (TextView) convertView.findViewById(R.id.username_tv);
            bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);
            class_tv = (TextView) convertView.findViewById(R.id.class_tv);
            student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
            remind_tv = (TextView) convertView.findViewById(R.id.remind_tv);
        }
    }
}
