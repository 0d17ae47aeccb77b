/*
 * Drives one picking session: onCreate resets the shared ImagePicker selection, seeds it from
 * EXTRA_IMAGES, builds the grid and, once storage permission is granted, loads pictures on a
 * background thread into mImages. A cell tap either starts the camera, toggles a tick, or in
 * single mode goes through pickSingle to the crop screen, which replaces the grid inside the same
 * activity. A non-null mCropView is what tells the back key that the crop screen is showing. Every
 * way out with pictures goes through returnSelection, which copies the shared selection into the
 * result Intent.
 */
package com.garvolix.seekliving.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.SquareImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's pictures (newest first) to pick from, with an optional camera cell. In
 * multi mode pictures are ticked up to the select limit and returned with "完成"; in single mode
 * a tap returns the picture, after cropping it when cropping is on. The result is
 * {@link ImagePicker#RESULT_CODE_ITEMS} with the list under {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class ImageGridActivity extends ImageBaseActivity {
	/**
	 * Request codes for the two permission dialogs, told apart in onRequestPermissionsResult.
	 */
	private static final int REQUEST_PERMISSION_STORAGE = 0x01;
	private static final int REQUEST_PERMISSION_CAMERA = 0x02;

	private ImagePicker imagePicker;
	/**
	 * Pictures shown in the grid, newest first; loadImages replaces its contents only on the UI
	 * thread, and a photo that could not be selected may be inserted at index 0.
	 */
	private final ArrayList<ImageItem> mImages = new ArrayList<>();
	private GridAdapter mAdapter;
	private Button mBtnOk;
	/**
	 * Cleared by both ways back from the crop screen before the grid is rebuilt, so it stays in
	 * step with which layout is showing.
	 */
	private CropImageView mCropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePicker = ImagePicker.getInstance();
		// The shared selection is cleared and seeded only on a fresh start; when the activity is
		// recreated, whatever the singleton still holds is kept.
		if (savedInstanceState == null) {
			imagePicker.clearSelectedImages();
			Object pre = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGES);
			// Pre-selection happens only in multi mode and goes through addSelectedImageItem, so
			// entries past the select limit and duplicate paths are dropped.
			if (pre instanceof ArrayList && imagePicker.isMultiMode()) {
				for (Object o : (ArrayList<?>) pre) {
					if (o instanceof ImageItem) imagePicker.addSelectedImageItem((ImageItem) o, true);
				}
			}
		}
		showGrid();
		// The grid is built first so it can show the camera cell at once; pictures appear when
		// loadImages finishes, either here or after permission is granted.
		if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			loadImages();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					REQUEST_PERMISSION_STORAGE);
		}
	}

	/**
	 * Rebuilds the whole grid screen with a new adapter each time; this is how the crop screen
	 * returns to the grid.
	 */
	private void showGrid() {
		setContentView(R.layout.imagepicker_activity_grid);
		findViewById(R.id.ip_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBtnOk = (Button) findViewById(R.id.ip_btn_ok);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSelection();
			}
		});
		// Single mode returns on a tap, so the done button is shown only in multi mode.
		mBtnOk.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
		GridView grid = (GridView) findViewById(R.id.ip_gridview);
		mAdapter = new GridAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onCellClick(position);
			}
		});
		updateOkButton();
	}

	/**
	 * Example: with a limit of 9 and 3 pictures ticked the button shows 完成(3/9); with none ticked
	 * it shows 完成 and is disabled.
	 */
	private void updateOkButton() {
		int n = imagePicker.getSelectedImages().size();
		mBtnOk.setText(n > 0 ? "完成(" + n + "/" + imagePicker.getSelectLimit() + ")" : "完成");
		mBtnOk.setEnabled(n > 0);
	}

	private void onCellClick(int position) {
		if (imagePicker.isShowCamera()) {
			// Cell 0 is the camera only when showCamera is on.
			if (position == 0) {
				if (checkPermission(Manifest.permission.CAMERA)) {
					imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
				} else {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
							REQUEST_PERMISSION_CAMERA);
				}
				return;
			}
			// Turns the grid position into an index into mImages: with the camera cell shown,
			// position 5 is mImages[4].
			position--;
		}
		ImageItem item = mImages.get(position);
		if (imagePicker.isMultiMode()) {
			// Toggles the tick: a ticked picture is unticked, otherwise it is ticked.
			boolean select = !imagePicker.getSelectedImages().contains(item);
			// Only ticking can fail, when the limit is reached; the grid is then left as it was.
			if (!imagePicker.addSelectedImageItem(item, select)) {
				showToast("最多选择" + imagePicker.getSelectLimit() + "张图片");
				return;
			}
			mAdapter.notifyDataSetChanged();
			updateOkButton();
		} else {
			pickSingle(item);
		}
	}

	/**
	 * Makes the tapped picture the only selection, so returnSelection gives back exactly one item,
	 * or the crop screen starts from it.
	 */
	private void pickSingle(ImageItem item) {
		imagePicker.clearSelectedImages();
		imagePicker.addSelectedImageItem(item, true);
		if (imagePicker.isCrop()) {
			showCrop(item);
		} else {
			returnSelection();
		}
	}

	private void showCrop(ImageItem item) {
		setContentView(R.layout.imagepicker_activity_crop);
		mCropView = (CropImageView) findViewById(R.id.ip_cv_crop);
		mCropView.setFocusStyle(imagePicker.getStyle());
		mCropView.setFocusSize(imagePicker.getFocusWidth(), imagePicker.getFocusHeight());
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the picture's size, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.path, options);
		int longest = Math.max(options.outWidth, options.outHeight);
		int limit = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		// Doubles the sample size while the picture, shrunk one step further, would still be at
		// least as long as the longer screen side. Example: a 4000 px picture on a 1920 px screen
		// gives 4000/2 = 2000 >= 1920, so the size becomes 2; then 4000/4 = 1000 < 1920 stops, so
		// the picture decodes at 2000 px.
		options.inSampleSize = 1;
		while (longest / (options.inSampleSize * 2) >= limit) options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		mCropView.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
		findViewById(R.id.ip_crop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops the single selection made by pickSingle before going back to the grid.
				mCropView = null;
				imagePicker.clearSelectedImages();
				showGrid();
			}
		});
		findViewById(R.id.ip_crop_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File file = mCropView.saveBitmapToFile(imagePicker.getCropCacheFolder(ImageGridActivity.this),
						imagePicker.getOutPutX(), imagePicker.getOutPutY(), imagePicker.isSaveRectangle());
				// On a failed save the crop screen stays open and the selection is left as
				// pickSingle made it.
				if (file == null) {
					showToast("图片裁剪失败");
					return;
				}
				// The cropped file, not the original picture, becomes the only result item.
				imagePicker.clearSelectedImages();
				imagePicker.addSelectedImageItem(fileItem(file), true);
				returnSelection();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// On the crop screen the back key returns to the grid instead of closing the picker.
		if (mCropView != null) {
			mCropView = null;
			imagePicker.clearSelectedImages();
			showGrid();
		} else {
			super.onBackPressed();
		}
	}

	private void returnSelection() {
		Intent data = new Intent();
		// A copy is sent, so later changes to the shared selection do not touch the result list.
		data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
		setResult(ImagePicker.RESULT_CODE_ITEMS, data);
		finish();
	}

	/**
	 * Builds an item for a file written here (a camera photo or a crop); the type comes only from
	 * a .png extension, and width and height come from a bounds-only decode.
	 */
	private static ImageItem fileItem(File file) {
		ImageItem item = new ImageItem();
		item.path = file.getAbsolutePath();
		item.name = file.getName();
		item.size = file.length();
		item.mimeType = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
		item.addTime = System.currentTimeMillis();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.path, options);
		item.width = options.outWidth;
		item.height = options.outHeight;
		return item;
	}

	/** Reads the device's pictures from the media store off the main thread. */
	private void loadImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ImageItem> list = new ArrayList<>();
				String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
						MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
						MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
				Cursor c = null;
				try {
					c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
							MediaStore.Images.Media.DATE_ADDED + " DESC");
					// Column indices 0 to 6 below follow the projection order; a null cursor ends
					// the loop at once.
					while (c != null && c.moveToNext()) {
						String path = c.getString(0);
						// Rows whose file is gone from disk are skipped, so the grid does not list
						// missing pictures.
						if (path == null || !new File(path).exists()) continue;
						ImageItem item = new ImageItem();
						item.path = path;
						item.name = c.getString(1);
						item.size = c.getLong(2);
						item.width = c.getInt(3);
						item.height = c.getInt(4);
						item.mimeType = c.getString(5);
						item.addTime = c.getLong(6);
						list.add(item);
					}
				} catch (RuntimeException e) {
					// A query error keeps the rows read before it, and that partial list is still
					// posted to the grid.
					e.printStackTrace();
				} finally {
					if (c != null) c.close();
				}
				// mImages and the adapter are touched only on the UI thread; the null check covers
				// a grid that has not been built yet.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mImages.clear();
						mImages.addAll(list);
						if (mAdapter != null) mAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array counts as denied.
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		if (requestCode == REQUEST_PERMISSION_STORAGE) {
			if (granted) {
				loadImages();
			} else {
				showToast("权限被禁止，无法选择本地图片");
			}
		} else if (requestCode == REQUEST_PERMISSION_CAMERA) {
			if (granted) {
				imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
			} else {
				showToast("权限被禁止，无法打开相机");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a finished camera shot is handled here; other results and a cancelled camera are
		// ignored.
		if (requestCode != ImagePicker.REQUEST_CODE_TAKE || resultCode != RESULT_OK) return;
		File file = imagePicker.getTakeImageFile();
		// If no file exists at the remembered target, nothing happens.
		if (file == null || !file.exists()) return;
		// Lets the gallery and the media store see the new photo.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		ImageItem item = fileItem(file);
		if (imagePicker.isMultiMode()) {
			// If the limit is already reached, the new photo is not selected but is put at the top
			// of the grid so it can be picked later, and the picker stays open.
			if (!imagePicker.addSelectedImageItem(item, true)) {
				showToast("最多选择" + imagePicker.getSelectLimit() + "张图片");
				mImages.add(0, item);
				mAdapter.notifyDataSetChanged();
				return;
			}
			// Otherwise the photo joins the earlier ticks and the picker returns at once.
			returnSelection();
		} else {
			pickSingle(item);
		}
	}

	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One cell more than there are pictures when the camera cell is on.
			return mImages.size() + (imagePicker.isShowCamera() ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Two view types keep the camera cell's view from being recycled as a picture cell,
			// and the other way round.
			return imagePicker.isShowCamera() && position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {
				if (convertView == null) {
					SquareImageView camera = new SquareImageView(ImageGridActivity.this);
					camera.setBackgroundColor(0xff333333);
					camera.setScaleType(ImageView.ScaleType.CENTER);
					camera.setImageResource(android.R.drawable.ic_menu_camera);
					convertView = camera;
				}
				return convertView;
			}
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.imagepicker_item_grid, parent, false);
			}
			// Uses the same camera-cell offset as onCellClick.
			ImageItem item = mImages.get(position - (imagePicker.isShowCamera() ? 1 : 0));
			ImageView thumb = (ImageView) convertView.findViewById(R.id.ip_iv_thumb);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.ip_cb_check);
			View mask = convertView.findViewById(R.id.ip_mask);
			boolean selected = imagePicker.getSelectedImages().contains(item);
			check.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
			check.setChecked(selected);
			mask.setVisibility(selected ? View.VISIBLE : View.GONE);
			// Thumbnails load at a third of the screen width, for example 360 px on a 1080 px
			// screen, and never below 1.
			int size = Math.max(1, getResources().getDisplayMetrics().widthPixels / 3);
			imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, size, size);
			return convertView;
		}
	}
}
