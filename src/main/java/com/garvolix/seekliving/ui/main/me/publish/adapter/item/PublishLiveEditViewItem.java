/*
 * A single-line text row: onInitLayout finds the title and the edit box and adds a watcher that
 * copies every change into the current model's content. onRefreshView fills the title, text and
 * hint from the model being bound. Because the watcher calls getModel() at change time, the text
 * goes into whichever model the row is bound to at that moment.
 */
package com.garvolix.seekliving.ui.main.me.publish.adapter.item;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.PublishLiveAdapter;

public class PublishLiveEditViewItem extends DefaultViewItem<PublishLiveAdapter.PublishLiveModel> {

    private TextView titleTV;
    private EditText contentET;

    public PublishLiveEditViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_edit;
    }

    @Override
    public void onInitLayout(View convertView) {

        this.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        this.contentET = (EditText) convertView.findViewById(R.id.et_content);

        // Added in onInitLayout rather than onRefreshView, so binding a row does not add another
        // watcher each time.
        contentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getModel() != null) {
                    getModel().setContent(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRefreshView(int position, PublishLiveAdapter.PublishLiveModel model) {
        super.onRefreshView(position, model);
        if (model != null) {

            // A titleRes of 0 leaves the title from an earlier bind in place.
            if (model.getTitleRes() != 0) {
                titleTV.setText(model.getTitleRes());
            }

            // An empty model content clears the field, so a recycled row does not show text from
            // the model it showed before.
            if (!TextUtils.isEmpty(model.getContent())) {
                contentET.setText(model.getContent());
            } else {
                contentET.setText("");
            }

            // As with the title, a hintRes of 0 keeps the hint from an earlier bind.
            if (model.getHintRes() != 0) {
                contentET.setHint(model.getHintRes());
            }

        }
    }

}
