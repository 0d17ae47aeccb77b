/*
 * Paints the round avatar of a to-do list row. setToDoType matches the type key against
 * EnumTodoType keys, and setHeadImgIv fills the row's head_img_iv TextView with a rounded
 * solid-color background and a short Chinese label. Three color resources are reused across all
 * types. CHANGJOB and CHANGENTERPRISE share the label 变更 and differ only in color.
 */
package com.garvolix.seekliving.moguding_3_0.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;

public class EnumTodoTypeUtils {
    /**
     * 设置待办是事项类型头像
     */
    public static void setToDoType(BaseViewHolder helper, String toDoType) {
        // A null or empty type, or a key that matches no branch, leaves the view untouched, so a
        // recycled row keeps the avatar it showed before.
        if (!TextUtils.isEmpty(toDoType)) {
            // Branches are checked in order and the first equal key wins; String.equals makes the
            // match exact and case-sensitive.
            if (toDoType.equals(EnumTodoType.LEAVE.getKey())) {
                setHeadImgIv(helper, R.color.color_6bd7c5, "请假");
            } else if (toDoType.equals(EnumTodoType.SIGNUP.getKey())) {
                setHeadImgIv(helper, R.color.color_f3ce39, "补签");
            } else if (toDoType.equals(EnumTodoType.FREESIGN.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "免签");
            } else if (toDoType.equals(EnumTodoType.REPORT.getKey())) {
                setHeadImgIv(helper, R.color.color_6bd7c5, "报告");
            } else if (toDoType.equals(EnumTodoType.FREEJOB.getKey())) {
                setHeadImgIv(helper, R.color.color_6bd7c5, "免实习");
            } else if (toDoType.equals(EnumTodoType.JOBAPPLY.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "实习");
            } else if (toDoType.equals(EnumTodoType.CHANGJOB.getKey())) {
                setHeadImgIv(helper, R.color.color_6bd7c5, "变更");
            } else if (toDoType.equals(EnumTodoType.UPDATEJOB.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "岗位");
            } else if (toDoType.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "修改");
            } else if (toDoType.equals(EnumTodoType.ENDOBAPPLY.getKey())) {
                setHeadImgIv(helper, R.color.color_f3ce39, "结束");
            } else if (toDoType.equals(EnumTodoType.REPORTSUMMAY.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "总结");
            } else if (toDoType.equals(EnumTodoType.REPORTDAILY.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "日报");
            } else if (toDoType.equals(EnumTodoType.REPORTWEEKLY.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "周报");
            } else if (toDoType.equals(EnumTodoType.REPORTMONTHLY.getKey())) {
                setHeadImgIv(helper, R.color.color_f3ce39, "月报");
            } else if (toDoType.equals(EnumTodoType.CHANGENTERPRISE.getKey())) {
                setHeadImgIv(helper, R.color.color_7aa2fd, "变更");
            } else if (toDoType.equals(EnumTodoType.EMPLOYEEREPORT.getKey())) {
                setHeadImgIv(helper, R.color.color_f3ce39, "就业");
            }
        }

    }

    /**
     * 设置头像
     */
    private static void setHeadImgIv(BaseViewHolder helper, int drawableId, String resId) {
        // The 30dp corner radius is converted to pixels for the current density, and the solid
        // color is resolved through the application context.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(ConvertUtils.dp2px(30))
                .setSolidColor(ContextCompat.getColor(MyApp.getContext(), drawableId))
                .build();
        // The row layout must provide head_img_iv as a TextView, or the cast fails. The third
        // parameter is the label text itself and is set unchanged.
        TextView headImgTv = (TextView) helper.getView(R.id.head_img_iv);
        headImgTv.setBackgroundDrawable(drawable);
        headImgTv.setText(resId);
    }
}
