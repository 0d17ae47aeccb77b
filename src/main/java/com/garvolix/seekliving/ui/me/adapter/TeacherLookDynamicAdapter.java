/*
 * Feeds a list of prebuilt BaseAdapterItem rows to a ListView and lets each item inflate and bind
 * its own view. getItemViewType maps one-picture and three-picture items to separate view types,
 * so the ListView hands an item only a recycled view of its own type. The ViewType enum supplies
 * both the type numbers and, through its size, the type count. Adding a row kind means adding an
 * enum constant and a matching instanceof branch. The list is kept by reference, not copied.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.me.item.TeacherLookOnePictureItem;
import com.garvolix.seekliving.ui.me.item.TeacherLookThreePictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师查看动态列表的适配器
 */
public class TeacherLookDynamicAdapter extends BaseAdapter {

    //上下文
    private Context context;

    //数据
    private List<BaseAdapterItem> list;

    public TeacherLookDynamicAdapter(Context context, List<BaseAdapterItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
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
        // Two types, One and Three; every value from getItemViewType must lie between 0 and this
        // count minus one.
        return ViewType.values().length;
    }

    /**
     * 获得该item类型
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof TeacherLookOnePictureItem) {//一张图片动态
            return ViewType.One.getType();
        } else if (getItem(position) instanceof TeacherLookThreePictureItem) {//三张图片动态
            return ViewType.Three.getType();
        }
        // Any other item class falls back to 0 and shares that type with one-picture items.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterItem baseItem = getItem(position);
        // The item gets convertView as passed; because recycling is per view type, it is either
        // null or a view built for the same type.
        convertView = baseItem.getView(context, position, convertView, parent);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than item identity.
        return position;
    }

    /**
     * Type numbers start at 0 and are contiguous, which matches the range getViewTypeCount
     * declares.
     */
    public enum ViewType {

        One(0),

        Three(1);

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Callbacks for actions inside a dynamic row: head image, location, topic, more files, like
     * with the row position, the more menu and adding a comment.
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
