/*
 * Renders a title and a block of text that is collapsed to three lines, with a toggle to expand
 * it, when the text is longer than that. The first bind at a position shows every line and
 * registers a pre-draw listener; once the text is laid out, that listener reads the real line
 * count, collapses the text if needed and records the result in mTextStateList. Later binds at
 * that position replay the recorded state without measuring again, and the toggle's click listener
 * switches between collapsed and expanded, updating the views and the map together.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class UserLookSchoolDespItem extends BaseAdapterItem {

    private int titleRes; // 标题
    private String content; // 内容

    /**
     * Text longer than this many lines is collapsed behind the toggle; text at or under it gets no
     * toggle.
     */
    private final int MAX_LINE_COUNT = 3; // 最大行数
    /**
     * Stands for a position that has no entry yet; it is the default for every lookup, and seeing
     * it starts a measurement.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    /**
     * Maps an adapter position to one of the state values above. It is created once per item and
     * keyed by the position argument, so the recorded state lasts across rebinds for as long as
     * this item object exists.
     */
    private SparseArray<Integer> mTextStateList;

    public UserLookSchoolDespItem(int titleRes, String content) {
        this.titleRes = titleRes;
        this.content = content;
        mTextStateList = new SparseArray<Integer>();
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.layout_item_userlook_school_desp,
                                                 parent,
                                                 false);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.expand_or_collapse_tv = (TextView) convertView.findViewById(R.id.expand_or_collapse_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 标题
        holder.title_tv.setText(titleRes);

        // SparseArray.get with a default returns STATE_UNKNOW for any position that has not been
        // measured yet.
        int state = mTextStateList.get(position, STATE_UNKNOW);

        // The listener is registered before the text and maxLines are set, so the layout it sees
        // already holds this text at full height.
        if (state == STATE_UNKNOW) {
            // 控件计算后，回调该方法
            holder.content_tv.getViewTreeObserver()
                             .addOnPreDrawListener(addOnPreDrawListener(holder, position));

            // 先展开全部，计算控件后再改变
            holder.content_tv.setMaxLines(Integer.MAX_VALUE);
            if (!StringUtil.isEmpty(content)) {
                holder.content_tv.setText(content);
            } else {
                // When content is empty the not_available_text string is shown, and it is measured
                // the same way as real content.
                holder.content_tv.setText(R.string.not_available_text);
            }
        } else {
            // A known state is applied directly, with no listener registered, so the text is not
            // measured again.
            switch (state) {
                // This state means the text fits within three lines, so only the toggle needs
                // hiding.
                case STATE_NOT_OVERFLOW: // 行数没有超标
                    holder.expand_or_collapse_tv.setVisibility(View.GONE);
                    break;

                case STATE_COLLAPSED: // 收起
                    holder.content_tv.setMaxLines(MAX_LINE_COUNT);
                    holder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    holder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    break;

                case STATE_EXPANDED: // 展开
                    holder.content_tv.setMaxLines(Integer.MAX_VALUE);
                    holder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    holder.expand_or_collapse_tv.setText(R.string.collapse_text);
                    break;
            }
            if (!StringUtil.isEmpty(content)) {
                holder.content_tv.setText(content);
            } else {
                holder.content_tv.setText(R.string.not_available_text);
            }
        }

        // A new listener is set on every bind and replaces the one from the row's earlier
        // position, so a click always acts on the position just bound.
        holder.expand_or_collapse_tv.setOnClickListener(onClickListener(holder, position));

        return convertView;
    }

    private View.OnClickListener onClickListener(final ViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, not at bind time; for STATE_NOT_OVERFLOW or
                // STATE_UNKNOW neither branch runs, so the click changes nothing.
                int state = mTextStateList.get(position, STATE_UNKNOW);
                // For example, a text of five lines in the collapsed state shows three lines and
                // look_all_text; one click shows all five and collapse_text and records
                // STATE_EXPANDED, and a second click goes back.
                if (state == STATE_COLLAPSED) {
                    holder.content_tv.setMaxLines(Integer.MAX_VALUE);
                    holder.expand_or_collapse_tv.setText(R.string.collapse_text);
                    mTextStateList.put(position, STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {
                    holder.content_tv.setMaxLines(MAX_LINE_COUNT);
                    holder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    mTextStateList.put(position, STATE_COLLAPSED);
                }
            }
        };
    }


    /**
     * 获取了控件的真实行数（限制前），设置是否展示完整行数
     */
    private ViewTreeObserver.OnPreDrawListener addOnPreDrawListener(final ViewHolder holder,
                                                                    final int position) {
        // 控件计算后回调
        return new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so it runs once per registration; if it stayed, it would run
                // before every frame, and since expanded text always has more than three lines it
                // would collapse again right after a click expanded it.
                holder.content_tv.getViewTreeObserver().removeOnPreDrawListener(this);

                // For example, a text laid out in five lines is clamped to three, the toggle shows
                // look_all_text and STATE_COLLAPSED is recorded; a two-line text hides the toggle
                // and records STATE_NOT_OVERFLOW.
                if (holder.content_tv.getLineCount() > MAX_LINE_COUNT) {
                    holder.content_tv.setMaxLines(MAX_LINE_COUNT);
                    holder.expand_or_collapse_tv.setVisibility(View.VISIBLE);
                    holder.expand_or_collapse_tv.setText(R.string.look_all_text);
                    mTextStateList.put(position, STATE_COLLAPSED);
                } else {
                    holder.expand_or_collapse_tv.setVisibility(View.GONE);
                    mTextStateList.put(position, STATE_NOT_OVERFLOW);
                }

                // Returning true lets this frame go on drawing rather than cancelling it.
                return true;
            }
        };
    }

    class ViewHolder {
        TextView title_tv; //内容左侧标题
        TextView content_tv; // 内容右侧内容
        TextView expand_or_collapse_tv; // 展示更多或收起的提醒

        public ViewHolder() {}

    }
}
