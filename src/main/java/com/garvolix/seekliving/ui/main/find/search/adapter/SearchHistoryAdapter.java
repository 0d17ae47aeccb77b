/*
 * Filters a caller-owned list of search keywords by substring and shows the matches as deletable
 * rows. filterWithString rebuilds the shown list from histories and refreshes the view. Deleting a
 * row removes the keyword from histories, reruns the same filter, then notifies the listener.
 * Nothing is shown until filterWithString is first called, because shown starts empty.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history under the search bar: shows the stored keywords that contain the text typed
 * so far. The delete button of a row removes that keyword from the history list itself and tells
 * the OnActionListener, which saves the list.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    public interface OnActionListener {
        void onClickHistory();
    }

    private final Context context;
    private final List<String> histories;
    /**
     * The matching keywords, and the only list the BaseAdapter methods read. If histories changes
     * outside this class, it stays out of date until filterWithString runs again.
     */
    private final List<String> shown = new ArrayList<String>();
    /**
     * The last filter applied, kept so a deletion can refilter with the same text.
     */
    private String filter = "";
    private OnActionListener onActionListener;

    /**
     * @param type kind of search the history belongs to (1 = masters); every kind looks the same
     * @param histories the history list, owned and saved by the caller; this adapter edits it
     */
    public SearchHistoryAdapter(Context context, int type, List<String> histories) {
        this.context = context;
        // A null list becomes a private empty list, so later deletions change nothing the caller
        // holds.
        this.histories = histories != null ? histories : new ArrayList<String>();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /** Shows the keywords containing text (all of them for an empty text). */
    public void filterWithString(String text) {
        filter = text == null ? "" : text.trim();
        shown.clear();
        for (String history : histories) {
            // A case-sensitive substring match, and an empty filter matches every non-null entry.
            // For example, histories [java, android] with filter "and" shows only android.
            if (history != null && history.contains(filter)) {
                shown.add(history);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_item_search_history, null);
        }
        // The click listener is replaced on every bind, so a recycled row deletes the keyword it
        // shows now rather than the one it first showed.
        final String keyword = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(keyword);
        convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops only the first equal entry, so one copy of a
                // duplicated keyword stays in the history.
                histories.remove(keyword);
                filterWithString(filter);
                if (onActionListener != null) {
                    onActionListener.onClickHistory();
                }
            }
        });
        return convertView;
    }
}
