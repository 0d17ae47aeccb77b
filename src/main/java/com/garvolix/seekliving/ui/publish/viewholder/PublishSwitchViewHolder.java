/*
 * Binds a toggle row of a publish form. The switch is on exactly when the property's single value
 * is non-empty, and that value, shown in red, replaces the title. A click on the switch in the
 * address row posts a PublishViewColseAddClickEvent on the default EventBus, carrying the new
 * checked state, the tag address and the row position. The holder never changes the stored value
 * itself, and setData must come before onBindData.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PublishSwitchViewHolder extends BaseRecyclerHolder {
    private Context mContext;
    private ImageView iv_icon;
    private TextView tv_title;
    private ToggleButton toggle_btn;

    private FormMetaProperty formMetaAttributes;
    private ImageLoaderUtil imageLoaderUtil;

    public PublishSwitchViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_item_base_switch, container, false));
        mContext = context;
        iv_icon = (ImageView) getItemView().findViewById(R.id.iv_icon);
        tv_title = (TextView) getItemView().findViewById(R.id.tv_title);
        toggle_btn = (ToggleButton) getItemView().findViewById(R.id.toggle_btn);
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
        // The click listener is recreated on each bind so the posted index is this row's current
        // position.
        toggle_btn.setOnClickListener(new OnToggleClick(position));
        String icon = formMetaAttributes.getFormIcon();
        if (!StringUtil.isEmpty(icon)) {
            imageLoaderUtil.displayImage(mContext, icon, iv_icon, imageLoaderUtil.getSmallOptions());
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            // With no icon URL the icon view is only hidden; its previous image is not reset.
            iv_icon.setVisibility(View.GONE);
        }

        String formName = formMetaAttributes.getFormName();

        tv_title.setText(formName);

        String sigleValue = formMetaAttributes.getSigleValue();

        // A non-empty value replaces the form name and turns red, so value Home shows Home in red
        // with the switch on; otherwise the name stays in black.
        if (!StringUtil.isEmpty(sigleValue)) {
            tv_title.setText(sigleValue);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.app_red_text_color));
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.app_black_content_color));
        }

        if (!StringUtil.isEmpty(sigleValue)) {
            toggle_btn.setChecked(true);
        } else {
            toggle_btn.setChecked(false);
        }
    }

    /**
     * ToggleButton flips its state before calling onClick, so isChecked here is the state after
     * the tap. Rows other than address get only the visual toggle.
     */
    class OnToggleClick implements View.OnClickListener {
        private int position;

        public OnToggleClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (formMetaAttributes.getFormPhysicsName().equals("address")) {
                Event.PublishViewColseAddClickEvent publisCloseAddEvent = new Event.PublishViewColseAddClickEvent();

                publisCloseAddEvent.setChecked(toggle_btn.isChecked());
                publisCloseAddEvent.setTag("address");
                publisCloseAddEvent.setIndex(position);
                EventBus.getDefault().post(publisCloseAddEvent);
            }
        }
    }
}
