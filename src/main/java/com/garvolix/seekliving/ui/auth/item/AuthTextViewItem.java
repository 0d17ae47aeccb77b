/*
 * Builds one list row for a UserFormEntity. It inflates the auth text layout only when no recycled
 * view is given, then fills the name and value labels.
 */
package com.garvolix.seekliving.ui.auth.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.UserFormEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

/**
 * Row of the identity auth screen showing one submitted form field as "name  value".
 */
public class AuthTextViewItem extends BaseAdapterItem {
    private final UserFormEntity userFormEntity;

    public AuthTextViewItem(UserFormEntity userFormEntity) {
        this.userFormEntity = userFormEntity;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // A recycled row gets both labels rewritten, so neither keeps a previous field's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_auth_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.auth_name_tv)).setText(userFormEntity.getName());
        // The value is an untyped Object, shown through String.valueOf; null becomes an empty
        // label rather than the text "null".
        Object value = userFormEntity.getValue();
        ((TextView) convertView.findViewById(R.id.auth_value_tv)).setText(value == null ? "" : String.valueOf(value));
        return convertView;
    }
}
