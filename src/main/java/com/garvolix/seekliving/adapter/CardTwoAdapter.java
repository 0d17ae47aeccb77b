/*
 * Binds a list of CardDetail items into grid cells, each showing the item's first image, its name
 * and its remarks. getView reuses recycled cells through a holder stored in the view's tag, looks
 * up the item by position, asks ImageLoaderUtil for a resized URL and loads it with the display
 * options built once in the constructor. getCount treats a null list as empty, but getItem expects
 * a non-null list and an in-range position.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class CardTwoAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;  
    /**
     * Held by reference as given, so the adapter always reads the caller's current list contents.
     */
    private List<CardDetail> mUI;  
    private String mCardKey;
    private Context mContext;
    protected DisplayImageOptions options;
    
    public CardTwoAdapter (List<CardDetail> UI,
    		Context context,String cardkey) {
        mLayoutInflater = LayoutInflater.from(context);  
        this.mUI = UI;
        mCardKey = cardkey;
        mContext = context;
        // One placeholder drawable covers loading, empty URI and failure;
        // resetViewBeforeLoading(true) clears a recycled cell before the new load, and RGB_565
        // stores two bytes per pixel instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_bg)
        .showImageForEmptyUri(R.drawable.default_image_bg)
        .showImageOnFail(R.drawable.default_image_bg).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(true)
        .build();
    }
    
    
	@Override
	public int getCount() {
		// A null list yields zero cells instead of a NullPointerException.
		return mUI == null ? 0 : mUI.size();
	}

	@Override
	public CardDetail getItem(int position) {
		return mUI.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder holder = null;  
        // A fresh cell is inflated and its child views are cached in a holder once; a recycled
        // cell only has its holder read back from the tag.
        if (convertView == null) { 
        	holder = new MyGridViewHolder();
            // Passing the parent with attachToRoot false gives the layout's params without adding
            // the view, since the grid attaches it itself.
            convertView = mLayoutInflater.inflate(R.layout.two_girdview_item, parent, false);  
            holder.brand_img = (ImageView)convertView.findViewById(R.id.brand_img);
            holder.brand_name = (TextView)convertView.findViewById(R.id.brand_name);
            holder.brand_content = (TextView)convertView.findViewById(R.id.brand_content);
            convertView.setTag(holder);  
        }else {  
        	holder = (MyGridViewHolder) convertView.getTag(); 
        }
        CardDetail detail = getItem(position);
        List<CardListImg> listimg = detail.getListimg();
        // With no images an empty URI is loaded, so the ImageView shows the empty-URI placeholder
        // instead of the previous row's picture.
        if (listimg != null && listimg.size() > 0) {
        	String imageUrl = listimg.get(0).getImgurl();
        	
            // The 54 dip target goes through Tools.dip2px so the requested image size follows
            // screen density.
            int imageSize = Tools.dip2px(mContext, 54.0F);
        	imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, 
        			imageSize);
        	ImageLoaderUtil.getInstance().displayImage(mContext, imageUrl, holder.brand_img, 
            	    options);
        } else {
            ImageLoaderUtil.getInstance().displayImage(mContext, "", holder.brand_img, options);
        }
        String remarks = detail.getRemarks();
        if (remarks != null) {
        	holder.brand_content.setText(""+remarks);
        }
        String dataname = detail.getDataname();
        if (dataname != null) {
        	holder.brand_name.setText(""+dataname);
        }
        return convertView;  
	}

	/**
	 * Static so it holds no reference to the adapter; it caches the three child views so rebinding
	 * skips findViewById.
	 */
	private static class MyGridViewHolder {  
        ImageView brand_img;
        TextView brand_name,brand_content; 
    } 
}
