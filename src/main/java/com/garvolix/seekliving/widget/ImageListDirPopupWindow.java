/*
 * Popup listing image folders. Each row shows the folder name with its image count in parentheses,
 * plus its first image loaded through ImageFileLoader. The content view and adapter are built once
 * in the constructor, but a new PopupWindow is created each time it opens. showPopWindow toggles,
 * so calling it while the popup is open closes it. Tapping a row hands that folder to the select
 * listener without closing the popup; Back or an outside touch closes it.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.clip.ImageFloder;
import com.garvolix.seekliving.views.clip.download.ImageFileLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ImageListDirPopupWindow {

	private ArrayList<ImageFloder> mImageFloders;

	private View view;

	private PopupWindow mPopWindow;

	private Context context;

	private ImageListAdapter adapter;

	private PopupWindow.OnDismissListener onDismissListener;

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	/**
	 * The context is cast to Activity when showing, so it must be an Activity.
	 */
	public ImageListDirPopupWindow(Context context, ArrayList<ImageFloder> mImageFloders, OnActionImageSelectListener listener) {
		this.context = context;
		this.mImageFloders = mImageFloders;
		this.onActionImageSelectListener = listener;
		initView();
	}

	private Resources getResources() {
		return context.getResources();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.layout_image_list_dir_popup, null);
		ListView listLV = (ListView) view.findViewById(R.id.lv_list);
		adapter = new ImageListAdapter(context);
		adapter.addModels(mImageFloders);
		listLV.setAdapter(adapter);
		listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageFloder imageFloder = (ImageFloder) adapter.getItem(position);
				if (onActionImageSelectListener != null) {
					onActionImageSelectListener.imageDirSelectClick(imageFloder);
				}
			}
		});
	}

	public void showPopWindow(View parent, int gravity, int x, int y) {
		// If a popup was showing, it is closed and no new one is opened, which makes this call a
		// toggle.
		boolean isHide = hidePopWindow();
		if (!isHide) {
			int width = Tools.getWindowSize((Activity) context).widthPixels;
			// The popup spans the full window width and 70% of its height; for example, 1920 px
			// tall gives (int)(1920 * 0.7) = 1344 px.
			int height = (int) (Tools.getWindowSize((Activity) context).heightPixels * 0.7);
			initPopWindow(view, width, height);
			// A gravity of -1 drops the popup below the anchor, with x and y as offsets. Any other
			// value places it in the anchor's window at that gravity.
			if (-1 == gravity) {
				mPopWindow.showAsDropDown(parent, x, y);
			} else {
				mPopWindow.showAtLocation(parent, gravity, x, y);
			}
		}
	}

	public boolean hidePopWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			// Clearing the field lets the next show build a fresh popup. A popup closed by an
			// outside touch keeps the field, but isShowing is then false, so the toggle still
			// opens a new one.
			mPopWindow = null;
			return true;
		} else {
			return false;
		}
	}

	private void initPopWindow(View view, int width, int height) {
		// The final true makes the popup focusable, so its content can receive the Back key
		// handled below.
		mPopWindow = new PopupWindow(view, width, height, true);
		mPopWindow.setAnimationStyle(R.style.JobShowPopAnimationFade);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_fragment_bg));
		// The content view must be focusable for its OnKeyListener to receive key events.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// The listener is read when each popup is created, so setOnDismissListener affects only
		// popups shown afterwards.
		if (onDismissListener != null) {
			mPopWindow.setOnDismissListener(onDismissListener);
		}
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back is consumed only when a showing popup was actually closed; otherwise it
					// passes on.
					result = hidePopWindow();
				}
				return result;
			}
		});
	}

	private OnActionImageSelectListener onActionImageSelectListener;

	public interface OnActionImageSelectListener {
		void imageDirSelectClick(ImageFloder floder);
	}

	public class ImageListAdapter extends DefaultAdapter<ImageFloder> {

		public ImageListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// View-holder reuse: inflation and view lookups happen once per row view, and recycled
			// views reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.layout_image_list_dir_popup_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
				viewHolder.dir_tv = (TextView) convertView.findViewById(R.id.dir_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageFloder imageFloder = (ImageFloder) getItem(position);
			// For example, a folder named Camera with 12 images shows "Camera(12)".
			viewHolder.dir_tv.setText(imageFloder.getName() + "(" + imageFloder.getCount() + ")");
			// The image is requested each time a row is bound, including reused rows, so the
			// ImageView is pointed at the current folder's first image.
			ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(
					imageFloder.getFirstImagePath(), viewHolder.image_iv);
			return convertView;
		}

		class ViewHolder {
			ImageView image_iv;

			TextView dir_tv;

		}
	}
}
