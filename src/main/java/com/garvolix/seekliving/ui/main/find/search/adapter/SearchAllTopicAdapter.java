/*
 * Binds topics to search result rows but exposes at most the first two. Each row shows the title
 * wrapped in '#', the description and the topic user's image, with the read-count view removed;
 * recycled rows are reused through a holder in the tag.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TopicModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

public class SearchAllTopicAdapter extends DefaultAdapter<TopicModel> {

    public SearchAllTopicAdapter(Context context) {
        super(context);
    }
    
    @Override
    public int getCount() {
        // Caps the count at two: 5 items report 2, 1 item reports 1 and none reports 0, so only
        // positions 0 and 1 are ever bound.
        if (super.getCount() <= 2) {
            return super.getCount();
        }
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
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

        TopicModel topicModel = getItem(position);
        // A title "Travel" is shown as "#Travel#".
        viewHold.title.setText("#" + topicModel.getTopicTitle() + "#");
        viewHold.content.setText(topicModel.getTopicDescription());
        // GONE removes the read-count view from the layout entirely, unlike INVISIBLE, which keeps
        // its space.
        viewHold.readNum.setVisibility(View.GONE);
        ImageLoaderUtil.getInstance().displayImage(getContext(), topicModel.getTopicUserImgUrl(),
                viewHold.icon);
        return convertView;
    }

    class ViewHold {
        ImageView icon;
        TextView title;
        TextView content;
        TextView readNum;
    }

}
