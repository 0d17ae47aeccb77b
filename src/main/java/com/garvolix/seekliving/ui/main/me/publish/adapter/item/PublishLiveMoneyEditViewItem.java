/*
 * A row with a title and two edit boxes for a minimum and a maximum amount. Each box is watched,
 * so every change is copied into the bound model's minMoney or maxMoney as a string. onRefreshView
 * sets the title and puts back any non-empty stored amounts, so values typed earlier reappear when
 * the row is bound again.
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

public class PublishLiveMoneyEditViewItem extends DefaultViewItem<PublishLiveAdapter.PublishLiveModel> {

    private TextView titleTV;
    /**
     * Both boxes write to the same model, and the values are kept as the typed strings with no
     * parsing or range check here.
     */
    private EditText et_min_content,et_max_content;

    public PublishLiveMoneyEditViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_publish_money_edit;
    }

    @Override
    public void onInitLayout(View convertView) {

        this.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        this.et_min_content = (EditText) convertView.findViewById(R.id.et_min_content);

        et_min_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips the write when no model is bound.
                if (getModel() != null) {
                    getModel().setMinMoney(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.et_max_content = (EditText) convertView.findViewById(R.id.et_max_content);

        et_max_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getModel() != null) {
                    getModel().setMaxMoney(s.toString());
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

            // Uses getModel() instead of the model argument; the two agree only if
            // super.onRefreshView stores the argument.
            if (getModel().getTitleRes() != 0) {
                titleTV.setText(getModel().getTitleRes());
            }

            // A null or empty minMoney leaves the box as it is rather than clearing it. Setting
            // the text fires the watcher, which stores the same value back.
            if (!TextUtils.isEmpty(model.getMinMoney())) {
                et_min_content.setText(model.getMinMoney());
            }

            if (!TextUtils.isEmpty(model.getMaxMoney())) {
                et_max_content.setText(model.getMaxMoney());
            }

        }
    }
}
