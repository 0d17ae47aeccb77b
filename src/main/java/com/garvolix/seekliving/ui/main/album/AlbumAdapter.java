/*
 * Turns AlbumModel items into grid cells. Each model names its own ViewType, and that type picks
 * both the layout to inflate and the view-type id the list uses to recycle rows. getView inflates
 * a fresh cell or reuses a recycled one through its tag, then fills whichever of the image and
 * name views that layout contains.
 */
package com.garvolix.seekliving.ui.main.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.album.AlbumModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class AlbumAdapter extends DefaultAdapter<AlbumModel> {
    /**
     * Two kinds of row. Their type ids 0 and 1 must stay within 0..getViewTypeCount()-1, which
     * holds because the count is the number of constants.
     */
    public enum ViewType {
        Camara(0, R.layout.layout_item_album_camara), Photo(1, R.layout.layout_item_album_photo);
        private int type;
        private int layoutRes;

        ViewType(int type, int layoutRes) {
            this.type = type;
            this.layoutRes = layoutRes;
        }

        public int getType() {
            return type;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

    }

    public AlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Returns 2 now, and adding a constant raises it automatically.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlbumModel am = getItem(position);
        final ViewHolder viewHolder;
        // A recycled view always has the same view type as this position, so its holder fits this
        // layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(am.getViewType().getLayoutRes(), parent, false);
            viewHolder.imageIV = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Either view may be absent from a given layout, hence the null checks.
        if (viewHolder.imageIV != null) {
            if (am.getBitmap() != null) {
                viewHolder.imageIV.setImageBitmap(am.getBitmap());
            }
        }

        if (viewHolder.nameTV != null) {
            // The name resource is used only when the name string is empty and the resource id is
            // non-zero. Otherwise the string is set, even if it is empty.
            if (TextUtils.isEmpty(am.getName()) && am.getNameRes() != 0) {
                viewHolder.nameTV.setText(am.getNameRes());
            } else {
                viewHolder.nameTV.setText(am.getName());
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imageIV;
        TextView nameTV;

    }
}
