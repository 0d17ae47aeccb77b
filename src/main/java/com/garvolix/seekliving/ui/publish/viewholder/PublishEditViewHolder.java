/*
 * A RecyclerView holder for a single-line text field of the publish form. setData must run before
 * onBindData. Binding fills the label, hint, input type, length cap and stored value from the
 * FormMetaProperty. Focus survives recycling through two statics on PublishActivity: touching the
 * input records its position in focusindex, and binding the matching position focuses it again and
 * publishes it as currentHasFocusEditText. The text watcher is attached only while the input has
 * focus, so text set during binding is not written back; typed edits are copied into the property.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * Description 发布－编辑（输入框）
 */

public class PublishEditViewHolder extends BaseRecyclerHolder {

    private TextView tv_attribute_name;
    private EditText et_attribute_input;
    private FormMetaProperty formMetaAttributes;
    private int inputType;
    /**
     * One shared watcher instance lets removeTextChangedListener detach exactly the object that
     * focus gain attached.
     */
    private final TextChangeListener textChangeListener = new TextChangeListener();

    public PublishEditViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_base_edit, parent, false));
        tv_attribute_name = (TextView) getItemView().findViewById(R.id.tv_attribute_name);
        et_attribute_input = (EditText) getItemView().findViewById(R.id.et_attribute_input);
    }

    /**
     * Stores what onBindData reads; binding before this call hits null fields.
     */
    public void setData(FormMetaProperty formMetaAttributes, int inputType) {
        this.formMetaAttributes = formMetaAttributes;
        this.inputType = inputType;
    }

    public FormMetaProperty getFormMetaAttributes() {
        return formMetaAttributes;
    }

    public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindData(int position) {
        tv_attribute_name.setText(formMetaAttributes.getFormName());
        et_attribute_input.setHint(formMetaAttributes.getTipsValue());
        et_attribute_input.setInputType(inputType);
        et_attribute_input.setTag(formMetaAttributes);
        // 限制字数
        int maxLength = formMetaAttributes.getMaxLength();
        String sigleValue = formMetaAttributes.getSigleValue();
        // The length filter is installed before setText, so the restored value is also capped at
        // maxLength.
        et_attribute_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        et_attribute_input.setText(sigleValue);
        // Moves the cursor after the restored text, for example index 3 for "abc"; skipped when
        // there is nothing to select past.
        if (!StringUtil.isEmpty(sigleValue)) {
            int length = et_attribute_input.length();
            et_attribute_input.setSelection(length);
        }
        //保持最后一次的焦点位置
        et_attribute_input.setOnTouchListener(new MyOnTouchListener(position));
        et_attribute_input.setOnFocusChangeListener(new MyOnFocusChangeListener());

        // -1 means no field was chosen. Only the holder at the recorded position takes focus and
        // is exposed to the activity.
        if ((PublishActivity.focusindex != -1) && (position == PublishActivity.focusindex)) {
            et_attribute_input.requestFocus();
            PublishActivity.currentHasFocusEditText = et_attribute_input;
        } else {
            et_attribute_input.clearFocus();
        }
        //触摸条目时阻止子控件获取焦点
        getItemView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the row outside the input blocks its children from taking focus, so a
                // tap on the row does not focus the field. Returning false lets the touch go on as
                // usual.
                ViewGroup parLaout = (ViewGroup) v;
                parLaout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });
    }

    class MyOnTouchListener implements View.OnTouchListener {

        private int position;

        MyOnTouchListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Undoes the row's block on the input's direct parent so the touched input can take
            // focus again, then records the position on finger-up. Returning false keeps the
            // EditText's normal touch handling.
            ViewGroup parLaout = (ViewGroup) v.getParent();
            parLaout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PublishActivity.focusindex = position;
            }
            return false;
        }
    }

    class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The watcher is attached only while focused and removed when focus is lost.
            // Programmatic setText during a bind, when the field has no focus, therefore never
            // reaches the property.
            if (hasFocus) {
                LogUtils.i("edit", "----true----");
                et_attribute_input.addTextChangedListener(textChangeListener);
            } else {
                LogUtils.i("edit", "----false----");
                et_attribute_input.removeTextChangedListener(textChangeListener);
            }
        }
    }

    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Reference check against the holder's current property, so text is saved only when
            // the EditText is still bound to that object.
            if (et_attribute_input.getTag() == formMetaAttributes) {
                String content = et_attribute_input.getText().toString();
                formMetaAttributes.setSigleValue(content);
            }
        }
    }

}
