/*
 * Shows one row for each NimUserInfo item: the avatar goes into a HeadImageView and the name into
 * a TextView.
 */
package com.garvolix.seekliving.nim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Rows of the users who have / have not read a team message: avatar and name.
 */
public class AckMsgAdapter extends DefaultBaseAdapter<NimUserInfo> {

    public AckMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one in, and a new row is inflated only
        // otherwise. Inflating with attachToRoot set to false takes the parent's layout params
        // without adding the view, because the ListView adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_ack_msg_item, parent, false);
        }
        NimUserInfo user = getItem(position);
        ((HeadImageView) convertView.findViewById(R.id.ack_head_iv)).loadAvatar(user.getAvatar());
        ((TextView) convertView.findViewById(R.id.ack_name_tv)).setText(user.getName());
        return convertView;
    }
}
