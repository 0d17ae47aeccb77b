/*
 * Renders the confirm button row of an auth list. getView reuses a recycled row through a holder
 * kept in the view tag, labels the button with the model's display name, and sends clicks to the
 * listener given by setOnAuthActionListener. That listener may be set after construction or never;
 * a click with no listener does nothing.
 */
package com.garvolix.seekliving.ui.auth.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.auth.adapter.AuthAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class AuthButtonViewItem extends BaseAdapterItem {

    private AuthAdapter.AuthAdapterModel authAdapterModel;
    private AuthAdapter.OnAuthActionListener onAuthActionListener;

    public void setOnAuthActionListener(AuthAdapter.OnAuthActionListener onAuthActionListener) {
        this.onAuthActionListener = onAuthActionListener;
    }

    public AuthButtonViewItem(AuthAdapter.AuthAdapterModel model) {
        this.authAdapterModel = model;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ButtonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_button, parent, false);
            holder = new ButtonViewHolder();
            holder.submit_btn = (Button) convertView.findViewById(R.id.submit_btn);
            convertView.setTag(holder);
        } else {
            holder = (ButtonViewHolder) convertView.getTag();
        }
        holder.submit_btn.setText(authAdapterModel.getDisplayName());
        // A new click listener is attached on every bind, replacing the one left from the row's
        // previous use. It reads onAuthActionListener at click time, so a listener set after
        // binding still gets the click.
        holder.submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAuthActionListener != null) {
                    onAuthActionListener.onAuthConfirmClick();
                }
            }
        });

        return convertView;
    }

    class ButtonViewHolder {
        private Button submit_btn;
    }
}
