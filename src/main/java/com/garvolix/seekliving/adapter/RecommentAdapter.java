/*
 * Shows a row of round avatars for Recommendlist entries, each sized from the screen width and
 * loaded as a 50 dp resized image with the header options.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Recommendlist;
import com.garvolix.seekliving.util.image.CircularImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class RecommentAdapter extends BaseAdapter {

	private List<Recommendlist> mData;
	private int mResource;
	private Context mContext;
	protected ImageLoader imageLoader;

	public RecommentAdapter(Context context, List<Recommendlist> date,
			int resource) {
		mData = date;
		mResource = resource;
		mContext = context;
		imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// mData must hold this position; getCount reads its size with no null check, so the
		// constructor needs a non-null list.
		Recommendlist helperBean = mData.get(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, mResource, null);
			holder.user_img = (CircularImage) convertView
					.findViewById(R.id.user_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Six avatars share the display width left after 94 dp are taken off; if that margin comes
		// to 282 pixels, a 1080-pixel screen gives (1080 - 282) / 6 = 133 pixels per side.
		int userwidth = (Tools.getDisplayWidth(mContext) - (Tools.dip2px(
				mContext, 94))) / 6;
		// The avatar's existing layout params are changed in place to make it square.
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.user_img
				.getLayoutParams();
		ll.width = userwidth;
		ll.height = userwidth;

		String headimg = helperBean.getHeadimg();
		String imageurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
				headimg, Tools.dip2px(mContext, 50));
		imageLoader.displayImage(imageurl, holder.user_img,
				ImageLoaderUtil.getInstance().getHeaderOptions());
		return convertView;
	}

	class Holder {
		CircularImage user_img;
	}

}
