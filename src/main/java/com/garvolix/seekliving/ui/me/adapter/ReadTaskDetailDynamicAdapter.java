/*
 * Shows a mixed list of BaseAdapterItem objects, and each item builds its own row through its
 * getView. The adapter itself only supplies counts, ids and view types. ViewType maps one-picture
 * and three-picture detail items to two recycling pools, so the ListView hands an item only a
 * convertView made for the same kind. The list reference from the constructor is stored as is, so
 * later changes to it show once the adapter is notified.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.me.item.ReadTaskDetailOnePictureItem;
import com.garvolix.seekliving.ui.me.item.ReadTaskDetailThreePictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能：动态列表适配器
 * 项目名称：seekliving
 */
public class ReadTaskDetailDynamicAdapter extends BaseAdapter {

    private List<BaseAdapterItem> list;
    private Context context;

    public ReadTaskDetailDynamicAdapter(Context context, List<BaseAdapterItem> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        // A null list counts as empty, so the ListView requests no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public BaseAdapterItem getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType can return. With two enum constants it is 2,
        // matching types 0 and 1.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // An item that is neither picture kind also reports 0, so it shares the one-picture
        // recycling pool.
        if (getItem(position) instanceof ReadTaskDetailOnePictureItem) {
            return ViewType.One.getType();
        } else if (getItem(position) instanceof ReadTaskDetailThreePictureItem) {
            return ViewType.Three.getType();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(context, position, convertView, parent);
    }

    /**
     * Each constant's type is the view-type index handed to the ListView. Indexes must stay
     * between 0 and getViewTypeCount() minus 1.
     */
    public enum ViewType {
        One(0),
        Three(1);
        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 动态点击事件处理接口
     */
    public interface OnDynamicActionListener {

        /**
         * This is the callback contract for actions on dynamic rows. Most methods receive the
         * HomeAttention entry concerned, and onLikeClick also receives its list position.
         */
        void onAuditOpeatorClick(String[] futureFeedsId, String[] commentId, HomeAttention homeAttention);

        void onHeadImgClick(String userId);

        void onTopicNameClick(String topicName);

        void onLookMoreFileClick(String action, ArrayList<Picmlist> fileList);

        void onLikeClick(HomeAttention homeAttention, int position);

        void onAddComment(HomeAttention homeAttention);

        void onMoreClick(HomeAttention homeAttention);

        void onAddressClickShowMap(HomeAttention homeAttention);

    }

}
