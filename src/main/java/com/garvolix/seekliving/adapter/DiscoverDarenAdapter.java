/*
 * Binds a list of HomeAttention entries to user-card rows showing an avatar, a name, a follow icon
 * and, when present, the first "pic" picture of the entry. Row views are reused through a Holder
 * kept in the view tag, so each branch of getView sets all five holder views; otherwise a recycled
 * row would keep the previous entry's content. Avatar taps open UserDetailsActivity directly.
 * Follow taps go to the OnDiscoverDarenActionListener given to the constructor. Pictures load
 * through loadImage, so each picture URI fades in only the first time it loads.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * List adapter for user cards; only items whose tag is "1" or "5" get their views bound, any other
 * tag gets a cleared row.
 */
public class DiscoverDarenAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list reference; a null list makes getCount report zero, so
     * getView is then never asked for a row.
     */
    private List<HomeAttention> mItems = new ArrayList<HomeAttention>();
    private Context mContext;
    private int layout;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoaderUtil imageLoaderUtil;
    private OnDiscoverDarenActionListener onDiscoverDarenActionListener;

    public DiscoverDarenAdapter(Context context, List<HomeAttention> list, int layout,
            OnDiscoverDarenActionListener onDiscoverDarenActionListener) {
        mContext = context;
        mItems = list;
        this.layout = layout;
        imageLoaderUtil = ImageLoaderUtil.getInstance();
        this.onDiscoverDarenActionListener = onDiscoverDarenActionListener;
    }

    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // The item is read before the view is set up so the click listeners below can capture it
        // as a final local and act on the entry bound now, not on the one the row showed before.
        final HomeAttention item = mItems.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            holder.triple_container = (RelativeLayout) convertView.findViewById(R.id.triple_container);
            holder.user_img = (RoundedCornersImage) convertView.findViewById(R.id.user_img);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.product_img = (STGVImageView) convertView.findViewById(R.id.product_img);
            holder.follow = (ImageView)convertView.findViewById(R.id.follow);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String tag = item.getTag();
        // Rows with any other tag are cleared.
        if("1".equals(tag)||"5".equals(tag)){
        ArrayList<Picmlist> data = (ArrayList<Picmlist>) StringUtils.filterDynamicList(item
                .getPicmlist()).get("pic");
        // With no "pic" entries, the placeholder is shown and the container hidden, as for an
        // empty path.
        if (data != null && data.size() > 0) {
            // Requested picture size in pixels, converted from 125 dp for the current screen,
            // which getQiniuImageSizeUrl uses to ask for a resized image.
            int dipToPx = Tools.dip2px(mContext, 125);
            String imgurl= data.get(0).getImgurl();
			// Only the first picture of the list is used; a blank path or either "/upload/" form
			// falls through to the placeholder branch.
			if (!StringUtils.isEmpty(imgurl)
					&& !imgurl.equals("/upload/null")
					&& !imgurl.equals("/upload/")) {
				String qiniuImageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, dipToPx);
				loadImage(qiniuImageUrl,holder.product_img);
				
				holder.triple_container.setVisibility(View.VISIBLE);
			}else{
				holder.product_img.setImageResource(R.drawable.default_image_bg);
				holder.triple_container.setVisibility(View.GONE);
			}
        } else {
            holder.product_img.setImageResource(R.drawable.default_image_bg);
            holder.triple_container.setVisibility(View.GONE);
        }
            
            String headimg = item.getHeadimg();
            // Avatars use the same blank-path checks at 80 dp with the header options and no fade
            // listener; the default head image otherwise keeps a recycled row from showing an
            // earlier avatar.
            if (!StringUtils.isEmpty(headimg) && !headimg.equals("/upload/null")&& !headimg.equals("/upload/")) {
                String qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg,
                        Tools.dip2px(mContext, 80));
                imageLoaderUtil.displayImage(mContext,qiniuImageSizeUrl,holder.user_img,imageLoaderUtil.getHeaderOptions());
            }else{
            	holder.user_img.setImageResource(R.drawable.head_default);
            }
            
            String pfname = item.getPfname();
            holder.user_name.setText(pfname);
            // The icon follows iffollow only at bind time, and this adapter never changes iffollow
            // itself, so after a follow tap the item must be updated and the list refreshed to
            // flip the icon.
            if("true".equals(item.getIffollow())){
            	holder.follow.setImageResource(R.drawable.btn_like_p);
            	holder.follow.setTag(true);
            }else{
            	holder.follow.setImageResource(R.drawable.btn_unlike_p);
            	holder.follow.setTag(false);
            }
            
            // A fresh listener on each bind makes a recycled row open the user now shown, passing
            // its pfid and the type "ta".
            holder.user_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			    	Intent intent = new Intent(mContext,UserDetailsActivity.class);
			        Bundle bundle = new Bundle();
			        intent.putExtra("pfid", item.getPfid());
			        intent.putExtra("type","ta");
			    	intent.putExtras(bundle);
			    	mContext.startActivity(intent);
				}
			});
            
            holder.follow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only pkid and pfid are forwarded; any request or state change is left to the
					// listener.
					if(onDiscoverDarenActionListener != null){
						onDiscoverDarenActionListener.onFollowClick(item.getPkid(), item.getPfid());
					}
				}
			});
        } else {
            // Resets every holder view and removes both listeners, so a reused row that last
            // showed a bound entry keeps no picture, name or click action.
            holder.product_img.setImageResource(R.drawable.default_image_bg);
            holder.triple_container.setVisibility(View.GONE);
            holder.user_img.setImageResource(R.drawable.head_default);
            holder.user_name.setText("");
            holder.follow.setImageResource(R.drawable.btn_unlike_p);
            holder.follow.setTag(false);
            holder.user_img.setOnClickListener(null);
            holder.follow.setOnClickListener(null);
        }
        return convertView;
    }

    class Holder {
        STGVImageView product_img;
        RoundedCornersImage user_img;
        RelativeLayout triple_container;
        ImageView follow;
        TextView user_name;
    }
    
    public void loadImage(String imageurl,STGVImageView view) {
		imageLoaderUtil.displayImage(mContext,imageurl, view, imageLoaderUtil.getOptions(), animateFirstListener);
	}
    
    /**
     * Runs the fade once per URI, on the first load that yields a bitmap; later loads of the same
     * URI, in any row, appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every instance of this adapter for the life of the process
		 * and grows by one entry per distinct URI.
		 */
		final static List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				// The cast holds because loadImage, the only user of this listener, passes an
				// STGVImageView.
				STGVImageView imageView = (STGVImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					MyFadeInBitmapDisplayer
							.runAlphaAnimation(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
    
    
    public interface OnDiscoverDarenActionListener{
    	public void onFollowClick(String pkid,String pfid);
    }
}
