/*
 * Binds an editable text row of the team form. Refresh sets the title, the hint, a length limit
 * taken from contentNum, and the stored content, while a text watcher copies every edit back into
 * the model's content. A contentNum of 0 means no limit; a nonzero value is enforced both by an
 * InputFilter and by the watcher trimming any text that still goes past it.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.create;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamEditViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private TextView titleTV;

    private EditText contentET;

    public TeamEditViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_edit;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        contentET = (EditText) view.findViewById(R.id.et_content);
        contentET.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text after the change for the length check in afterTextChanged.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while no model is bound are not stored.
                if (getModel() != null) {
                    int num = getModel().getContentNum();
                    if (num != 0) {
                        selectionStart = contentET.getSelectionStart();
                        selectionEnd = contentET.getSelectionEnd();
                        // Removes the range that ends at the cursor and starts one character
                        // before it. With a limit of 10, typing an 11th character at the end gives
                        // start 11, deletes index 10 and puts the cursor back at 10. setText then
                        // runs this watcher again, which now finds the text within the limit and
                        // just stores it.
                        if (temp.length() > num) {
                            s.delete(selectionStart - 1, selectionEnd);
                            int tempSelection = selectionStart - 1;
                            contentET.setText(s);
                            contentET.setSelection(tempSelection);
                            getModel().setContent(s.toString());
                        }
                    }
                    getModel().setContent(s.toString());
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // A zero resource id leaves the title or hint as it was, so a recycled row can show an
            // earlier row's value.
            if (model.getTitleRes() != 0) {
                titleTV.setText(model.getTitleRes());
            }
            if (model.getHintRes() != 0) {
                contentET.setHint(model.getHintRes());
            }

            int num = model.getContentNum();
            if (num != 0) {
                // 2.1设置对应字数限制
                contentET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(num) });
            } else {
                // An empty filter array drops any limit that a recycled view kept from an earlier
                // row.
                contentET.setFilters(new InputFilter[0]);
            }
            // Always set the text, so a recycled EditText does not keep the previous row's text,
            // and only after the filters, so the previous row's limit does not cut it.
            contentET.setText(model.getContent());
        }
    }
}
