/*
 * Renders one notification row per NoticeEntity in layout_item_message: an icon or sender avatar
 * with a title, a read or unread look, the creation date, and a content line that depends on the
 * notice type. The category picks the icon, and for most categories setTitle shows the title as
 * HTML; normal notices show the sender company and head image instead. warnContentNames and
 * joinNames are instance fields reused across rows: each convert clears the list, collects the
 * warned users' names and joins them for unSign notices.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NoticeEntity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MessageAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {

    private Context context;
    private String joinNames;
    private List<String> warnContentNames = new ArrayList<>();

    public MessageAdapter(Context context){
        super(R.layout.layout_item_message);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeEntity item) {
        // The checkbox stays hidden here, yet still takes the item's check flag.
        helper.setGone(R.id.cb_set_check, false);
        helper.setChecked(R.id.cb_set_check, item.isCheck());

        String catagory = item.getCatagory();
        if (!StringUtil.isEmpty(catagory)) {
            // An empty category gets the default avatar and the title in the else branch below.
            switch (catagory) {
                // The three warning categories differ only in their day icon.
                case "warningThree":
                    helper.setImageResource(R.id.notice_img_iv, R.drawable.warning_icon_3day);
                    setTitle(helper, item);
                    break;
                case "warningSeven":
                    helper.setImageResource(R.id.notice_img_iv, R.drawable.warning_icon_7day);
                    setTitle(helper, item);
                    break;
                case "warningTen":
                    helper.setImageResource(R.id.notice_img_iv, R.drawable.warning_icon_10day);
                    setTitle(helper, item);
                    break;
                case "normal":
                    // Normal notices prefer the company name, shown as HTML, over the title; a
                    // null title shows as the text null because of string concatenation.
                    String companyName = item.getCompanyName();
                    String title = item.getTitle();
                    if (!StringUtil.isEmpty(companyName)) {
                        helper.setText(R.id.title_tv, Html.fromHtml(companyName));
                    } else {
                        helper.setText(R.id.title_tv, "" + title);
                    }
                    String fromHeadImg = item.getFromHeadImg();

                    // The head image URL is the image address plus the path; an empty path or a
                    // failed load shows head_default.
                    if (!TextUtils.isEmpty(fromHeadImg)) {
                        String sendImgUrl = HttpConstantApi.getInstance().getImageAddress() + fromHeadImg;
                        Glide.with(MyApp.getContext()).load(sendImgUrl)
                                .apply(new RequestOptions().error(R.drawable.head_default))
                                .into((ImageView) helper.getView(R.id.notice_img_iv));
                    } else {
                        helper.setImageResource(R.id.notice_img_iv, R.drawable.head_default);
                    }
                    break;
                case "system":
                    helper.setImageResource(R.id.notice_img_iv, R.drawable.notice_icon_system);
                    setTitle(helper, item);
                    break;
                case "school":
                    helper.setImageResource(R.id.notice_img_iv, R.drawable.notice_icon_school);
                    setTitle(helper, item);
                    break;
                // Unknown categories get the default avatar, as empty ones do.
                default:
                    helper.setImageResource(R.id.notice_img_iv, R.drawable.my_avatar_def);
                    setTitle(helper, item);
                    break;
            }
        } else {
            helper.setImageResource(R.id.notice_img_iv, R.drawable.my_avatar_def);
            setTitle(helper, item);
        }

        // Read rows hide the unread mark and use app_black9_content_color for the title; unread
        // rows show it and use app_black_content_color.
        if (item.isRead()) {
            helper.setGone(R.id.isRead_iv, false);
            helper.setTextColor(R.id.title_tv, context.getResources().getColor(R.color.app_black9_content_color));
        } else {
            helper.setGone(R.id.isRead_iv, true);
            helper.setTextColor(R.id.title_tv, context.getResources().getColor(R.color.app_black_content_color));
        }
        String createTime = item.getCreateTime();
        // The time is parsed once and formatted twice: the date alone for the time column, the
        // date with minutes for unSign content.
        Date date = TimesUtils.getDate(createTime, "yyyy-MM-dd HH:mm:ss");
        String formatTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String format = TimesUtils.getDateStr(date, "yyyy-MM-dd HH:mm");

        helper.setText(R.id.time_tv, formatTime);

        String type = item.getType();//类型
        // Clearing first keeps names from the previously bound row out of this one.
        warnContentNames.clear();
        List<NoticeEntity.WarnContentBean> warnContent = item.getWarnContent();
        if (warnContent != null && warnContent.size() > 0) {
            for (NoticeEntity.WarnContentBean bean : warnContent) {
                String userName = bean.getUserName();
                warnContentNames.add(userName);
            }
        }
        if (warnContentNames != null) {
            // Names join with a full-width comma, so users A and B give A，B; with no warned users
            // joinNames is empty.
            joinNames = StringUtils.join(warnContentNames, "，");
        }
        String content = item.getContent();//内容
        // An empty type clears the content text, so a recycled view keeps no old text.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("unSign")) {
                // unSign content reads 截止, the minute-precision time, a space, then the joined
                // names.
                helper.setText(R.id.content_tv, "截止" + format + " " + joinNames);
            } else if (type.equals("resume_invite_1") || type.equals("resume_invite_2")) {
                // Both invite types share one sentence built from the company and job names.
                helper.setText(R.id.content_tv, item.getCompanyName() + "对您很感兴趣，邀请您投递本公司的岗位" + item.getJobName());
            } else {
                helper.setText(R.id.content_tv, item.getTitle());
            }
        } else {
            helper.setText(R.id.content_tv, "");
        }
    }
    /**
     * Shows the title as HTML, and an empty title as empty text so a recycled row loses its old
     * title.
     */
    private void setTitle(BaseViewHolder helper, NoticeEntity item) {
        String title = item.getTitle();
        if (!StringUtil.isEmpty(title)) {
            helper.setText(R.id.title_tv, Html.fromHtml(title));
        } else {
            helper.setText(R.id.title_tv, "");
        }
    }
}
