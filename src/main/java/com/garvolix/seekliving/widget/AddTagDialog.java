/*
 * A dialog where the user types one tag that is passed to a listener once it passes checks.
 * Callers set the hint, length limit, existing labels and listener through the setters. onCreate
 * reads the hint and length once, when it builds the view. Confirm runs three checks in order: the
 * text is non-empty, it matches StringUtil.content_REGEX, and it is not already in labels. The
 * first check that fails shows a toast and leaves the dialog open.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

public class AddTagDialog extends Dialog {
    private EditText labelET;
    /**
     * Existing tags for the duplicate check; when null, no duplicate check is made.
     */
    private List<String> labels;
    /**
     * Maximum tag length in characters, applied as an input filter; the default is 5.
     */
    private int count = 5;
    private String hintContent;
    private OnAddListener onAddListener;

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Takes effect only if called before the dialog is first created, because onCreate applies it
     * once.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setHintContent(String hintContentID) {
        this.hintContent = hintContentID;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public AddTagDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_tag_layout);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initContentView() {
        labelET = (EditText) findViewById(R.id.et_label);
        if (!StringUtil.isEmpty(hintContent)) {
            labelET.setHint(hintContent);
        }
        // setFilters replaces any filters already on the field. With count 5, typed input is cut
        // off after the fifth character.
        labelET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(count) });

        findViewById(R.id.bt_cancel).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.bt_confirm).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = labelET.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show(getContext(), R.string.please_input_content);
                    return;
                }
                if (!StringUtil.isInputFromatCorrect(content, StringUtil.content_REGEX)) {
                    ToastUtil.show(getContext(), R.string.profile_tag_custom_tips);
                    return;
                }
                if (isExist()) {
                    ToastUtil.show(getContext(), R.string.select_tag_repeat);
                    return;
                }
                // The listener is optional; without one, valid input only closes the dialog.
                if (onAddListener != null) {
                    onAddListener.onAdd(content);
                }
                dismiss();
            }
        });
    }

    /**
     * Uses exact, case-sensitive equality on the untrimmed text, so "Tea" and "tea" count as
     * different tags.
     */
    private boolean isExist() {
        if (labels != null) {
            for (String label : labels) {
                if (label.equals(labelET.getText().toString())) return true;
            }
        }
        return false;
    }

    public interface OnAddListener {
        void onAdd(String label);
    }
}
