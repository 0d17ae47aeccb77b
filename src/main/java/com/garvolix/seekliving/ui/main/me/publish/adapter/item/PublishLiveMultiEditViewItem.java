/*
 * A multi-line text row capped at num characters, with a counter that shows how many characters
 * are typed against the cap. Its watcher copies each change into the bound model's content.
 * afterTextChanged then trims any excess and rewrites the counter from the box's length.
 * onRefreshView only sets the title, and resets the counter to 0 when the box is empty.
 */
package com.garvolix.seekliving.ui.main.me.publish.adapter.item;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.PublishLiveAdapter;
import com.garvolix.seekliving.utils.StringUtils;

public class PublishLiveMultiEditViewItem extends DefaultViewItem<PublishLiveAdapter.PublishLiveModel> {

    private TextView titleTV;
    private EditText contentET;
    private TextView tv_num;
    /**
     * The character cap, used both for trimming and as the second number in the counter.
     */
    private int num = 200;

    public PublishLiveMultiEditViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_publish_edit;
    }

    @Override
    public void onInitLayout(View convertView) {

        tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        // The counter string takes the current count and the cap, here 0 and 200.
        tv_num.setText(getContext().getString(R.string.team_manager_explain_num_text, "0",String.valueOf(num)));
        this.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        this.contentET = (EditText) convertView.findViewById(R.id.et_content);

        // The watcher writes the text, cut back to num, into the model's content, which publish
        // reads.
        contentET.addTextChangedListener(new TextWatcher() {

            //记录光标位置
            private int selectionStart;
            private int selectionEnd;
            // The last text seen in onTextChanged; afterTextChanged compares its length with num.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                System.out.println("s=" + s);
                if (getModel() != null) {
                    getModel().setContent(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num - s.length();
                tv_num.setText("" + number);
                selectionStart = contentET.getSelectionStart();
                selectionEnd = contentET.getSelectionEnd();
                // Past num, the excess characters before the cursor are removed in one pass, so a
                // keystroke past the limit is undone and a long paste is cut back to num.
                if (temp.length() > num) {
                    // With num at 200, a paste that leaves 205 characters and the cursor at 205
                    // deletes from 200 to 205, leaving exactly 200. Deleting from s re-enters this
                    // watcher, where the new length no longer exceeds num, so the nested call
                    // trims nothing more.
                    s.delete(selectionStart - (temp.length() - num),selectionEnd);

                    int tempSelection = selectionEnd;
                    contentET.setText(s);
                    // Math.min keeps the cursor inside the shortened text; in the example above,
                    // the cursor lands at 200 at most.
                    contentET.setSelection(Math.min(tempSelection, contentET.length()));
                }
                // Replaces the bare remaining count set above with the formatted count of
                // characters now in the box, or 0 when the box is empty.
                tv_num.setText(getContext().getString(R.string.team_manager_explain_num_text,
                        !StringUtils.isEmpty(contentET.getText().toString()) ? String.valueOf(contentET.length()) : "0",
                        String.valueOf(num)));
            }
        });


    }

    @Override
    public void onRefreshView(int position, PublishLiveAdapter.PublishLiveModel model) {
        super.onRefreshView(position, model);
        if (model != null) {

            if (getModel().getTitleRes() != 0) {
                titleTV.setText(getModel().getTitleRes());
            }

        }
        // Runs even when model is null; a non-empty box keeps the counter its watcher last wrote.
        if (StringUtils.isEmpty(contentET.getText().toString())) {
            tv_num.setText(getContext().getString(R.string.team_manager_explain_num_text, "0",String.valueOf(num)));
        }
    }
}
