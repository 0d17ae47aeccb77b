/*
 * Renders the header row of an auth list, an image and a caption both taken from the model.
 * getView inflates only when no recycled view is passed, and caches the two child views in a
 * holder stored as the view tag, so later binds skip the lookups and only reset image and text.
 */
package com.garvolix.seekliving.ui.auth.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.auth.adapter.AuthAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class AuthHeadViewItem extends BaseAdapterItem {

    private AuthAdapter.AuthAdapterModel authAdapterModel;

    public AuthHeadViewItem(AuthAdapter.AuthAdapterModel model) {
        this.authAdapterModel = model;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        HeadViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_auth_head, parent, false);
            holder = new HeadViewHolder();
            holder.auth_img = (ImageView) convertView.findViewById(R.id.auth_img);
            holder.auth_tv = (TextView) convertView.findViewById(R.id.auth_tv);
            convertView.setTag(holder);
        } else {
            // The tag cast needs any recycled view passed here to have been inflated by this item,
            // since only that view carries a HeadViewHolder.
            holder = (HeadViewHolder) convertView.getTag();
        }
        holder.auth_img.setImageResource(authAdapterModel.getImageRes());
        holder.auth_tv.setText(authAdapterModel.getDisplayName());

        return convertView;
    }

    class HeadViewHolder {
        private ImageView auth_img;
        private TextView auth_tv;
    }
}
