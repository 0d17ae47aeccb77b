/*
 * Shows one local folder's images, which the launching intent passes in, in a grid where the user
 * picks some and confirms with the header text. initView builds mImageList once from the folder
 * paths, so tapping a cell opens a full-screen gallery over every image in the folder. Confirming
 * compresses each selected image to a new JPEG in the publish cache directory and appends one
 * PublishProductItem per image to the application-wide item list. It then closes
 * PublishImageSelectActivity if that screen is open, and finishes. The camera button captures into
 * PHOTO_DIR and hands the resulting path to ImageCropActivity, and an EventBus close event also
 * finishes the screen.
 */
package com.garvolix.seekliving.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.LocalImageTwoObject;
import com.garvolix.seekliving.dataobject.PublishProductItem;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.adapter.ImageFolderTwoAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.sticker.StickerView;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * 图片选择
 */
public class PublishImageTwoSelectActivity extends BaseActivity {

	private TextView head_string_txt, head_title_txt;
	private GridView gridView;
	private ImageView break_img;
	private ImageFolderTwoAdapter adapter;
	private List<LocalImageTwoObject> folderList;
	private ImageView cart_btn;
	private LinearLayout hread_layout;
	private ImageView poto_img;
	private final static String IMAGE_FILE_LOCATION = Environment
			.getExternalStorageDirectory() + "/themeimg.jpg";
	private final static int CAMERA_WITH_DATA = 3023;// 相机拍照

	private static final String PHOTO_DIR = Environment
			.getExternalStorageDirectory() + "/DCIM/metashpere/";
	private static final int CAMERA_UPLOAD_WITH_DATA = 5023;
	/**
	 * openUploadImageCamera overwrites this with a timestamp name such as <millis>.jpg, and
	 * onActivityResult reads it back to rebuild the photo path, so both must see the same value.
	 */
	private String curPhotoName = "curphoto.jpg";
	private List<GalleryImage> mImageList = null;
	private String publishType;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_select_two_image_view);

		// Paired with the unregister in onDestroy; without this the close event never reaches
		// onEventMainThread.
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		publishType = intent.getStringExtra("publishType");
		String folderName = intent.getStringExtra("folderName");
		// If this is null, the size call in initView throws, its catch swallows the exception, and
		// no adapter or click listeners get installed.
		folderList = (List<LocalImageTwoObject>) intent
				.getSerializableExtra("folderList");

		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		head_string_txt = (TextView) findViewById(R.id.head_string_txt);
		hread_layout = (LinearLayout) findViewById(R.id.hread_layout);
		break_img = (ImageView) findViewById(R.id.break_img);
		gridView = (GridView) findViewById(R.id.imageFolder_gridView);
		poto_img = (ImageView) findViewById(R.id.poto_img);

		cart_btn.setVisibility(View.GONE);
		head_string_txt.setVisibility(View.VISIBLE);
		head_string_txt.setText(R.string.complete_text);
		head_title_txt.setText(folderName);
		break_img.setImageResource(R.drawable.icon_cancel);

		// 如果是消息发布不显示拍照
		if (publishType.equals("msgimg")) {
			poto_img.setVisibility(View.GONE);
		}

		initView();
	}

	@Override
	public void openbreak(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册EventBus
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Wires the grid, the camera button and the confirm text; everything sits in one try, so an
	 * exception part way leaves the later listeners unset.
	 */
	public void initView() {
		try {
			// Built in the same order as folderList, so a grid position maps directly onto a
			// gallery index.
			mImageList = new ArrayList<GalleryImage>();
			for (int i = 0; i < folderList.size(); i++) {
				LocalImageTwoObject object = folderList.get(i);
				GalleryImage galleryImage = new GalleryImage();
				galleryImage.setUrl(object.getPath());
				mImageList.add(galleryImage);
			}

			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			adapter = new ImageFolderTwoAdapter(folderList, this);
			// Passes the selection limit to the adapter from the imageNum extra, defaulting to 9
			// when the extra is absent.
			adapter.setImageNum(getIntent().getIntExtra("imageNum", 9));
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LocalImageTwoObject dto = folderList.get(position);
					String pathStr = dto.getPath();
					Intent intent = new Intent(PublishImageTwoSelectActivity.this,
							ProductImageGalleryActivity.class);
					// The gallery receives a 1-based index: tapping the first cell, position 0,
					// sends index 1.
					intent.putExtra("index", position + 1);
					intent.putExtra("imglist",
							(Serializable) PublishImageTwoSelectActivity.this.mImageList);
					startActivity(intent);
				}
			});

			poto_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openUploadImageCamera();
				}
			});

			head_string_txt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Disabled so repeated taps cannot add the same images twice; it is
						// re-enabled only on the empty-selection path, because the other path
						// finishes the activity.
						head_string_txt.setClickable(false);
						List<LocalImageTwoObject> list = adapter.selList;
						int cszie = list.size();
						if (cszie == 0) {
							ToastUtil.show(PublishImageTwoSelectActivity.this,
									R.string.picture_select_toast);
							head_string_txt.setClickable(true);
						} else {
							// One tag list and one sticker list are created per confirm and shared
							// by every item added in this loop.
							ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();
							ArrayList<StickerView> stickerList = new ArrayList<StickerView>();

							for (int i = 0; i < cszie; i++) {
								LocalImageTwoObject dto = list.get(i);
								// The current time in milliseconds names the copy, giving files
								// like publishImagetemp_<millis>.jpg in the publish cache
								// directory.
								long count = System.currentTimeMillis();
								String path = dto.getPath();
								String cachePath = new FileUtils().getImagePublishPath();
								
								File f = new File(cachePath);
								
								File file = new File(f, "publishImagetemp_" + count + ".jpg");
								String lastPath = file.getAbsolutePath();
								saveBitmap(path, lastPath);
								PublishProductItem item = new PublishProductItem();
								item.setImg("file://" + lastPath);
								item.setTag("0");
								item.setFilterType(null);
								item.setOldimg(path);
								item.setSelectindex(0);
								item.setTagInfos(tagInfos);
								item.setStickerlist(stickerList);
								// Adding to the application-wide list is how the selection reaches
								// the rest of the publish flow once this screen is gone.
								MyApp.getApplication().getItemlist().add(item);
							}
							// Also closes the first-level picker, so the user leaves both
							// selection screens at once.
							if(FinishActivityManager.getManager().findActivity(PublishImageSelectActivity.class)){
								FinishActivityManager.getManager().finishActivity(PublishImageSelectActivity.class);
							}
							PublishImageTwoSelectActivity.this.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 压缩图片
	 * 
	 * @param picpath
	 * @param lastPath
	 * @return
	 */
	private String saveBitmap(String picpath, String lastPath) {
		// Returns lastPath when the save succeeds. It returns "" when the source path is empty,
		// the file is missing or the write fails, and only the missing-source cases show a toast.
		if (!StringUtil.isEmpty(picpath) && new File(picpath).exists()) {
			Bitmap bitmap = BitmapUtil.compressRotateBitmap(picpath);
			File file = new File(lastPath);
			boolean isSave = false;
			// Creates the cache directory before writing, since the target file's parent may not
			// exist yet.
			FileUtils.createSDDirNoDefault(file.getParentFile()
					.getAbsolutePath());
			// Re-encodes the rotated, compressed bitmap as JPEG at quality 80.
			isSave = BitmapUtil.saveBitmap2file(bitmap, file,
					Bitmap.CompressFormat.JPEG, 80);

			if (bitmap != null && bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (isSave) {
				return lastPath;
			} else {
				return "";
			}
		}
		ToastUtil.show(this, "图片不存在");
		return "";
	}

	/**
	 * 压缩图片大小
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Finds the smallest shift i that brings both sides to 1000 or less. For a 4000x3000
		// image, i=1 gives 2000x1500 and i=2 gives 1000x750, which stops the loop.
		while (true) {
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				break;
			}
			i += 1;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		// The stream is reopened just above because the bounds pass read and closed the first one.
		// The sample size is 2^i, so the 4000x3000 example decodes at a quarter scale, 1000x750.
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		return bitmap;
	}

	/**
	 * Only the tag "close" finishes the screen; other tags are ignored, and a null tag throws
	 * inside the try and is printed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
		try {
			String tag = event.getTag();
			if (tag.equals("close")) {
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openUploadImageCamera() {
		// A fresh name per capture, so each photo gets its own file in PHOTO_DIR.
		curPhotoName = System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Asks the camera app to write the full-size photo to PHOTO_DIR/curPhotoName.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(PHOTO_DIR, curPhotoName)));
		startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes, or cancelled captures, are ignored.
		if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
			// Some camera apps return null data, a null URI or no extras even after writing
			// EXTRA_OUTPUT, so those cases fall back to the expected file path.
			if (null != data) {
				if (data.getData() == null) {
					Bundle bundle = data.getExtras();
					if (null == bundle) {
						openImageEditView(PHOTO_DIR + curPhotoName);
						return;
					}
					// When the camera returns only a bitmap in the "data" extra, saveImage writes
					// it to the expected path and then opens the crop screen.
					Bitmap bitmap = (Bitmap) bundle.get("data");
					String filePath = PHOTO_DIR + curPhotoName;
					saveImage(bitmap, filePath);
				} else {
					String filePath = PHOTO_DIR + curPhotoName;
					openImageEditView(filePath);
				}
			} else {
				String filePath = PHOTO_DIR + curPhotoName;
				openImageEditView(filePath);
			}
		}
	}

	/**
	 * Overwrites any existing file at filePath with a quality-100 JPEG. The crop screen opens only
	 * if writing succeeds; otherwise the exception is printed.
	 */
	public void saveImage(Bitmap bitmap, String filePath) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(filePath, false));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			openImageEditView(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hands the path to ImageCropActivity as the "imgpath" extra without checking that the file
	 * exists.
	 */
	public void openImageEditView(String filePath) {
		try {
			Intent intent = new Intent(PublishImageTwoSelectActivity.this,
					ImageCropActivity.class);
			intent.putExtra("imgpath", filePath);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
