/*
 * Shows an optional title above a non-scrolling grid of picked images. The grid adapter is built
 * once in the constructor from the given list, span count and flag. Each getView binds that same
 * adapter and the caller's item-click listener to the grid. setItemlist swaps the image list in
 * both this item and the adapter.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.practicePost.adapter.PostImageAdapter;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ResumeImageEditViewItem extends BaseAdapterItem
{
    class ViewHolder
    {
        private TextView title_tv;
        private NoScrollGridView base_gv;

    }

    private int titleRes;
    private AdapterView.OnItemClickListener onItemClickListener;
    private PostImageAdapter postImageAdapter;
    private List<ImageItem> selImageList = new ArrayList<ImageItem>();

    /**
     * The context is used only to build the adapter. A titleRes of 0 means no title is shown.
     */
    public ResumeImageEditViewItem(Context context, int titleRes, List<ImageItem> selImageList, int spanCount, boolean isShow, AdapterView.OnItemClickListener onItemClickListener)
    {
        this.titleRes = titleRes;
        this.selImageList = selImageList;
        this.onItemClickListener = onItemClickListener;
        postImageAdapter = new PostImageAdapter(selImageList, context, spanCount, isShow);
    }

    /**
     * 设置图片列表
     */
    public void setItemlist(List<ImageItem> images)
    {
        // Both the field and the adapter are updated so they point to the same list.
        this.selImageList = images;
        postImageAdapter.setImages(images);
    }

    @Override
    public View getView(Context context, int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder = null;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_resume_edit_image9, parent, false);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.base_gv = (NoScrollGridView) convertView.findViewById(R.id.base_gv);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is hidden first and shown only for a non-zero resource id, so a recycled row
        // does not keep another item's title.
        holder.title_tv.setVisibility(View.GONE);
        if (titleRes != 0)
        {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(titleRes);
        }

        // The adapter and listener are set on every bind, because a recycled grid may still hold
        // another item's adapter.
        holder.base_gv.setAdapter(postImageAdapter);
        holder.base_gv.setOnItemClickListener(onItemClickListener);

        return convertView;
    } 

}
