/*
 * Binds news items to list rows showing an image, a title and a description, and reuses recycled
 * rows through a holder stored in each row's tag. The item list and the inflater come from
 * DefaultAdapter, and the image is loaded through the shared ImageLoaderUtil instance.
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

public class NewsAdapter extends DefaultAdapter<NewsModel> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A new row is inflated against parent without attaching it, and its child views are
        // looked up once and kept in the tag; a recycled row hands the holder back instead of
        // being searched again.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = getInflater().inflate(R.layout.layout_item_news, parent, false);
            viewHold.icon = (ImageView) convertView.findViewById(R.id.imageView_news_icon);
            viewHold.title = (TextView) convertView.findViewById(R.id.textView_news_title);
            viewHold.content = (TextView) convertView.findViewById(R.id.textVew_news_content);
            viewHold.readCount = (TextView) convertView.findViewById(R.id.textView_news_read_count);
            viewHold.likeCount = (TextView) convertView.findViewById(R.id.textView_like_count);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        NewsModel newsModel = getItem(position);
        ImageLoaderUtil.getInstance().displayImage(getContext(), newsModel.getNewsImgUrl(),
                viewHold.icon);
        viewHold.title.setText(newsModel.getNewsTitle());
        viewHold.content.setText(newsModel.getNewsDescription());
        // Read and like counts are hidden on every bind, with INVISIBLE so they still take their
        // space in the layout.
        viewHold.readCount.setVisibility(View.INVISIBLE);
        viewHold.likeCount.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Holds one row's child views so rebinding skips findViewById.
     */
    class ViewHold {
        ImageView icon;
        TextView title;
        TextView content;
        TextView readCount;
        TextView likeCount;
    }

}
