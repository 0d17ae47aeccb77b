/*
 * Binds a tap-to-choose row of a publish form: icon, title, the chosen value or a hint, and a
 * trailing arrow. setData must come before onBindData, and for the form-type and task-type rows it
 * also replaces the stored value with the visibleType it receives. The visibleType row stores a
 * 1-based index into the property's array values and shows the matching label. A non-empty
 * guideTeacherPfid turns the row into plain display, with no arrow and no pressed background.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

public class PublishSelectViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_arrow;

    private FormMetaProperty formMetaAttributes;
    private ImageLoaderUtil imageLoaderUtil;
    private String guideTeacherPfid;

    public PublishSelectViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_item_publish_select, container, false));
        mContext = context;
        iv_icon = (ImageView) getItemView().findViewById(R.id.iv_icon);
        tv_title = (TextView) getItemView().findViewById(R.id.tv_title);
        tv_content = (TextView) getItemView().findViewById(R.id.tv_content);
        iv_arrow = (ImageView) getItemView().findViewById(R.id.iv_arrow);
    }

    public void setData(FormMetaProperty formMetaAttributes, String visibleType) {
        this.formMetaAttributes = formMetaAttributes;
        // Rows named selectFormType or selectTaskType take the caller's visibleType, replacing
        // whatever they held before.
        if (formMetaAttributes.getFormPhysicsName().equals("selectFormType") || formMetaAttributes.getFormPhysicsName().equals("selectTaskType")) {
            formMetaAttributes.setSigleValue(visibleType);
        }
        imageLoaderUtil = ImageLoaderUtil.getInstance();
    }

    public void setGuideTeacherPfid(String guideTeacherPfid) {
        this.guideTeacherPfid = guideTeacherPfid;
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
        // The title always shows the form name, while the content line shows the stored value or
        // the label it points to.
        tv_title.setText(formMetaAttributes.getFormName());
        String sigleValue = formMetaAttributes.getSigleValue();
        String formPhysicsName = formMetaAttributes.getFormPhysicsName();
        // For the visibleType row the stored value is a 1-based index: with array values Public,
        // Friends, Private, stored 2 shows Friends. A value that is not a number, or is 0 or
        // negative, throws inside the try, and the raw stored text is shown instead.
        if (!StringUtil.isEmpty(formPhysicsName) && "visibleType".equals(formPhysicsName)) {
            String[] value_set = formMetaAttributes.getArrayValue();
            if (value_set != null) {
                try {
                    if (value_set.length > 0 && Integer.parseInt(sigleValue) <= value_set.length) {
                        tv_content.setText(value_set[Integer.parseInt(sigleValue) - 1]);
                    }
                } catch (Exception e) {
                    tv_content.setText(sigleValue);
                }
            }
        } else {
            tv_content.setText(sigleValue);
        }
        String tipsValue = formMetaAttributes.getTipsValue();
        // When a tips value exists, the content uses it as hint and black text; when it does not,
        // the content text is blue.
        if (!StringUtil.isEmpty(tipsValue)) {
            tv_content.setHint(tipsValue);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.app_black_content_color));
        } else {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.app_blue_bg_color));
        }

        // The guide teacher id stays on the holder across binds until setGuideTeacherPfid changes
        // it. While it is set, the arrow is hidden and a flat white background replaces the press
        // selector.
        if (!StringUtil.isEmpty(guideTeacherPfid)) {
            iv_arrow.setVisibility(View.GONE);
            getItemView().setBackgroundResource(R.color.app_white_color);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.drawable.icon_arrow_gray_right);
            getItemView().setBackgroundResource(R.drawable.listview_item_selector);
        }
    }
}
