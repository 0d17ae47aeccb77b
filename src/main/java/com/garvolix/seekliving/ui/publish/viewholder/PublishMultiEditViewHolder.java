/*
 * Binds a multi-line text input row of a publish form to one FormMetaProperty, showing its label,
 * hint and stored text, plus a typed/maximum character counter. setData must come before setTopic
 * and onBindData, which both read the stored property. The focused row is shared through
 * PublishActivity's static focusindex: lifting a finger on the field records its position, and
 * each bind gives focus only to the row at that position. The text watcher is attached only while
 * the field has focus, so typing updates the counter and the property only in the focused row.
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

public class PublishMultiEditViewHolder extends BaseRecyclerHolder {
    private TextView tv_attribute_name;
    private EditText et_attribute_input;
    private TextView countTV;
    private FormMetaProperty formMetaAttributes;
    /**
     * Character limit of the current row, applied as a length filter on bind and shown as the
     * denominator of the counter.
     */
    private int maxLength;
    // One shared watcher, so the one added on focus is the one removed on blur
    private final TextChangeListener textChangeListener = new TextChangeListener();

    public PublishMultiEditViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_item_publish_multiedit, container, false));
        tv_attribute_name = (TextView) getItemView().findViewById(R.id.tv_attribute_name);
        et_attribute_input = (EditText) getItemView().findViewById(R.id.et_attribute_input);
        countTV = (TextView) getItemView().findViewById(R.id.tv_count);
    }

    public void setData(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    /**
     * Prefixes the stored text with the topic in hash marks plus a space, so topic run and text hi
     * give #run# hi, while an empty topic changes nothing. Each call adds another prefix, and it
     * must follow setData and precede onBindData for the result to show.
     */
    public void setTopic(String topic) {
        if (!StringUtil.isEmpty(topic)) {
            String sigleValue = formMetaAttributes.getSigleValue();
            formMetaAttributes.setSigleValue("#" + topic + "# " + sigleValue);
        }
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindData(int position) {
        String formName = formMetaAttributes.getFormName();
        if (!StringUtil.isEmpty(formName)) {
            tv_attribute_name.setText(formName);
            tv_attribute_name.setVisibility(View.VISIBLE);
        } else {
            tv_attribute_name.setText("");
            tv_attribute_name.setVisibility(View.GONE);
        }
        String tipsValue = formMetaAttributes.getTipsValue();
        et_attribute_input.setHint(tipsValue);

        // The tag records which property the field belongs to now; afterTextChanged compares it
        // with the bound property before writing.
        et_attribute_input.setTag(formMetaAttributes);

        maxLength = formMetaAttributes.getMaxLength();
        String sigleValue = formMetaAttributes.getSigleValue();

        // The filter is installed before setText, so the stored text is cut to maxLength as it is
        // loaded.
        et_attribute_input.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)});
        et_attribute_input.setText(sigleValue);
        // Moves the cursor to the end of the loaded text.
        if (!StringUtil.isEmpty(sigleValue)) {
            et_attribute_input.setSelection(et_attribute_input.length());
        }

        // Listeners are recreated on each bind so the touch listener carries this row's current
        // adapter position.
        et_attribute_input.setOnTouchListener(new MyOnTouchListener(position));
        et_attribute_input.setOnFocusChangeListener(new MyOnFocusChangeListener());

        // Only the row whose position PublishActivity last recorded takes focus and becomes the
        // activity's current field. Every other row, and all rows when focusindex is -1, clear
        // focus, so a recycled view does not carry focus into another row.
        if (PublishActivity.focusindex != -1) {
            if (PublishActivity.focusindex == position) {
                et_attribute_input.requestFocus();
                PublishActivity.currentHasFocusEditText = et_attribute_input;
            } else {
                et_attribute_input.clearFocus();
            }
        } else {
            et_attribute_input.clearFocus();
        }

        // Counter shows typed/maximum: stored text of 3 characters with maxLength 200 shows 3/200,
        // and empty or null text shows 0/200.
        countTV.setText("0/" + maxLength);

        if (!StringUtil.isEmpty(sigleValue)) {
            countTV.setText(sigleValue.length() + "/" + maxLength);
        }

        // Touches handled by the row itself block its children from taking focus, and the field's
        // touch listener switches the parent back to FOCUS_AFTER_DESCENDANTS. Returning false lets
        // the touch go on to normal handling.
        getItemView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return false;
            }
        });
    }

    /**
     * Runs only while the field has focus, keeping the counter and the bound property in step with
     * the typed text.
     */
    private class TextChangeListener implements TextWatcher {

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.length();
            // Counter uses the full current length, so 12 characters with maxLength 200 shows
            // 12/200.
            countTV.setText(length + "/" + maxLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Object object = et_attribute_input.getTag();

            // Skips the write when the field is tagged with a property other than the one bound
            // now, so text does not land in another row's property.
            if (object != formMetaAttributes) return;

            String input = et_attribute_input.getText().toString();
            formMetaAttributes.setSigleValue(input);

            // Posted so the line count is read after the new text is laid out. Past 8 lines the
            // field grows to fit, so 11 lines sets the height to 11 lines.
            et_attribute_input.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = et_attribute_input.getLineCount();

                    if (lineCount > 8) {
                        et_attribute_input.setLines(lineCount);
                    }
                }
            });

        }
    }

    /**
     * On finger up, records the touched row as the focus row and lets the field's parent hand
     * focus to the field. While the field's text can scroll, it stops the parent from
     * intercepting, so the drag scrolls the text and not the list. Returning false leaves the
     * touch to the EditText's own handling.
     */
    private class MyOnTouchListener implements View.OnTouchListener {
        private int position;

        private MyOnTouchListener(int position) {
            this.position = position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((ViewGroup) v.getParent()).setDescendantFocusability(
                    ViewGroup.FOCUS_AFTER_DESCENDANTS);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PublishActivity.focusindex = position;
            }
            // Any exception here, such as a field whose text layout does not exist yet, is printed
            // and ignored.
            try {
                if (canVerticalScroll((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Releases the parent on finger up so later gestures can scroll the list
                    // again.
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
     * scrollRange is the laid-out text height minus the view height without compound padding. For
     * example, 600 px of text in a 300 px view with 20 px top and bottom padding gives 600 - 260 =
     * 340, and at scrollY 0 the check 0 < 339 is true. Text that fits gives a zero or negative
     * range, and at scrollY 0 the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }

        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /**
     * Attaches the shared watcher when the field gains focus and detaches it when focus is lost,
     * so unfocused fields never update the counter or the property.
     */
    private class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                LogUtils.i("multiedit", "----true----");
                et_attribute_input.addTextChangedListener(textChangeListener);
            } else {
                LogUtils.i("multiedit", "----false----");
                et_attribute_input.removeTextChangedListener(textChangeListener);
            }
        }
    }
}
