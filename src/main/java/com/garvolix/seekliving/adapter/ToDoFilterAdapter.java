/*
 * Shows each to-do type as a label whose rounded background marks whether it is selected, bound
 * through BaseQuickAdapter with a single item layout.
 */
package com.garvolix.seekliving.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.ToDoTypeListMode;

import java.util.List;

/*
 * 待办类型筛选列表的适配器
 */
public class ToDoFilterAdapter extends BaseQuickAdapter<ToDoTypeListMode, BaseViewHolder> {

    public ToDoFilterAdapter(@Nullable List<ToDoTypeListMode> data) {
        super(R.layout.todo_filter_item_layout, data);
    }


    /**
     * The background is rebuilt on every bind, so a recycled label always matches the item's
     * isSelector flag. Selected and unselected items differ only in fill colour and share 6 dp
     * corners. The label text comes from getDictValue.
     */
    @Override
    protected void convert(BaseViewHolder helper, ToDoTypeListMode item) {
        if (item.isSelector()) {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(ConvertUtils.dp2px(6)) //圆角
                    .setSolidColor(Color.parseColor("#FFF0B4")) //背景填充颜色
                    .build();
            helper.getView(R.id.bl_tv_ty).setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(ConvertUtils.dp2px(6)) //圆角
                    .setSolidColor(Color.parseColor("#F3F4F7")) //背景填充颜色
                    .build();
            helper.getView(R.id.bl_tv_ty).setBackgroundDrawable(drawable);
        }
        helper.setText(R.id.bl_tv_ty, item.getDictValue());
    }
}
