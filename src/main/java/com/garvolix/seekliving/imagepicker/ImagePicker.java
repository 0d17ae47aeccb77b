/*
 * Holds every picker option and the running selection in one process-wide instance that all picker
 * screens read and write, so a screen sets options before starting the grid and the grid fills
 * selectedImages. takePicture remembers the camera target in takeImageFile so the result handler
 * can find the photo later. A static instance is lost when the process is killed, so
 * saveInstanceState and restoreInstanceState copy all of it into a Bundle and back, using the same
 * keys.
 */
package com.garvolix.seekliving.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.loader.ImageLoader;
import com.garvolix.seekliving.imagepicker.view.CropImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings and current selection of the image picker (one shared instance). Screens set the
 * options, then start ImageGridActivity, which returns the chosen pictures under
 * EXTRA_RESULT_ITEMS with result code RESULT_CODE_ITEMS.
 */
public class ImagePicker {
	/**
	 * Request codes for startActivityForResult and the result codes the picker screens return;
	 * RESULT_CODE_BACK comes from the preview screen and RESULT_CODE_ITEMS from the grid.
	 */
	public static final int REQUEST_CODE_TAKE = 1001;
	public static final int REQUEST_CODE_CROP = 1002;
	public static final int REQUEST_CODE_PREVIEW = 1003;
	public static final int RESULT_CODE_ITEMS = 1004;
	public static final int RESULT_CODE_BACK = 1005;

	public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
	public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
	public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
	public static final String EXTRA_FROM_ITEMS = "extra_from_items";
	public static final String EXTRA_READ = "extra_read";
	/** Pictures already chosen by the caller, pre-selected in the grid. */
	public static final String EXTRA_IMAGES = "IMAGES";

	/**
	 * Created lazily by getInstance and never reset, so options set by one caller stay in force
	 * for the next caller until changed.
	 */
	private static ImagePicker sInstance;

	/**
	 * Defaults: multi select of up to 9, crop on (the grid uses it only in single mode), camera
	 * cell shown, crop output scaled to 800x800 and a 280x280 focus frame.
	 */
	private boolean multiMode = true;
	private int selectLimit = 9;
	private boolean crop = true;
	private boolean showCamera = true;
	private boolean saveRectangle = false;
	private int outPutX = 800;
	private int outPutY = 800;
	private int focusWidth = 280;
	private int focusHeight = 280;
	private ImageLoader imageLoader;
	private CropImageView.Style style = CropImageView.Style.RECTANGLE;
	private File takeImageFile;
	private ArrayList<ImageItem> selectedImages = new ArrayList<>();

	private ImagePicker() {
	}

	/**
	 * synchronized so that two threads asking at the same time cannot create two instances.
	 */
	public static synchronized ImagePicker getInstance() {
		if (sInstance == null) sInstance = new ImagePicker();
		return sInstance;
	}

	public boolean isMultiMode() {
		return multiMode;
	}

	public void setMultiMode(boolean multiMode) {
		this.multiMode = multiMode;
	}

	public int getSelectLimit() {
		return selectLimit;
	}

	public void setSelectLimit(int selectLimit) {
		this.selectLimit = selectLimit;
	}

	public boolean isCrop() {
		return crop;
	}

	public void setCrop(boolean crop) {
		this.crop = crop;
	}

	public boolean isShowCamera() {
		return showCamera;
	}

	public void setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
	}

	public boolean isSaveRectangle() {
		return saveRectangle;
	}

	public void setSaveRectangle(boolean saveRectangle) {
		this.saveRectangle = saveRectangle;
	}

	public int getOutPutX() {
		return outPutX;
	}

	public void setOutPutX(int outPutX) {
		this.outPutX = outPutX;
	}

	public int getOutPutY() {
		return outPutY;
	}

	public void setOutPutY(int outPutY) {
		this.outPutY = outPutY;
	}

	public int getFocusWidth() {
		return focusWidth;
	}

	public void setFocusWidth(int focusWidth) {
		this.focusWidth = focusWidth;
	}

	public int getFocusHeight() {
		return focusHeight;
	}

	public void setFocusHeight(int focusHeight) {
		this.focusHeight = focusHeight;
	}

	/** The loader for grid thumbnails; Glide when none was set. */
	public ImageLoader getImageLoader() {
		if (imageLoader == null) imageLoader = new GlideImageLoader();
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public CropImageView.Style getStyle() {
		return style;
	}

	public void setStyle(CropImageView.Style style) {
		this.style = style;
	}

	/**
	 * Returns the live list, not a copy; changes made through it change the selection that every
	 * screen sees.
	 */
	public ArrayList<ImageItem> getSelectedImages() {
		return selectedImages;
	}

	/** Selects or unselects one picture; returns false when the select limit is already reached. */
	public boolean addSelectedImageItem(ImageItem item, boolean select) {
		if (!select) {
			// Removal matches by ImageItem.equals, that is by path, so any item with the same path
			// is removed.
			selectedImages.remove(item);
			return true;
		}
		// A picture already in the list is not added twice, and this still counts as success.
		if (selectedImages.contains(item)) return true;
		// The limit applies only in multi mode; in single mode callers clear the list first.
		// Example: with a limit of 9 and 9 selected, selecting a tenth returns false and the list
		// stays at 9.
		if (multiMode && selectedImages.size() >= selectLimit) return false;
		selectedImages.add(item);
		return true;
	}

	public void clearSelectedImages() {
		selectedImages.clear();
	}

	public File getTakeImageFile() {
		return takeImageFile;
	}

	/** Folder for cropped pictures. */
	public File getCropCacheFolder(Context context) {
		// Lives under the app's cache directory, so the system may clear crop files when space
		// runs low.
		return new File(context.getCacheDir(), "ImagePicker/cropTemp");
	}

	/** Opens the camera; the photo is written to getTakeImageFile(). */
	public void takePicture(Activity activity, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir returns null when external storage is not available; in that case
		// internal storage is used.
		if (dir == null) dir = new File(activity.getFilesDir(), "Pictures");
		if (!dir.exists()) dir.mkdirs();
		takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takeImageFile)
				: Uri.fromFile(takeImageFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Lets the camera app write to the content URI it receives.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Keeps the settings and selection across the picker screens being recreated. */
	public void saveInstanceState(Bundle outState) {
		// All keys carry an ip_ prefix; restoreInstanceState reads the same keys, and the presence
		// of ip_multiMode marks a bundle written here.
		outState.putBoolean("ip_multiMode", multiMode);
		outState.putInt("ip_selectLimit", selectLimit);
		outState.putBoolean("ip_crop", crop);
		outState.putBoolean("ip_showCamera", showCamera);
		outState.putBoolean("ip_saveRectangle", saveRectangle);
		outState.putInt("ip_outPutX", outPutX);
		outState.putInt("ip_outPutY", outPutY);
		outState.putInt("ip_focusWidth", focusWidth);
		outState.putInt("ip_focusHeight", focusHeight);
		outState.putSerializable("ip_style", style);
		outState.putSerializable("ip_imageLoader", imageLoader);
		outState.putSerializable("ip_takeImageFile", takeImageFile);
		outState.putSerializable("ip_selected", selectedImages);
	}

	@SuppressWarnings("unchecked")
	public void restoreInstanceState(Bundle state) {
		// A bundle without ip_multiMode was not written by saveInstanceState, so the current
		// values are kept.
		if (state == null || !state.containsKey("ip_multiMode")) return;
		multiMode = state.getBoolean("ip_multiMode");
		selectLimit = state.getInt("ip_selectLimit");
		crop = state.getBoolean("ip_crop");
		showCamera = state.getBoolean("ip_showCamera");
		saveRectangle = state.getBoolean("ip_saveRectangle");
		outPutX = state.getInt("ip_outPutX");
		outPutY = state.getInt("ip_outPutY");
		focusWidth = state.getInt("ip_focusWidth");
		focusHeight = state.getInt("ip_focusHeight");
		// Each object value is taken only when it has the expected type, so a missing or null
		// entry leaves the current value in place.
		Serializable s = state.getSerializable("ip_style");
		if (s instanceof CropImageView.Style) style = (CropImageView.Style) s;
		s = state.getSerializable("ip_imageLoader");
		if (s instanceof ImageLoader) imageLoader = (ImageLoader) s;
		s = state.getSerializable("ip_takeImageFile");
		if (s instanceof File) takeImageFile = (File) s;
		s = state.getSerializable("ip_selected");
		if (s instanceof ArrayList) selectedImages = (ArrayList<ImageItem>) s;
	}
}
