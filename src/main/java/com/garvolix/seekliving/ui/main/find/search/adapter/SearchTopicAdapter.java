/*
 * Binds topics to search result rows showing the title wrapped in '#', the description, a read
 * label with the topic's user count and the topic image, and reuses recycled rows through a holder
 * in the tag. Unlike SearchAllTopicAdapter it shows every item and loads the topic image rather
 * than the user image.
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

public class SearchTopicAdapter extends DefaultAdapter<TopicModel> {

    public SearchTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // Child views are found once per inflated row and cached in its tag.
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
        viewHold.title.setText("#" + topicModel.getTopicTitle() + "#");
        viewHold.content.setText(topicModel.getTopicDescription());
        // The count is appended to a fixed label, so a count of 12 gives the label followed by 12;
        // the view's visibility is left as the layout sets it.
        viewHold.readNum.setText("阅读：" + topicModel.getTopicUserCount());
        ImageLoaderUtil.getInstance().displayImage(getContext(), topicModel.getTopicImageUrl(),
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
