/*
 * Shows each CategoryInfoMore as a titled row of three pictures: one large square two-thirds of
 * the usable width and two small squares one-third each, with a triangle marker positioned over
 * the small column. getView binds the holder, sizes the three STGVImageViews, moves the triangle
 * through its RelativeLayout params, then loads up to the first three entries of the item's image
 * list. Slots without an image get an empty URI, so the placeholder replaces any picture left from
 * a recycled row. Loads go straight through the ImageLoader singleton, with a listener that fades
 * each URI in only on its first completed load.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.dataobject.CategoryInfoMore;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CategoryMoreAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;  
    private List<CategoryInfoMore> mItem;  
    /**
     * The library's singleton, used directly by loadImage instead of going through
     * ImageLoaderUtil.
     */
    protected ImageLoader imageLoader;  
	protected DisplayImageOptions options;  
    private Context mContext;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    
    public CategoryMoreAdapter (List<CategoryInfoMore> item, Context context) {
        mLayoutInflater = LayoutInflater.from(context);  
        this.mItem = item;
        mContext = context;

        imageLoader = ImageLoader.getInstance();  
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_bg)
        .showImageForEmptyUri(R.drawable.default_image_bg)
        .showImageOnFail(R.drawable.default_image_bg).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(false)  // default 
        .build();
    }
    
	@Override
	public int getCount() {
		return mItem == null ? 0 : mItem.size();
	}

	@Override
	public CategoryInfoMore getItem(int position) {
		return mItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the view is bound; an out-of-range position throws here.
		CategoryInfoMore item = getItem(position);
		ViewHolder2 holder = null;  
        if (convertView == null) { 
        	holder = new ViewHolder2();
            convertView = mLayoutInflater.inflate(R.layout.dynamic_layout_three_item, parent, false);
            holder.one_2 = (STGVImageView)convertView.findViewById(R.id.one_img);
            holder.two_2 = (STGVImageView)convertView.findViewById(R.id.two_img);
            holder.three_2 = (STGVImageView)convertView.findViewById(R.id.three_img);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.more_action = (TextView)convertView.findViewById(R.id.more_activity);
            holder.triangle = (ImageView)convertView.findViewById(R.id.triangle);
            convertView.setTag(holder);  
        }else {  
        	holder = (ViewHolder2) convertView.getTag();  
        }
        
        // Twenty pixels are taken off the display width before it is split; a 1080 px display
        // leaves 1060.
        int width = Tools.getDisplayWidth(mContext) - 10*2;
        
        // Multiplication runs before integer division: 1060 * 2 / 3 = 706, and 1060 / 3 = 353 for
        // the small slots, so 706 + 353 = 1059, one short of 1060 through truncation.
        holder.one_2.mHeight = width * 2/3;
        holder.one_2.mWidth = width * 2/3;
        holder.two_2.mHeight = width/3;
        holder.two_2.mWidth = width/3;
        holder.three_2.mHeight = width/3;
        holder.three_2.mWidth = width/3;
        
        
        // The more link is hidden on every bind, including recycled rows.
        holder.more_action.setVisibility(View.GONE);
        
        // The cast requires the triangle's parent to be a RelativeLayout; the params are changed
        // and set back so the new margin is laid out.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.triangle.getLayoutParams();
        // With the numbers above, 706 + 353 / 3 = 706 + 117 = 823 px from the left edge.
        params.leftMargin = holder.one_2.mWidth + holder.three_2.mWidth/3;
        // Adding the same bottom-alignment rule on each bind leaves the params unchanged after the
        // first time.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		holder.triangle.setLayoutParams(params);

        List<CardListImg> listimg = item.getImglist();
        // The size test also covers a null list; each slot index is checked separately, so a list
        // of one image fills only the large slot and the other two get empty URIs.
        if(listimg != null && listimg.size() > 0) {
        	String imageUrl = listimg.get(0).getImgurl();
        	// The large slot asks for its own width and 240; the small slots pass their smaller
        	// width with the same 240.
        	imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, holder.one_2.mWidth, 240);
        	loadImage(imageUrl, holder.one_2);
        }else {
        	String thumburl = "" ;
        	loadImage(thumburl, holder.one_2);
        }
        
        // Needs at least two images to fill the second slot.
        if(listimg != null && listimg.size() > 1) {
        	String imageUrl = listimg.get(1).getImgurl();
        	imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, holder.two_2.mWidth, 240);
        	loadImage(imageUrl, holder.two_2);
        }else {
        	String thumburl = "" ;
        	loadImage(thumburl, holder.two_2);
        }
        
        // Needs at least three images; any images after the third are never shown.
        if(listimg != null && listimg.size() > 2) {
        	String imageUrl = listimg.get(2).getImgurl();
        	imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, holder.three_2.mWidth, 240);
        	loadImage(imageUrl, holder.three_2);
        }else {
        	String thumburl = "" ;
        	loadImage(thumburl, holder.three_2);
        }
        
		holder.title.setText(item.getTheme());
		
        return convertView;  
	}

	/**
	 * Static holder for the three picture slots, the triangle and the two text views of one
	 * inflated row.
	 */
	private static class ViewHolder2 {
		STGVImageView one_2,two_2,three_2;
		ImageView triangle;
		TextView more_action,title;
    }
	
	/**
	 * Calls the ImageLoader singleton directly, pairing this adapter's options with the fade-once
	 * listener.
	 */
	public void loadImage(String url,STGVImageView v){
		imageLoader.displayImage(url, v,options,animateFirstListener);
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so a URI faded in once by any instance of this adapter is never faded again for
		 * the rest of the process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only a real bitmap triggers the fade; a failed load leaves the URI unrecorded.
			if (loadedImage != null) {
				STGVImageView imageView = (STGVImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					MyFadeInBitmapDisplayer.runAlphaAnimation(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
