/*
 * Binds news items to text-only search result rows showing each item's title and description, and
 * reuses recycled rows through a holder kept in the row's tag.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class SearchAllNewsAdapter extends DefaultAdapter<NewsModel> {

    public SearchAllNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // Only a newly inflated row is searched for its two text views; a recycled row already
        // carries its holder.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = getInflater().inflate(
                    R.layout.layout_item_find_search_result_all_news, parent, false);
            viewHold.title = (TextView) convertView.findViewById(R.id.textView_title);
            viewHold.content = (TextView) convertView.findViewById(R.id.textView_detail);
            convertView.setTag(viewHold);

        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        NewsModel model = getItem(position);
        // Both texts are set on every bind, which overwrites whatever a recycled row showed
        // before.
        viewHold.title.setText(model.getNewsTitle());
        viewHold.content.setText(model.getNewsDescription());

        return convertView;
    }

    class ViewHold {
        TextView title;
        TextView content;
    }

}
