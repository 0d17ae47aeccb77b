/*
 * A RecyclerView holder hosting a non-scrolling grid of selected images through a
 * PublishImageAdapter. setData creates the adapter and must come first: setItemlist and setRead
 * both call into that adapter. onBindData attaches the adapter to the grid.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.publish.adapter.PublishImageAdapter;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class PublishImage9ViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private NoScrollGridView publish_gv;
    /**
     * Replaced by the list given to setData or setItemlist; the same list object is handed to the
     * adapter.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    private PublishImageAdapter publishImageAdapter;
    private boolean isRead = false;

    public PublishImage9ViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_publish_image9, parent, false));
        mContext = context;
        publish_gv = (NoScrollGridView) getItemView().findViewById(R.id.publish_gv);
    }

    public void setData(Context context, List<ImageItem> selList, int position) {
        selImageList = selList;
        // A new adapter is made on every setData call, tied to the given context and position.
        publishImageAdapter = new PublishImageAdapter(selImageList,context,position);

    }

    public void setItemlist(List<ImageItem> selList) {
        selImageList = selList;
        // Passes the new list to the existing adapter instead of making a new one.
        publishImageAdapter.setImages(selList);
    }

    public void setRead(boolean read) {
        isRead = read;
        // Forwards the read flag to the adapter.
        publishImageAdapter.setRead(isRead);
    }


    @Override
    public void onBindData(int position) {
        // Setting the adapter on each bind makes the grid show this holder's current adapter.
        publish_gv.setAdapter(publishImageAdapter);
    }

}
