/*
 * Renders the multi-line text area of the publish form with a character counter, bound to a
 * FormMetaProperty. Each getView copies the optional label, hint, length cap and stored value into
 * a recycled view and shows the counter as length/maxLength. While the field has focus, a
 * TextWatcher writes every edit back to the property, updates the counter and lets the box grow
 * past 8 lines. Focus is restored across redraws through PublishActivity.focusindex, which the
 * touch listener sets. The touch listener also stops the enclosing list from taking vertical drags
 * while the text itself can scroll.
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
 * 发布页面--多行输入
 */

public class PublishMultiEditViewItem extends BaseAdapterItem {

    private FormMetaProperty formMetaAttributes;//属性标记集合

    /**
     * Set on each bind from the property and read by TextChangeListener when it updates the
     * counter.
     */
    private int maxLength;

    public PublishMultiEditViewItem(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;

    }

    /**
     * Prefixes the stored value with a topic tag. For topic "food" and value "hi", the value
     * becomes "#food# hi". An empty topic leaves the value as it is. The change appears when
     * getView next runs.
     */
    public void setTopic(String topic) {
        if (!StringUtil.isEmpty(topic)) {
            String content = formMetaAttributes.getSigleValue();
            formMetaAttributes.setSigleValue("#" + topic + "# " + content);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        EditHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_publish_multiedit, parent, false);

            holder = new EditHolder();

            holder.tv_attribute_name = (TextView) convertView
                    .findViewById(R.id.tv_attribute_name);

            holder.et_attribute_input = (EditText) convertView
                    .findViewById(R.id.et_attribute_input);

            holder.countTV = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
        }

        String attrName = formMetaAttributes.getFormName();
        // An empty name hides the label and also clears its text, so a recycled view shows no old
        // label.
        if (!StringUtil.isEmpty(attrName)) {
            holder.tv_attribute_name.setText(attrName);
            holder.tv_attribute_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_attribute_name.setText("");
            holder.tv_attribute_name.setVisibility(View.GONE);
        }
        holder.et_attribute_input.setHint(formMetaAttributes.getTipsValue());
        // The tag is set before setText, so a watcher left from an earlier item fails its identity
        // check and does not write this text into the wrong property.
        holder.et_attribute_input.setTag(formMetaAttributes);


        maxLength = formMetaAttributes.getMaxLength();
        String value = formMetaAttributes.getSigleValue();
        // The filter also applies to setText, so a stored value longer than maxLength is shown
        // cut. The property keeps the full value until the next edit.
        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        holder.et_attribute_input.setFilters(new InputFilter[]{lengthFilter});
        holder.et_attribute_input.setText(value);
        if (!StringUtil.isEmpty(value)) {
            holder.et_attribute_input.setSelection(holder.et_attribute_input.length());
        }


        //保存每个EditText的最新位置
        holder.et_attribute_input.setOnTouchListener(new MyOnTouchListener(position));

        holder.et_attribute_input.setOnFocusChangeListener(new MyOnFocusChangeListener(holder));


        //还原焦点
        if (PublishActivity.focusindex != -1 && PublishActivity.focusindex == position) {
            holder.et_attribute_input.requestFocus();
            PublishActivity.currentHasFocusEditText = holder.et_attribute_input;
        } else {
            holder.et_attribute_input.clearFocus();
        }

        // The counter uses the stored value's length. For "hello" with maxLength 200 it reads
        // "5/200", and for an empty or null value it reads "0/200".
        holder.countTV.setText("0/" + maxLength);
        if (!StringUtil.isEmpty(value)) {
            holder.countTV.setText(value.length() + "/" + maxLength);
        }

        // Touching the row outside the field blocks its children from taking focus. Returning
        // false lets the event carry on.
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
     * Built once per inflated view and kept as its tag.
     */
    private class EditHolder {
        //属性名称
        private TextView tv_attribute_name;

        //属性输入框
        private EditText et_attribute_input;

        private TextView countTV;

        //获得焦点时添加的输入监听
        private TextWatcher textChangeListener;

    }

    /**
     * 描述：设置EditText点击事件
     */
    private class MyOnTouchListener implements View.OnTouchListener {

        private int position;

        private MyOnTouchListener(int position) {
            this.position = position;
        }

        /**
         * Undoes the row's focus block so the field can take focus. On ACTION_UP it stores this
         * row's position for the focus restore in getView.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((ViewGroup) v.getParent()).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PublishActivity.focusindex = position;
            }

            // While the text can scroll, the parent is asked not to intercept touches, so vertical
            // drags move the text instead of the list. On ACTION_UP the parent may intercept
            // again. Any exception from the cast or the layout lookup is printed, and the touch
            // still returns false.
            try {
                if (canVerticalScroll((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * 内容是否可以上下滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference means the content exactly fills the visible area, so there is nothing
        // to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: a layout 600px tall in a 400px view gives a difference of 200. With scrollY 0,
        // the check 0 < 199 returns true, and with scrollY 199, scrollY > 0 returns true. When the
        // content is shorter than the view, the difference is negative, so scrollY 0 returns
        // false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    //设置EditText焦点改变事件
    private class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        private EditHolder holder;

        private MyOnFocusChangeListener(EditHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The watcher is attached only while the field has focus, and the reference stored in
            // the holder is removed when focus is lost.
            if (hasFocus) {
                LogUtils.i("multiedit", "----true----");

                holder.textChangeListener = new TextChangeListener(holder);
                holder.et_attribute_input
                        .addTextChangedListener(holder.textChangeListener);
            } else {
                LogUtils.i("multiedit", "----false----");

                holder.et_attribute_input
                        .removeTextChangedListener(holder.textChangeListener);
            }

        }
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

            // Uses the live text length, so typing the 6th character of a 200-character field
            // shows "6/200".
            holder.countTV.setText(s.length() + "/" + maxLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An identity check: edits to a field now showing another property are not saved into
            // this item's property.
            if (holder.et_attribute_input.getTag() != formMetaAttributes) {
                return;
            }

            String str = holder.et_attribute_input.getText().toString();

            formMetaAttributes.setSigleValue(str);

            // The line count is read in a posted task, after the current change has finished. When
            // the text has more than 8 lines, setLines fixes the height to that count, so 10 lines
            // gives setLines(10). At 8 lines or fewer, the height is left unchanged.
            holder.et_attribute_input.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = holder.et_attribute_input.getLineCount();
                    if (lineCount > 8) {
                        holder.et_attribute_input.setLines(lineCount);
                    }
                }
            });
        }
    }


}
