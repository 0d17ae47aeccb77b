/*
 * A BaseQuickAdapter for grouped notices, showing sender name, content, title, a formatted
 * creation time and a count for each row. convert passes the layout position to setData, which
 * fetches the item at that position from the adapter and hides the row's checkbox before filling
 * the texts. Type-based colours and backgrounds are applied by EnumTodoTypeUtils.setToDoType.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.moguding_3_0.utils.EnumTodoTypeUtils;
import com.garvolix.seekliving.utils.TimesUtils;

public class NoticeDoneToListAdapter extends BaseQuickAdapter<NoticeGroupListNoDoneMode, BaseViewHolder> {

    public NoticeDoneToListAdapter() {
        super(R.layout.layout_item_noticedone_list_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeGroupListNoDoneMode item) {
        int layoutPosition = helper.getLayoutPosition();
        // setData fetches the item again with getItem using this layout position instead of using
        // the item argument.
        setData(layoutPosition, helper);
    }


    private void setData(int position, BaseViewHolder holder) {
        NoticeGroupListNoDoneMode myTaskEntity = getItem(position);
        if (myTaskEntity != null) {
            // In this library false hides the checkbox with GONE.
            holder.setGone(R.id.cb_set_check, false);

            holder.setText(R.id.title_tv, myTaskEntity.getFromName());
            holder.setText(R.id.message_tv, myTaskEntity.getContent());
            holder.setText(R.id.tv_content, myTaskEntity.getTitle());
            holder.setText(R.id.sendTime_tv, TimesUtils.formatTime(myTaskEntity.getCreateTime()));
            // The count is turned into a String first, since an int passed to setText would be
            // read as a string resource id.
            holder.setText(R.id.read_state_tv,String.valueOf(myTaskEntity.getNum()));

            //根据类型显示 不同类型字体颜色和背景
            String type = myTaskEntity.getType();
            EnumTodoTypeUtils.setToDoType(holder, type);

        }
    }


    /**
     * Draws a solid circle-like background with 30dp corners in the given colour resource behind
     * the short name text.
     */
    private void setHeadImgIv(BaseViewHolder holder, int color, String shortName) {
        Drawable drawable1 = new DrawableCreator.Builder()
                .setCornersRadius(ConvertUtils.dp2px(30))
                .setSolidColor(ContextCompat.getColor(mContext, color))
                .build();
        TextView head_img_iv = holder.getView(R.id.head_img_iv);
        head_img_iv.setBackgroundDrawable(drawable1);
        head_img_iv.setText(shortName);


    }

}
