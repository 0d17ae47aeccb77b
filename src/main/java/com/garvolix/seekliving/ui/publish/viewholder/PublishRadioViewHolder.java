/*
 * Binds a two-choice row of a publish form: an optional icon, the title, and two radio buttons
 * labelled from the property's value set, with the chosen label stored as the property's single
 * value. setData must run first, since it also fetches the shared image loader that onBindData
 * uses. Rows with fewer than two values leave the radio group and its listener untouched.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

public class PublishRadioViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private ImageView iv_icon;
    private TextView tv_title;
    private RadioGroup rg_radio_manager;
    private RadioButton rb_radio_option1;
    private RadioButton rb_radio_option2;

    private FormMetaProperty formMetaAttributes;
    private ImageLoaderUtil imageLoaderUtil;

    public PublishRadioViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_item_base_radio, container, false));
        mContext = context;
        iv_icon = (ImageView) getItemView().findViewById(R.id.iv_icon);
        tv_title = (TextView) getItemView().findViewById(R.id.tv_title);
        rg_radio_manager = (RadioGroup) getItemView().findViewById(R.id.rg_radio_manager);
        rb_radio_option1 = (RadioButton) getItemView().findViewById(R.id.rb_radio_option1);
        rb_radio_option2 = (RadioButton) getItemView().findViewById(R.id.rb_radio_option2);
    }

    public void setData(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
        imageLoaderUtil = ImageLoaderUtil.getInstance();
    }

    public FormMetaProperty getFormMetaAttributes() {
        return formMetaAttributes;
    }

    public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    @Override
    public void onBindData(int position) {
        String icon = formMetaAttributes.getFormIcon();
        if (!StringUtil.isEmpty(icon)) {
            imageLoaderUtil.displayImage(mContext, icon, iv_icon, imageLoaderUtil.getSmallOptions());
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setImageResource(R.drawable.default_small_log);
            iv_icon.setVisibility(View.GONE);
        }
        tv_title.setText(formMetaAttributes.getFormName());

        final String[] value_set = formMetaAttributes.getValue_set();

        if (value_set != null && value_set.length >= 2) {
            rb_radio_option1.setText(value_set[0]);
            rb_radio_option2.setText(value_set[1]);

            // Each bind restores the option stored for this row (the first one by default) into
            // both the group and the stored value.
            int checkedIndex = value_set[1].equals(formMetaAttributes.getSigleValue()) ? 1 : 0;
            // Drops the previous listener before checking, because that listener still holds the
            // previous row's value set and would write it into the current property.
            rg_radio_manager.setOnCheckedChangeListener(null);
            // Only an exact match with the second label picks option 2. Anything else, including
            // an empty or unknown value, picks option 1, and the property is then overwritten with
            // the first label. With values Yes and No, stored No gives index 1 and stored Maybe
            // gives Yes.
            rg_radio_manager.check(checkedIndex == 1 ? R.id.rb_radio_option2 : R.id.rb_radio_option1);
            formMetaAttributes.setSigleValue(value_set[checkedIndex]);

            // Installed after the check made by code, so only the user's choices reach it, and it
            // writes the chosen label back into the property.
            rg_radio_manager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.rb_radio_option1) {
                        formMetaAttributes.setSigleValue(value_set[0]);
                    } else {
                        formMetaAttributes.setSigleValue(value_set[1]);
                    }

                }
            });


        }
    }
}
