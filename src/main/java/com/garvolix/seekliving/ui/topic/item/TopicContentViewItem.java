/*
 * Builds one list row for a recommended topic. The row shows a title, a description that collapses
 * when it is empty, and a thumbnail loaded from a sized image URL, or a default background when
 * the path is empty or a placeholder. getView follows the usual view-holder pattern: child views
 * are looked up once per inflated row, cached in the row's tag, and then rebound from the single
 * RecommendInfo held by this item. Every property is set on every call so that recycled rows never
 * keep another item's state.
 */
package com.garvolix.seekliving.ui.topic.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.RecommendInfo;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class TopicContentViewItem extends BaseAdapterItem {

    private RecommendInfo recommendInfo;


    public TopicContentViewItem(RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    @Override
    public View getView(Context context, final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row that needs inflating and a new ViewHolder. Otherwise
        // the row is recycled, and its tag already holds the holder created when it was first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_topic, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image_iv = (ImageView) convertView
                    .findViewById(R.id.image_iv);
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            viewHolder.join_content_tv = (TextView) convertView.findViewById(R.id.join_content_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置标题

        viewHolder.tv_title.setText(recommendInfo.getTitle());

        //设置描述
        String description = recommendInfo.getDecription();

        // The text and the visibility are both set on every bind, because a recycled row may have
        // been hidden or may show the previous item's description. An empty description sets the
        // content line to GONE, so it takes no space.
        viewHolder.tv_content.setText(description);
        if (!StringUtil.isEmpty(description)){
            viewHolder.tv_content.setHint(description);
            viewHolder.tv_content.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_content.setVisibility(View.GONE);
        }
        //设置参与人数
        viewHolder.join_content_tv.setVisibility(View.GONE);

        //设置图标

        String imgurl = recommendInfo.getImgurl();
        // Empty paths and the two literal paths "/upload/null" and "/upload/" count as having no
        // image. These get the default drawable, which also replaces any image left over from a
        // recycled row.
        if (!StringUtil.isEmpty(imgurl) && !imgurl.equals("/upload/null") && !imgurl.equals("/upload/")){
            // The requested image is a quarter of the display width by a fixed height of 180. For
            // example, a 1080-pixel-wide display passes 270 x 180 to getQiniuImageSizeUrl.
            int width = Tools.getDisplayWidth(context) / 4;
            String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, width, 180);
            ImageLoaderUtil.getInstance().displayImage(context, imgUrl, viewHolder.image_iv, ImageLoaderUtil.getInstance().getOptions());
        }else{
            viewHolder.image_iv.setImageResource(R.drawable.default_image_bg);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView image_iv;
        private TextView tv_title,tv_content,join_content_tv;
    }
}
