/*
 * Shows the property name as centered, underlined blue text at 14sp on the app background. setData
 * must run before onBindData, and every visual attribute is set again on each bind.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;

/**
 * 编辑时网络请求数据展示
 *
 */

public class PublishWebViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private TextView tv_title;

    private FormMetaProperty formMetaAttributes;

    public PublishWebViewHolder(Context context, LayoutInflater inflater, ViewGroup parent){
        super(inflater.inflate(R.layout.layout_item_base_title,parent,false));
        mContext = context;
        tv_title = getItemView().findViewById(R.id.tv_title);
    }

    public void setData(FormMetaProperty data){
        formMetaAttributes = data;
    }


    public FormMetaProperty getFormMetaAttributes() {
        return formMetaAttributes;
    }

    public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    @Override
    public void onBindData(int position) {

        // Set on every bind, so the blue color never depends on the layout's default or on a
        // previous bind.
        tv_title.setTextColor(mContext.getResources().getColor(R.color.app_blue_text_color));
        String title = formMetaAttributes.getFormName();
        // The name is wrapped in underline tags and parsed as HTML, so any markup already in the
        // name is parsed too. A null name becomes the literal text "null".
        tv_title.setText(Html.fromHtml("<u>" + title + "</u>"));

        tv_title.setGravity(Gravity.CENTER);
        // SP units make the 14 scale with the user's font-size setting.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        getItemView().setBackgroundResource(R.color.app_bg_color);

        // Centers the child views only when the root is a LinearLayout. Other root types keep
        // their own gravity, and the text is still centered within itself.
        if (getItemView() instanceof LinearLayout) {
            ((LinearLayout) getItemView()).setGravity(Gravity.CENTER);
        }
    }
}
