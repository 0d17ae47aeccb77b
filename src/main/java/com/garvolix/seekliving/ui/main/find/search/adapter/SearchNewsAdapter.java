/*
 * Binds news items to search result rows with an image, title and description, and reuses recycled
 * rows through a holder kept in the row's tag. It shares its row layout with the topic search
 * adapters.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

public class SearchNewsAdapter extends DefaultAdapter<NewsModel> {

    public SearchNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // Child views are looked up only when a row is first inflated; a recycled row supplies
        // them from its tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = getInflater().inflate(R.layout.layout_item_find_search_result_news, parent, false);
            viewHold.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
            viewHold.title = (TextView) convertView.findViewById(R.id.textView_title);
            viewHold.content = (TextView) convertView.findViewById(R.id.textView_detail);
            viewHold.readNum = (TextView) convertView.findViewById(R.id.textView_read_num);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        NewsModel newsModel = getItem(position);
        viewHold.title.setText(newsModel.getNewsTitle());
        viewHold.content.setText(newsModel.getNewsDescription());
        // The read-count view is made INVISIBLE on every bind, so it keeps its space and the rest
        // of the row's layout is unchanged.
        viewHold.readNum.setVisibility(View.INVISIBLE);
        ImageLoaderUtil.getInstance().displayImage(getContext(), newsModel.getNewsImgUrl(),
                viewHold.icon);
        return convertView;
    }

    /**
     * Holds one row's child views so rebinding skips findViewById.
     */
    class ViewHold {
        ImageView icon;
        TextView title;
        TextView content;
        TextView readNum;
    }

}
