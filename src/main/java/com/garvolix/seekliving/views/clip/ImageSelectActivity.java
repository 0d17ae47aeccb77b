/*
 * Queries MediaStore for image file paths on a background thread, then copies them into mPaths on
 * the UI thread. An adapter shows them in a grid, loading each cell with Glide. A tap opens
 * ClipPictureActivity for that path and passes on the "header" flag this screen received. Only a
 * RESULT_CLIPPED answer closes this screen, which forwards the same code.
 */
package com.garvolix.seekliving.views.clip;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Album screen: a grid of the device's pictures, newest first. The picked picture goes to
 * {@link ClipPictureActivity}; when it comes back cropped, this screen finishes with the same
 * result code, the picture waiting in {@link ClipImageCache}.
 */
public class ImageSelectActivity extends BaseActivity {

	/**
	 * Lets onActivityResult recognise the crop screen's answer.
	 */
	private static final int REQUEST_CLIP = 1;

	/**
	 * Changed only on the UI thread: the worker fills its own list and the copy happens in
	 * runOnUiThread, so the adapter never sees a half-filled list.
	 */
	private final List<String> mPaths = new ArrayList<String>();
	private ImageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_select);
		GridView grid = (GridView) findViewById(R.id.gv_images);
		mAdapter = new ImageAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ImageSelectActivity.this, ClipPictureActivity.class);
				intent.putExtra("imageCamrea", mPaths.get(position));
				// Passed on so the crop screen knows whether to square the result.
				intent.putExtra("header", getIntent().getBooleanExtra("header", false));
				intent.putExtra("type", ClipPictureActivity.Type.Camara.name());
				startActivityForResult(intent, REQUEST_CLIP);
			}
		});
		loadImages();
	}

	private void loadImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> paths = new ArrayList<String>();
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{MediaStore.Images.Media.DATA}, null, null,
							MediaStore.Images.Media.DATE_MODIFIED + " DESC");
					while (cursor != null && cursor.moveToNext()) {
						String path = cursor.getString(0);
						// Rows whose file is gone from disk are dropped, so every cell has an
						// existing path.
						if (path != null && new File(path).exists()) paths.add(path);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) cursor.close();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPaths.clear();
						mPaths.addAll(paths);
						mAdapter.notifyDataSetChanged();
						findViewById(R.id.tv_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
					}
				});
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other answer, such as a cancelled crop, keeps the grid open for another pick.
		if (requestCode == REQUEST_CLIP && resultCode == ClipPictureActivity.RESULT_CLIPPED) {
			setResult(ClipPictureActivity.RESULT_CLIPPED);
			finish();
		}
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(ImageSelectActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// A third of the grid width as the row height gives square cells when the grid
				// shows three columns. Before the grid has a width, the cell wraps its content
				// instead.
				int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			}
			// Requested on every bind, including reused views, so a recycled cell switches to its
			// new path.
			Glide.with(ImageSelectActivity.this).load(new File(mPaths.get(position))).into(imageView);
			return imageView;
		}
	}
}
