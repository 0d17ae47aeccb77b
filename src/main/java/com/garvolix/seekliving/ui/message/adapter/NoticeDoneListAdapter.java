/*
 * Binds to-do group entries into swipeable list rows. Each row shows the sender, content, title, a
 * formatted creation time and a rounded coloured label whose text and colour come from the entry's
 * type. The state string given at construction decides, for every row, whether a count or a delete
 * button is shown. getView inflates a row once and caches its child views in a ViewHolder kept in
 * the row's tag, then setData rebinds every field. Taps on the row body, the reject button and the
 * delete button are all forwarded to the single registered onClickListener with the row's
 * position.
 */
package com.garvolix.seekliving.ui.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.badgeview.Badge;
import com.garvolix.seekliving.views.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class NoticeDoneListAdapter extends BaseAdapter {

    private Context mContext;

    private List<NoticeGroupListNoDoneMode> mAppList;

    private onClickListener mOnClickListener;

    /**
     * Compared with equals in setData, so it must be non-null. The value "0" shows the count and
     * hides delete; any other value hides the count and shows delete.
     */
    private String state;

    public NoticeDoneListAdapter(Context mContext, List<NoticeGroupListNoDoneMode> appList, String state) {
        this.mContext = mContext;
        this.mAppList = appList;
        this.state = state;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so getView and getItem are not called for it.
        return mAppList != null ? mAppList.size() : 0;
    }

    @Override
    public NoticeGroupListNoDoneMode getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated against the parent with attachToRoot false, because the list
        // attaches the row itself. All child views are looked up once and cached in the tag, so a
        // recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_noticedone_list, parent, false);
            holder.headImgIv = (TextView) convertView.findViewById(R.id.head_img_iv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.messageTv = (TextView) convertView.findViewById(R.id.message_tv);
            holder.sendTimeTv = (TextView) convertView.findViewById(R.id.sendTime_tv);
            holder.rightImg = (ImageView) convertView.findViewById(R.id.right_img);
            holder.readStateTv = (TextView) convertView.findViewById(R.id.read_state_tv);
            holder.ll_itemcontent = (LinearLayout) convertView.findViewById(R.id.ll_itemcontent);
            holder.btnReject = (Button) convertView.findViewById(R.id.btnReject);
            holder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.swipeDelMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenuLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalHolder = holder;
        // Every field is rebound on each call, because a recycled convertView still holds the
        // previous row's text and listeners.
        setData(position, finalHolder);

        return convertView;
    }

    private void setData(int position, final ViewHolder finalHolder) {

        NoticeGroupListNoDoneMode mode = getItem(position);

        if (null != mode) {

            finalHolder.titleTv.setText(mode.getFromName());

            finalHolder.messageTv.setText(mode.getContent());

            finalHolder.tvContent.setText(mode.getTitle());

            // state is assigned only in the constructor, so every row of one adapter takes the
            // same branch. The visibility set here therefore never needs to be undone when a row
            // is recycled.
            if (state.equals("0")) {
                finalHolder.btnDelete.setVisibility(View.GONE);
                finalHolder.readStateTv.setText(String.valueOf(mode.getNum()));
            } else {
                finalHolder.readStateTv.setVisibility(View.GONE);
                finalHolder.btnDelete.setVisibility(View.VISIBLE);
            }


            // The position is stored in the tag and read back on click. Tag and listener are both
            // reassigned on every bind, so a recycled row reports the position it currently shows.
            finalHolder.ll_itemcontent.setTag(position);
            finalHolder.ll_itemcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.itemOnClick((Integer) v.getTag(), v);
                    }
                }
            });

            finalHolder.btnReject.setTag(position);
            finalHolder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.rejectOnClick((Integer) v.getTag(), v);
                    }
                }
            });

            finalHolder.btnDelete.setTag(position);
            finalHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // The holder is passed along with the position. Code outside this adapter
                        // can reach only its public swipeDelMenuLayout field.
                        mOnClickListener.deleteOnClick((Integer) v.getTag(), v, finalHolder);
                    }
                }
            });

            String createTime = mode.getCreateTime();
            finalHolder.sendTimeTv.setText(TimesUtils.formatTime(createTime));

            // The type is matched against the EnumTodoType keys in order, and the first match sets
            // the label. For an empty, null or unmatched type no branch runs, so headImgIv keeps
            // whatever the view last displayed.
            String type = mode.getType();

            if (!TextUtils.isEmpty(type)) {
                if (type.equals(EnumTodoType.LEAVE.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_6bd7c5, "请假");

                } else if (type.equals(EnumTodoType.SIGNUP.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_f3ce39, "补签");

                } else if (type.equals(EnumTodoType.FREESIGN.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_7aa2fd, "免签");

                } else if (type.equals(EnumTodoType.REPORT.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_6bd7c5, "报告");

                } else if (type.equals(EnumTodoType.FREEJOB.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_6bd7c5, "免实");

                } else if (type.equals(EnumTodoType.JOBAPPLY.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_7aa2fd, "实习");

                } else if (type.equals(EnumTodoType.CHANGJOB.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_6bd7c5, "变更");

                } else if (type.equals(EnumTodoType.UPDATEJOB.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_f3ce39, "岗位");

                } else if (type.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_7aa2fd, "修改");

                } else if (type.equals(EnumTodoType.ENDOBAPPLY.getKey())) {

                    setHeadImgIv(finalHolder, R.color.color_f3ce39, "结束");

                }
            }
        }

    }

    private void setHeadImgIv(ViewHolder finalHolder, int color, String content) {
        // Each call builds a new drawable. The colour argument is a resource id resolved through
        // mContext, not an ARGB value. The 30dp corner radius is converted to pixels before use.
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(ConvertUtils.dp2px(30)).setSolidColor(ContextCompat.getColor(mContext, color)).build();
        finalHolder.headImgIv.setBackgroundDrawable(drawable);
        finalHolder.headImgIv.setText(content);
    }

    public onClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Only one listener is held, and a later call replaces it. With none set, every click is
     * ignored.
     */
    public void setOnClickListener(onClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }


    /**
     * Public, so that deleteOnClick implementations outside the adapter can accept it.
     */
    public class ViewHolder {
        private TextView headImgIv;
        private TextView titleTv;
        private TextView messageTv;
        private TextView sendTimeTv;
        private ImageView rightImg;
        private TextView readStateTv;
        private Badge badge;
        private LinearLayout ll_itemcontent;
        private Button btnReject;
        private Button btnDelete;
        private TextView tvContent;
        public SwipeMenuLayout swipeDelMenuLayout;
    }

    /**
     * Every callback receives the row position taken from the clicked view's tag, plus that view.
     */
    public interface onClickListener {
        void rejectOnClick(int no, View view);

        void deleteOnClick(int no, View view, ViewHolder finalHolder);

        void itemOnClick(int no, View view);
    }
}
