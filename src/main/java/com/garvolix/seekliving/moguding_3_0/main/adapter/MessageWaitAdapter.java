/*
 * Binds pending to-do notice groups to list rows: sender name, formatted creation time, a count,
 * and a content line whose wording depends on the item's type. Unsigned items show a deadline
 * built from the creation time, the two invite types build a sentence from company and job names,
 * and any other type shows its title. The type is then passed with the row holder to
 * EnumTodoTypeUtils for further type-specific setup.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.moguding_3_0.utils.EnumTodoTypeUtils;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageWaitAdapter extends BaseQuickAdapter<NoticeGroupListNoDoneMode, BaseViewHolder> {

    private List<String> warnContentNames = new ArrayList<>();
    private Context context;
    private String joinNames;

    public MessageWaitAdapter(Context context) {
        super(R.layout.layout_item_message_wait);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, NoticeGroupListNoDoneMode item) {
        helper.setText(R.id.title_tv, item.getFromName());
        helper.setText(R.id.sendTime_tv, TimesUtils.formatTime(item.getCreateTime()));

        // The numeric count is written as text, so it needs String.valueOf to avoid being taken as
        // a resource id.
        helper.setText(R.id.read_state_tv, String.valueOf(item.getNum()));

        String todoTime = item.getCreateTime();
        TimesUtils.getDateStr(TimesUtils.getDate(todoTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        // Reparses the creation time from yyyy-MM-dd HH:mm:ss and keeps it to the minute, dropping
        // the seconds, for the deadline text.
        String todayTodo2 = TimesUtils.getDateStr(TimesUtils.getDate(todoTime, "yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd HH:mm");

        //代办类型
        String todoType = item.getType();

        // A null or empty type leaves tv_content unset in this call, though the type is still
        // passed on below.
        if (!TextUtils.isEmpty(todoType)) {
            if (todoType.equals("unSign")) {
                // joinNames is never assigned in this class, so an empty string stands in for it
                // when it is null.
                helper.setText(R.id.tv_content, "截止" + todayTodo2 + " " + (joinNames == null ? "" : joinNames));
            } else if (todoType.equals("resume_invite_1") || todoType.equals("resume_invite_2")) {
                // Both invite types share one message made of the company name, a fixed phrase and
                // the job name.
                helper.setText(R.id.tv_content, item.getCompanyName()
                        + "对您很感兴趣，邀请您投递本公司的岗位"
                        + item.getJobName());
            } else {
                helper.setText(R.id.tv_content, item.getTitle());
            }
        }
        EnumTodoTypeUtils.setToDoType(helper, todoType);
    }
}
