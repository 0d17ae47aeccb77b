/*
 * Renders one single-line text field row of the publish form and keeps it in sync with a
 * FormMetaProperty. Each getView copies the label, hint, input type, length cap and stored value
 * into a recycled row view. Typed text flows back into the property through a TextWatcher that is
 * added when the field gains focus and removed when it loses it. Focus survives list redraws
 * through the static PublishActivity.focusindex, which is set on touch-up and checked on the next
 * bind of that position. Touching the row outside the field blocks focus for its children, and
 * touching the field allows it again.
 */
package com.garvolix.seekliving.ui.publish.item;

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
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 发布页面--单行输入
 */

public class PublishEditViewItem extends BaseAdapterItem {

    /**
     * Source of the row's name, hint, max length and value, and the target that TextChangeListener
     * writes typed text into.
     */
    private FormMetaProperty formMetaAttributes;//属性标记集合
    /**
     * Flags passed to EditText.setInputType on every bind, so a recycled field takes on this
     * item's keyboard type.
     */
    private int inputType;

    public PublishEditViewItem(FormMetaProperty formMetaAttributes, int inputType) {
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
    public View getView(Context context, int position, View convertView, ViewGroup parent) {

        // Holder pattern: the holder is built once per inflated view and stored as its tag, so
        // later binds skip the findViewById lookups.
        EditHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_base_edit, parent, false);

            holder = new EditHolder();

            holder.tv_attribute_name = (TextView) convertView
                    .findViewById(R.id.tv_attribute_name);

            holder.et_attribute_input = (EditText) convertView
                    .findViewById(R.id.et_attribute_input);

            convertView.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
        }


        holder.tv_attribute_name.setText(formMetaAttributes.getFormName());
        holder.et_attribute_input.setHint(formMetaAttributes.getTipsValue());
        holder.et_attribute_input.setInputType(inputType);
        // The tag is set before setText below, so a watcher still attached from an earlier item
        // sees a different property and ignores the text this bind loads.
        holder.et_attribute_input.setTag(formMetaAttributes);

        int maxLength = formMetaAttributes.getMaxLength();
        String value = formMetaAttributes.getSigleValue();


        // Setting the filter array replaces any earlier filters, and setText then passes through
        // it. With maxLength 10 and a stored 14-character value, the field shows 10 characters
        // while the property keeps all 14 until the next edit.
        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        holder.et_attribute_input.setFilters(new InputFilter[]{lengthFilter});
        holder.et_attribute_input.setText(value);

        if (!StringUtil.isEmpty(value)) {
            // Moves the caret to the end of the shown (possibly cut) text; skipped on an empty or
            // null value.
            holder.et_attribute_input.setSelection(holder.et_attribute_input.length());
        }


        //保存每个EditText的最新位置
        holder.et_attribute_input.setOnTouchListener(new MyOnTouchListener(position));

        // A new focus listener is set on each bind, replacing the one from the view's previous
        // item.
        holder.et_attribute_input.setOnFocusChangeListener(new MyOnFocusChangeListener(holder));


        //还原焦点
        if (PublishActivity.focusindex != -1 && PublishActivity.focusindex == position) {
            holder.et_attribute_input.requestFocus();
            PublishActivity.currentHasFocusEditText = holder.et_attribute_input;
        } else {
            holder.et_attribute_input.clearFocus();
        }

        // Any touch on the row blocks its children from taking focus. Returning false lets the
        // event continue to normal handling.
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });

        return convertView;
    }

    /**
     * 描述：设置EditText点击事件
     */
    class MyOnTouchListener implements View.OnTouchListener {

        private int position;

        public MyOnTouchListener(int position) {
            this.position = position;
        }

        /**
         * Undoes the row-level block so the touched field can take focus. On ACTION_UP it stores
         * this row's position, which the next getView uses to restore focus. Returning false
         * leaves the touch to the EditText.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((ViewGroup) v.getParent()).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PublishActivity.focusindex = position;
            }

            return false;
        }
    }

    //设置EditText焦点改变事件
    class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        private EditHolder holder;

        public MyOnFocusChangeListener(EditHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The listener adds a fresh watcher on focus gain and removes the reference stored in
            // the holder on focus loss, so the watcher is only attached while the user is editing.
            if (hasFocus) {
                LogUtils.i("edit", "----true----");
                holder.textChangeListener = new TextChangeListener(holder);
                holder.et_attribute_input
                        .addTextChangedListener(holder.textChangeListener);
            } else {
                LogUtils.i("edit", "----false----");
                holder.et_attribute_input
                        .removeTextChangedListener(holder.textChangeListener);
            }

        }
    }


    class EditHolder {
        //属性名称
        private TextView tv_attribute_name;

        //属性输入框
        private EditText et_attribute_input;

        //获得焦点时添加的输入监听
        private TextWatcher textChangeListener;
    }

    private class TextChangeListener implements TextWatcher {
        private EditHolder holder;

        private TextChangeListener(EditHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // An identity check: if the recycled field now shows another item's property, this
            // item's value stays untouched.
            if (holder.et_attribute_input.getTag() != formMetaAttributes) {
                return;
            }

            String str = holder.et_attribute_input.getText().toString();
            // The whole current text replaces the property's value on every change.
            formMetaAttributes.setSigleValue(str);
        }
    }


}
