/*
 * Binds notice entities to list rows and reuses inflated rows through a holder stored in each
 * row's tag. For each row, getView picks the icon and title from the category, shows the unread
 * marker and date, and builds the content text from the type. It also wires three click paths back
 * to the entity and the listener. The checkbox updates the entity and posts an all-checked Boolean
 * over EventBus. Delete takes two taps: the first arms confirmation on the entity and the second
 * calls the listener. A tap on the row body forwards the notice fields to the listener.
 */
package com.garvolix.seekliving.moguding_3_0.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NoticeEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.swipemenulib.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class NotificationListAdapter extends DefaultAdapter<NoticeEntity> {
    /**
     * Stays null until set; every click handler checks it, so taps are ignored until a listener is
     * attached.
     */
    private OnNotificationActionListener onNotificationActionListener;

    public void setOnNotificationActionListener(
            OnNotificationActionListener onNotificationActionListener) {
        this.onNotificationActionListener = onNotificationActionListener;
    }


    /**
     * Receives row events; onItemClick gets the entity's individual fields instead of the entity
     * itself.
     */
    public interface OnNotificationActionListener {
        void onHeadClick(String fromUserId);

        /**
         * 单击物件
         *
         * @param id         :通知id
         * @param objectId   ：对象id
         * @param type       ：通知类型
         * @param catagory   :类别 warning预警  normal普通
         * @param otherParam :通知内容
         */
        void onItemClick(String id, String objectId, String type, String catagory, String otherParam);

        /**
         * 删除点击
         *
         * @param id
         */
        void onNoticeDeleteClick(String id);
    }

    /**
     * Read only inside getView, so a change shows on rows as they are bound again.
     */
    private boolean isEdit = false;

    public NotificationListAdapter(Context context) {
        super(context);
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    /**
     * Scratch list shared by all rows; it is cleared and refilled on every getView call, so its
     * contents only hold for the row being bound.
     */
    private List<String> warnContentNames = new ArrayList<>();
    private String joinNames;
    /**
     * Recomputed on each checkbox tap and posted as the event payload.
     */
    private Boolean isAllCheck = false;

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means no row is available for reuse, so a row is inflated and its holder is
        // attached as the tag for later binds.
        if (view == null) {
            view = getInflater().inflate(
                    R.layout.layout_item_notification_list, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NoticeEntity detailEntity = getItem(position);
        if (isEdit) {
            holder.cb_set_check.setVisibility(View.VISIBLE);
        } else {
            holder.cb_set_check.setVisibility(View.GONE);
        }
        // The checkbox is set from the entity on every bind, because a reused row would otherwise
        // keep the previous item's checked state.
        boolean isSelect = detailEntity.isCheck();
        holder.cb_set_check.setChecked(isSelect);

        // The category picks the icon and title. A null or empty category gets the default avatar
        // and the entity's title.
        final String catagory = detailEntity.getCatagory();
        if (!StringUtil.isEmpty(catagory)) {
            switch (catagory) {
                case "warningThree":
                    holder.notice_img_iv.setImageResource(R.drawable.warning_icon_3day);
                    setTitle(holder, detailEntity);
                    break;
                case "warningSeven":
                    holder.notice_img_iv.setImageResource(R.drawable.warning_icon_7day);
                    setTitle(holder, detailEntity);
                    break;
                case "warningTen":
                    holder.notice_img_iv.setImageResource(R.drawable.warning_icon_10day);
                    setTitle(holder, detailEntity);
                    break;
                case "system":
                    holder.notice_img_iv.setImageResource(R.drawable.notice_icon_system);
                    setTitle(holder, detailEntity);
                    break;
                case "school":
                    holder.notice_img_iv.setImageResource(R.drawable.notice_icon_school);
                    setTitle(holder, detailEntity);
                    break;
                case "normal":
                    String companyName = detailEntity.getCompanyName();
                    String title = detailEntity.getTitle();
                    if (!StringUtil.isEmpty(companyName)) {
                        // The company name is rendered as HTML and takes priority over the title.
                        holder.title_tv.setText(Html.fromHtml(companyName));
                    } else {
                        holder.title_tv.setText("" + title);
                    }
                    String fromHeadImg = detailEntity.getFromHeadImg();
                    if (!TextUtils.isEmpty(fromHeadImg)) {
                        // The stored head image is a relative path, so the image base address is
                        // prefixed to it; if the load fails, Glide shows head_default.
                        fromHeadImg = HttpConstantApi.getInstance().getImageAddress() + fromHeadImg;
                        Glide.with(MyApp.getContext()).load(fromHeadImg).apply(new RequestOptions()
                                .error(R.drawable.head_default))
                                .into(holder.notice_img_iv);
                    } else {
                        // Clearing any Glide request still pending on this reused view stops an
                        // earlier row's image from replacing the default set next.
                        Glide.with(MyApp.getContext()).clear(holder.notice_img_iv);
                        holder.notice_img_iv.setImageResource(R.drawable.head_default);
                    }
                    break;
                default:
                    holder.notice_img_iv.setImageResource(R.drawable.my_avatar_def);
                    setTitle(holder, detailEntity);
                    break;
            }
        } else {
            holder.notice_img_iv.setImageResource(R.drawable.my_avatar_def);
            setTitle(holder, detailEntity);
        }

        // Read state drives both the unread marker and the title colour, and both are set either
        // way so reused rows are overwritten.
        if (detailEntity.isRead()) {// 已读
            holder.isRead_iv.setVisibility(View.GONE);
            holder.title_tv.setTextColor(getColor(R.color.app_black9_content_color));
        } else {// 未读
            holder.isRead_iv.setVisibility(View.VISIBLE);
            holder.title_tv.setTextColor(getColor(R.color.app_black_content_color));
        }
        String createTime = detailEntity.getCreateTime();
        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss; only the day part is shown in
        // the time field, and the minute form is used for unSign content.
        String lastTimeData = TimesUtils.getDateStr(TimesUtils.getDate(
                createTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        String lastTimeMin = TimesUtils.getDateStr(TimesUtils.getDate(
                createTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
        holder.time_tv.setText(lastTimeData);
        final String type = detailEntity.getType();
        // The listener is replaced on every bind and captures the current entity, so a reused row
        // acts on the item it now shows.
        holder.cb_set_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailEntity.setCheck(holder.cb_set_check.isChecked());
                if (detailEntity.isCheck()) {
                    // isAllCheck ends true only if every item is checked. For example, with items
                    // 0 and 2 checked and item 1 not, i=0 sets true and i=1 sets false and breaks.
                    for (int i = 0; i < getCount(); i++) {
                        if (!getItem(i).isCheck()) {
                            isAllCheck = false;
                            break;
                        }
                        isAllCheck = true;
                    }
                } else {
                    isAllCheck = false;
                }
                // Posted on every tap, checked or unchecked, so subscribers always receive the
                // latest all-checked state.
                EventBus.getDefault().post(isAllCheck);
            }
        });
        // The label follows the entity's armed flag so a reused row shows the right stage of the
        // two-tap delete.
        if (detailEntity.isConfirmDelete()) {
            holder.btnDelete.setText(R.string.delete_confirm_text);
        } else {
            holder.btnDelete.setText(R.string.delete_text);
        }
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an armed entity is deleted. With no listener set, the second tap does
                // nothing and the swipe menu stays open.
                if (detailEntity.isConfirmDelete()) {
                    if (onNotificationActionListener != null) {
                        onNotificationActionListener.onNoticeDeleteClick(detailEntity.getId());
                        holder.swipe_layout.smoothClose();
                    }
                } else {
                    // This branch runs only when the flag is false, so the toggle always arms it
                    // and the label switches to the confirm text.
                    detailEntity.setConfirmDelete(!detailEntity.isConfirmDelete());
                    holder.btnDelete.setText(R.string.delete_confirm_text);
                }
            }
        });

        // Forwards type and catagory as captured in final locals at bind time, along with the raw
        // content.
        holder.content_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onNotificationActionListener != null) {
                    onNotificationActionListener.onItemClick(detailEntity.getId(),
                            detailEntity.getObjectId(), type, catagory, detailEntity.getContent());
                }
            }
        });
        // Collects the user names from warnContent for the unSign text. Commons StringUtils.join
        // gives an empty string for an empty list and renders null names as empty entries.
        warnContentNames.clear();
        List<NoticeEntity.WarnContentBean> warnContent = detailEntity.getWarnContent();
        if (warnContent != null && warnContent.size() > 0) {
            for (NoticeEntity.WarnContentBean bean : warnContent) {
                String userName = bean.getUserName();
                warnContentNames.add(userName);
            }
        }
        if (warnContentNames != null) {
            joinNames = StringUtils.join(warnContentNames, "，");
        }
        String content = detailEntity.getContent();
        if (!TextUtils.isEmpty(type)) {
            // unSign rows show the cutoff minute and the joined names, for example 截止 + time + "
            // A，B" for two users A and B.
            if (type.equals("unSign")) {
                holder.content_tv.setText("截止" + lastTimeMin + " " + joinNames);
            } else if (type.equals("resume_invite_1") || type.equals("resume_invite_2")) {
                // Both invite types build the sentence from the company name and the job name, not
                // from the notice content.
                holder.content_tv.setText(detailEntity.getCompanyName() + "对您很感兴趣，邀请您投递本公司的岗位" + detailEntity.getJobName());
            } else {
                // Other types render the content as HTML, or clear the field when it is empty.
                if (!StringUtil.isEmpty(content)) {
                    holder.content_tv.setText(Html.fromHtml(content));
                } else {
                    holder.content_tv.setText("");
                }
            }
        } else {
            // A null or empty type still clears the text so a reused row does not show old
            // content.
            holder.content_tv.setText("");
        }
        return view;
    }

    /**
     * Renders the title as HTML, or blanks the title when it is null or empty.
     */
    private void setTitle(ViewHolder holder, NoticeEntity detailEntity) {
        String title = detailEntity.getTitle();
        if (!StringUtil.isEmpty(title)) {
            holder.title_tv.setText(Html.fromHtml(title));
        } else {
            holder.title_tv.setText("");
        }
    }

    /**
     * Looks up the row's views once per inflated row, so later binds skip findViewById.
     */
    class ViewHolder {

        private CircleImageView notice_img_iv;
        private TextView title_tv;
        private TextView time_tv;
        private TextView content_tv;
        private ImageView isRead_iv;
        private CheckBox cb_set_check;
        private LinearLayout content_ll;
        private SwipeMenuLayout swipe_layout;
        private TextView btnDelete;

        public ViewHolder(View itemView) {
            this.swipe_layout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_layout);

            this.content_ll = (LinearLayout) itemView.findViewById(R.id.content_ll);
            this.cb_set_check = (CheckBox) itemView.findViewById(R.id.cb_set_check);
            this.notice_img_iv = (CircleImageView) itemView.findViewById(R.id.notice_img_iv);
            this.isRead_iv = itemView.findViewById(R.id.isRead_iv);
            this.title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            this.time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            this.content_tv = (TextView) itemView.findViewById(R.id.content_tv);
            this.btnDelete = itemView.findViewById(R.id.btnDelete);
        }

    }

}
