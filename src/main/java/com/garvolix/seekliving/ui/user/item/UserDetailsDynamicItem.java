/*
 * Shows a profile's recent posts as a horizontal strip of square thumbnails. The list field has
 * three states. null shows a progress bar, a non-empty list fills the strip, and an empty list
 * shows a message chosen by type. setHomeAttentions swaps the list, and the next getView shows it.
 * Taps on the title area and on each thumbnail go to an optional listener, which is checked for
 * null at click time, so it can be set after the views exist.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsDynamicItem extends BaseAdapterItem {

    /**
     * null means the posts are not loaded yet, which is distinct from an empty list.
     */
    private ArrayList<HomeAttention> homeAttentions;
    /**
     * Read only when the list is empty, where "me" selects the own-profile message and any other
     * value selects the other-user message.
     */
    private String type;

    public UserDetailsDynamicItem(ArrayList<HomeAttention> homeAttentions, String type) {
        this.homeAttentions = homeAttentions;
        this.type = type;
    }

    public void setHomeAttentions(ArrayList<HomeAttention> homeAttentions) {
        this.homeAttentions = homeAttentions;
    }

    private OnActionUserDetailsDynamicListener onActionUserDetailsDynamicListener;

    public void setOnActionUserDetailsDynamicListener(
            OnActionUserDetailsDynamicListener onActionUserDetailsDynamicListener) {
        this.onActionUserDetailsDynamicListener = onActionUserDetailsDynamicListener;
    }

    @Override
    public View getView(final Context context, int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userdetails_dynamic, parent, false);
            mHolder = new ViewHolder();
            mHolder.dynamic_title_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_title_ll);
            mHolder.dyanmic_empty_tv = (TextView) convertView.findViewById(R.id.dyanmic_empty_tv);
            mHolder.dynamic_progress_pb = (ProgressBar) convertView.findViewById(R.id.dynamic_progress_pb);
            mHolder.dynamic_content_hsv = (HorizontalScrollView) convertView.findViewById(R.id.dynamic_content_hsv);
            mHolder.dynamic_content_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_content_ll);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        if (homeAttentions == null) {
            mHolder.dyanmic_empty_tv.setVisibility(View.GONE);
            mHolder.dynamic_progress_pb.setVisibility(View.VISIBLE);
            mHolder.dynamic_content_hsv.setVisibility(View.GONE);
        } else if (homeAttentions.size() > 0) {
            mHolder.dyanmic_empty_tv.setVisibility(View.GONE);
            mHolder.dynamic_progress_pb.setVisibility(View.GONE);
            mHolder.dynamic_content_hsv.setVisibility(View.VISIBLE);

            // The strip is emptied before thumbnails are re-added, so repeated getView calls on a
            // reused view do not duplicate them.
            mHolder.dynamic_content_ll.removeAllViews();
            for (int i = 0; i < homeAttentions.size(); i++) {
                final HomeAttention homeAttention = homeAttentions.get(i);
                View dynamicItem = getDynamicItem(context, mHolder.dynamic_content_ll, homeAttention);

                mHolder.dynamic_content_ll.addView(dynamicItem);
            }
        } else {
            mHolder.dyanmic_empty_tv.setVisibility(View.VISIBLE);
            if (type.equals("me")) {
                mHolder.dyanmic_empty_tv.setText(R.string.profile_dyanmic_empty);
            } else {
                mHolder.dyanmic_empty_tv.setText(R.string.profile_ta_dyanmic_empty);
            }
            mHolder.dynamic_progress_pb.setVisibility(View.GONE);
            mHolder.dynamic_content_hsv.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every call, and onClickDynamicMore is reported whatever
        // state the strip is in.
        mHolder.dynamic_title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionUserDetailsDynamicListener != null) {
                    onActionUserDetailsDynamicListener.onClickDynamicMore();
                }
            }
        });
        return convertView;
    }
    /**
     * Inflates one square thumbnail cell for a post and wires its click to onItemClick.
     */
    private View getDynamicItem(Context context, ViewGroup rootView, final HomeAttention homeAttention) {
        int displayWidth = Tools.getDisplayWidth(context);
        // four square thumbnails per row
        int itemWidth = (displayWidth - Tools.dip2px(context, 30)) / 4;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // 图片
        View rowView = mInflater.inflate(R.layout.layout_item_image,
                rootView, false);
        ViewGroup.LayoutParams params = rowView .getLayoutParams();
        // For example, on a 1080px-wide screen where 30dp is 90px, itemWidth is (1080 − 90) / 4 =
        // 247 after integer division.
        params.width = itemWidth;
        params.height = itemWidth;
        rowView .setLayoutParams(params);
        // The 5dp left padding spaces the cells apart, and the image size below is reduced by the
        // same amount. With the numbers above and px5 = 15, that gives 232.
        int px5 = Tools.dip2px(context, 5);
        rowView .setPadding(px5, 0, 0, 0);
        STGVImageView dynamic_iv = (STGVImageView) rowView
                .findViewById(R.id.image_iv);
        dynamic_iv.mWidth = dynamic_iv.mHeight = itemWidth - px5;
        List<Picmlist> picmlistObjects = homeAttention.getPicmlist();// 图片集合
        // The first URL ending in png, jpg, jpeg, bmp or gif is chosen. endsWith is
        // case-sensitive, so an upper-case extension is skipped. With a null or empty list no
        // image is set at all.
        if (null != picmlistObjects && picmlistObjects.size() > 0) {
            String picUrl = "";
            for (int i = 0; i < picmlistObjects.size(); i++) {
                Picmlist picmlistObject = picmlistObjects.get(i);
                String imgurl = picmlistObject.getImgurl();
                if (!StringUtil.isEmpty(imgurl)
                        && (imgurl.endsWith("png") || imgurl.endsWith("jpg")
                        || imgurl.endsWith("jpeg") || imgurl.endsWith("bmp") || imgurl
                        .endsWith("gif"))) {
                    picUrl = imgurl;
                    break;
                }
            }
            // When no URL matched, picUrl stays "", so this branch and the "/upload/" placeholder
            // paths all fall back to the default image.
            if (!StringUtil.isEmpty(picUrl) && !picUrl.equals("/upload/null") && !picUrl.equals("/upload/")) {
                // Requests the image resized to the cell width and 240.
                String qiniuImageSizeUrl = ImageLoaderUtil.getInstance()
                        .getQiniuImageSizeUrl(picUrl, itemWidth, 240);
                ImageLoaderUtil.getInstance().displayImage(context,
                        qiniuImageSizeUrl, dynamic_iv,
                        ImageLoaderUtil.getInstance().getOptions());
            } else {
                dynamic_iv.setImageResource(R.drawable.default_image_bg);
            }
        }
        // homeAttention is final and captured per cell, so each thumbnail reports its own post.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onActionUserDetailsDynamicListener != null) {
                    onActionUserDetailsDynamicListener.onItemClick(homeAttention);
                }
            }
        });
        return rowView;
    }

    class ViewHolder {

        LinearLayout dynamic_title_ll;
        TextView dyanmic_empty_tv;
        ProgressBar dynamic_progress_pb;
        HorizontalScrollView dynamic_content_hsv;
        LinearLayout dynamic_content_ll;
    }

    /**
     * Callbacks for a thumbnail tap and for the title area tap.
     */
    public interface OnActionUserDetailsDynamicListener  {
        void onItemClick(HomeAttention homeAttention);

        void onClickDynamicMore();
    }
}
