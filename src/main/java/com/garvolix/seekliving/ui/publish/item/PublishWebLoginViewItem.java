/*
 * Builds a list row whose trailing icon is a QR scan glyph instead of a check mark. It is titled
 * with the form's name, or with a fixed prompt when there is no form or the name is empty.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

/**
 * Form row inviting the user to log in on the web by scanning a QR code; the publish screen opens
 * the scan guide when it is tapped. Shows the form name, or a default prompt.
 */
public class PublishWebLoginViewItem extends BaseAdapterItem {
    /**
     * May be null. Both the title logic and the tap handler through getFormMetaAttributes() have
     * to allow for that.
     */
    private final FormMetaProperty formMetaAttributes;

    public PublishWebLoginViewItem(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    /**
     * Exposes the form data to the screen that handles the tap.
     */
    public FormMetaProperty getFormMetaAttributes() {
        return formMetaAttributes;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_row, parent, false);
            ((android.widget.ImageView) convertView.findViewById(R.id.select_check_iv)).setImageResource(R.drawable.icon_qrcode_scan);
            convertView.findViewById(R.id.select_check_iv).setVisibility(View.VISIBLE);
        }
        // The title is set on every bind because the view may be recycled; a null form or empty
        // name both fall back to the default prompt.
        String name = formMetaAttributes == null ? null : formMetaAttributes.getFormName();
        ((TextView) convertView.findViewById(R.id.select_title_tv)).setText(TextUtils.isEmpty(name) ? "扫码登录网页版" : name);
        return convertView;
    }
}
