/*
 * Drives a quick-review ListView that mixes three row kinds: dynamic entries, an empty placeholder
 * and a week-time row. Each BaseAdapterItem builds its own view, and this adapter only counts,
 * returns and classifies items so the ListView recycles views within one kind. View type numbers
 * and their count both come from the ViewType enum. They stay in step as long as each new row
 * class gets a constant and an instanceof branch. The list is kept by reference, not copied.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.me.item.QuickReviewDynamicItem;
import com.garvolix.seekliving.ui.me.item.QuickReviewEmptyItem;
import com.garvolix.seekliving.ui.me.item.QuickReviewWeekTimeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师快速点评列表的适配器
 */
public class TeacherQuickReviewAdapter extends BaseAdapter {

    //上下文
    private Context context;

    //数据
    private List<BaseAdapterItem> list;

    public TeacherQuickReviewAdapter(Context context, List<BaseAdapterItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public BaseAdapterItem getItem(int position) {
        return list == null ? null : list.get(position);
    }

    /**
     * 获得类型个数
     */
    @Override
    public int getViewTypeCount() {
        // Three types: Dynamic 0, Empty 1 and WeekTime 2.
        return ViewType.values().length;
    }

    /**
     * 获得该item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order, so an item matching more than one class gets the
        // first matching type.
        if (getItem(position) instanceof QuickReviewDynamicItem) {//动态
            return ViewType.Dynamic.getType();
        } else if (getItem(position) instanceof QuickReviewEmptyItem) {//空布局
            return ViewType.Empty.getType();
        } else if (getItem(position) instanceof QuickReviewWeekTimeItem) {
            return ViewType.WeekTime.getType();
        }
        // An unmatched item class shares type 0 with dynamic rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterItem baseItem = getItem(position);
        // Each item inflates or rebinds its own row; convertView is either null or a view recycled
        // from the same view type.
        convertView = baseItem.getView(context, position, convertView, parent);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids track row order, not item identity.
        return position;
    }

    /**
     * Type numbers are 0-based and contiguous, within the range getViewTypeCount reports.
     */
    public enum ViewType {

        Dynamic(0),

        Empty(1),

        WeekTime(2);

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Callbacks a dynamic row can raise: head image, location on a map, topic, more files, like
     * with its position, the more menu and adding a comment.
     */
    public interface OnDynamicActionListener {
        void onHeadImgClick(String headUrl);

        void onAddressClickShowMap(HomeAttention weBo);

        void onTopicNameClick(String topicName);

        void onLookMoreFileClick(String weBoID, ArrayList<Picmlist> picmlist);

        void onLikeClick(HomeAttention weBo, int pos);

        void onMoreClick(HomeAttention weBo);

        void onAddComment(HomeAttention weBo);
    }

}
