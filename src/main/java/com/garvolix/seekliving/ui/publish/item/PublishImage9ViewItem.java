/*
 * Renders the image-grid row of the publish page. A single PublishImageAdapter, built in the
 * constructor from the image list and the maximum count, is attached to the grid on every getView.
 * setItemlist and setRead pass new images and the read-only flag on to that adapter, so changes
 * show up when the grid redraws.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面--图片9宫格输入
 */
public class PublishImage9ViewItem extends BaseAdapterItem {


    //图片adapter
    private PublishImageAdapter publishImageAdapter;

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, which the
     * adapter also receives.
     */
    private List<ImageItem> selImageList = new ArrayList<ImageItem>();

    private boolean isRead = false;


    public PublishImage9ViewItem(Context context, List<ImageItem> itemlist, int imgSum) {
        this.selImageList = itemlist;
        // imgSum is handed to the adapter as the image limit, and the adapter is kept for this
        // item's whole life.
        publishImageAdapter = new PublishImageAdapter(selImageList, context, imgSum);
    }

    /**
     * @param itemlist the itemlist to set
     */
    public void setItemlist(List<ImageItem> itemlist) {
        this.selImageList = itemlist;
        // Both this field and the adapter are updated so they point at the same list.
        publishImageAdapter.setImages(itemlist);
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
        publishImageAdapter.setRead(this.isRead);
    }


    @Override
    public View getView(Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_publish_image9, parent, false);

            holder = new ViewHolder();

            holder.publish_gv = (NoScrollGridView) convertView.findViewById(R.id.publish_gv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The same adapter is set each time, so a recycled grid always shows this item's images.
        holder.publish_gv.setAdapter(publishImageAdapter);

        return convertView;
    }

    class ViewHolder {

        //图片网格
        private NoScrollGridView publish_gv;

    }

}
