/*
 * Shows a user's recent posts as a horizontally scrolling strip of square thumbnails in the
 * profile list. setData stores the row entity, and onBindData picks one of three states from its
 * attention list. A null list shows a spinner. A non-empty list builds one thumbnail per item with
 * getDynamicItem. An empty list shows a message whose wording depends on whether the profile type
 * is "me". Tapping a thumbnail opens the post's detail screen through openDynamicDetail, so the
 * holder keeps the Context it was built with for both inflation and navigation.
 */
package com.garvolix.seekliving.ui.user.info.viewHolder;

import android.content.Context;
import android.content.Intent;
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
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicViewHolder extends BaseRecyclerHolder {
    private Context context;
    private LinearLayout dynamic_title_ll;
    private TextView dyanmic_empty_tv;
    private ProgressBar dynamic_progress_pb;
    private HorizontalScrollView dynamic_content_hsv;
    private LinearLayout dynamic_content_ll;

    /**
     * 用户数据实体
     */
    private UserRecyclerAdapter.UserHomeEntity userHomeEntity;


    public UserDynamicViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_userdetails_dynamic, parent, false));
        this.context = context;

        dynamic_title_ll = (LinearLayout) getItemView().findViewById(R.id.dynamic_title_ll);
        // The section title row is hidden once at construction, and this holder never shows it
        // again.
        dynamic_title_ll.setVisibility(View.GONE);
        dyanmic_empty_tv = (TextView) getItemView().findViewById(R.id.dyanmic_empty_tv);
        dynamic_progress_pb = (ProgressBar) getItemView().findViewById(R.id.dynamic_progress_pb);
        dynamic_content_hsv = (HorizontalScrollView) getItemView().findViewById(R.id.dynamic_content_hsv);
        dynamic_content_ll = (LinearLayout) getItemView().findViewById(R.id.dynamic_content_ll);
    }

    public void setData(UserRecyclerAdapter.UserHomeEntity userHomeEntity, int position) {
        this.userHomeEntity = userHomeEntity;

        onBindData(position);
    }


    @Override
    public void onBindData(int Position) {
        ArrayList<HomeAttention> homeAttentions = userHomeEntity.getHomeAttentions();
        String type = userHomeEntity.getType();

        // A null list is treated as data not yet loaded, which is distinct from an empty list that
        // was loaded and has no posts.
        if (homeAttentions == null) {
            dyanmic_empty_tv.setVisibility(View.GONE);
            dynamic_progress_pb.setVisibility(View.VISIBLE);
            dynamic_content_hsv.setVisibility(View.GONE);
        } else if (homeAttentions.size() > 0) {
            dyanmic_empty_tv.setVisibility(View.GONE);
            dynamic_progress_pb.setVisibility(View.GONE);
            dynamic_content_hsv.setVisibility(View.VISIBLE);
            // Old thumbnails are cleared first, because a recycled holder would otherwise append a
            // second copy of the strip on each rebind.
            dynamic_content_ll.removeAllViews();

            HomeAttention item;
            for (int i = 0; i < homeAttentions.size(); i++) {
                item = homeAttentions.get(i);
                dynamic_content_ll.addView(getDynamicItem(context, dynamic_content_ll, item));
            }
        } else {
            dyanmic_empty_tv.setVisibility(View.VISIBLE);
            // getType must be non-null here. "me" selects the own-profile wording, and any other
            // value selects the wording for someone else's profile.
            if (type.equals("me")) {
                dyanmic_empty_tv.setText(R.string.profile_dyanmic_empty);
            } else {
                dyanmic_empty_tv.setText(R.string.profile_ta_dyanmic_empty);
            }
            dynamic_progress_pb.setVisibility(View.GONE);
            dynamic_content_hsv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one square cell sized to a quarter of the width left after 30 dp is taken off. For
     * example, if getDisplayWidth returns 1080 and dip2px returns 90, each cell is (1080 - 90) / 4
     * = 247 px wide and high, with the remainder dropped by integer division.
     */
    private View getDynamicItem(Context context, ViewGroup parent, final HomeAttention homeAttention) {
        int dispayWidth = Tools.getDisplayWidth(context); // 屏幕宽度（像素）

        int paddingWidth = Tools.dip2px(context, 30.0F);
        int childImageWidth = (dispayWidth - paddingWidth) / 4;

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.layout_item_image, parent, false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = childImageWidth;
        layoutParams.height = childImageWidth;
        view.setLayoutParams(layoutParams);

        // The 5 dp left padding separates neighbouring cells, so the image's own size below is
        // reduced by the same amount.
        int padding = Tools.dip2px(context, 5.0F);
        view.setPadding(padding, 0, 0, 0);

        STGVImageView imageView = (STGVImageView) view.findViewById(R.id.image_iv);

        // STGVImageView's mWidth and mHeight are set directly to the cell size minus the padding.
        // For example, with a 247 px cell and 15 px of padding, both are 232.
        imageView.mWidth = childImageWidth - padding;
        imageView.mHeight = childImageWidth - padding;

        List<Picmlist> picmlist = homeAttention.getPicmlist();

        // With no pictures, nothing is loaded, and the cell keeps whatever image the inflated
        // layout gives it.
        if (picmlist != null && picmlist.size() > 0) {
            // 取第一张图片格式的地址
            String imgurl = "";
            // Picks the first URL ending in a listed image extension, so entries with other
            // suffixes are skipped. endsWith is case-sensitive, so an upper-case "JPG" does not
            // match.
            for (int i = 0; i < picmlist.size(); i++) {
                String url = picmlist.get(i).getImgurl();
                if (!StringUtil.isEmpty(url) && (url.endsWith("png") || url.endsWith("jpg")
                        || url.endsWith("jpeg") || url.endsWith("bmp") || url.endsWith("gif"))) {
                    imgurl = url;
                    break;
                }
            }
            // An empty result, or an upload path with no usable file name, falls back to the
            // default placeholder drawable.
            if (StringUtil.isEmpty(imgurl) || imgurl.equals("/upload/null") || imgurl.equals("/upload/")) {
                imageView.setImageResource(R.drawable.default_image_bg);
            } else {
                // The URL is sized from the cell width with a fixed 240 as the second size, then
                // displayed through the shared ImageLoaderUtil instance with its default options.
                String imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, childImageWidth, 240);
                ImageLoaderUtil.getInstance().displayImage(context, imageUrl, imageView,
                        ImageLoaderUtil.getInstance().getOptions());
            }
        }

        // homeAttention is final so the listener can capture it; its pkid is read only when the
        // cell is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDynamicDetail(homeAttention.getPkid());
            }
        });

        return view;
    }

    /**
     * Puts the same id under both the pubid and pkid extras and starts the activity from the
     * stored Context.
     */
    private void openDynamicDetail(String pkid) {
        Intent localIntent = new Intent(context, DynamicDetailsActivity.class);
        localIntent.putExtra("pubid", pkid);
        localIntent.putExtra("pkid", pkid);
        context.startActivity(localIntent);
    }
}
