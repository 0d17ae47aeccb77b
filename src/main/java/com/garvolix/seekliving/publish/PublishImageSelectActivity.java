/*
 * Lists the device's image folders from a MediaStore query and lets the user open one or take a
 * new photo. onCreate binds the views, shows a progress dialog and calls initView. initView sets
 * the click handlers and starts getImagesFolder, which runs the query on a background thread and
 * groups images by parent directory into picFolder_map. The thread then posts a message, and the
 * handler turns each group into a LocalImageObject and sets the grid adapter. A camera photo goes
 * to a timestamped file under PHOTO_DIR, and its path is passed to ImageCropActivity. curPhotoName
 * is saved and restored with instance state.
 */
package com.garvolix.seekliving.publish;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.LocalImageObject;
import com.garvolix.seekliving.dataobject.LocalImageTwoObject;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.adapter.ImageFolderAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PublishImageSelectActivity extends BaseActivity {

	/**
	 * Request code sent by openUploadImageCamera and matched in onActivityResult.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1001;
	private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/themeimg.jpg";
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int CAMERA_UPLOAD_WITH_DATA = 5023;
	/**
	 * Directory for camera photos; the trailing slash lets PHOTO_DIR + curPhotoName form a full
	 * path.
	 */
	private static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/DCIM/metashpere/";
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static PublishImageSelectActivity instance;
	
	private GridView gridView;
	private ImageFolderAdapter adapter;
	private List<LocalImageObject> list;
	/**
	 * File name of the pending camera photo, set by openUploadImageCamera and read back in
	 * onActivityResult once the camera returns.
	 */
	private String curPhotoName = "";
	/**
	 * Read from the launching intent; "msgimg" hides the camera button, and the value is forwarded
	 * to the folder detail screen.
	 */
	private String publishType;
	private ImageView poto_img,cart_btn,break_img;
	private TextView head_title_txt,head_string_txt;
	private LinearLayout hread_layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_select_image_view);
		EventBus.getDefault().register(this);
		instance = this;
		
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
    	head_title_txt = (TextView) findViewById(R.id.head_title_txt);
    	head_string_txt = (TextView) findViewById(R.id.head_string_txt);
    	hread_layout = (LinearLayout) findViewById(R.id.hread_layout);
    	break_img = (ImageView) findViewById(R.id.break_img);
    	
		gridView= (GridView)findViewById(R.id.imageFolder_gridView);
    	poto_img = (ImageView) findViewById(R.id.poto_img);
    	
    	publishType = getIntent().getStringExtra("publishType");

    	cart_btn.setVisibility(View.GONE);
    	head_title_txt.setText(R.string.picture_select);
    	
    	break_img.setImageResource(R.drawable.icon_cancel);
    	
    	// Makes sure the photo directory exists before any capture targets it.
    	File dir = new File(PHOTO_DIR);
		if(!dir.exists()){
			dir.mkdirs();
		}
		
		if(publishType.equals("msgimg")){
			poto_img.setVisibility(View.GONE);
		}
		// The dialog stays up until the scan's message reaches getImagesFolderHandler, which
		// dismisses it on success and on failure.
		showProgressDialog();
		initView();
	} 
	@Override
	public void openbreak(View v) {
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void initView(){
		try {
			// A color of 0 is fully transparent, so tapping a cell shows no selector highlight.
			gridView.setSelector(new ColorDrawable(0));
			 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				 @Override
				 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					 try{
							 // The grid position indexes the same list handed to
							 // ImageFolderAdapter in getFileList, so each cell maps to its folder.
							 LocalImageObject localImageObject= list.get(position);
							 String folderName=localImageObject.getFolderName();
							 List<LocalImageTwoObject> folderList=localImageObject.getFolderList();
							 
							 Intent intent = new Intent(PublishImageSelectActivity.this, PublishImageTwoSelectActivity.class);
							 intent.putExtra("folderName", folderName);
							 intent.putExtra("folderList", (Serializable) folderList);
							 intent.putExtra("publishType", publishType);
							 // If the caller gave no imageNum, the folder screen receives 9.
							 intent.putExtra("imageNum", getIntent().getIntExtra("imageNum",9));
							 PublishImageSelectActivity.this.startActivity(intent);
					 }catch(Exception e){
						 e.printStackTrace();
					 }
				 }
			 });
			 
			 poto_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							openUploadImageCamera();
					}
			 });
			
			 getImagesFolder();
		}catch(Exception e){
           e.printStackTrace();
		}
	}
	
	
	
	private Cursor cursor;
	private int photoIndex;
	private int photoSize;
	private int photoAddDate;
	private int photoUpdateDate;
	private int photoTitle;
	/**
	 * Keyed by parent directory path. Each value list keeps the query's newest-first order,
	 * because rows are appended as they are read.
	 */
	private Map<String, List<LocalImageTwoObject>> picFolder_map;
	/**
	 * Runs on the main thread and only acts on what == 0. An obj of "1" means picFolder_map exists
	 * and can be turned into grid items.
	 */
	private Handler getImagesFolderHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String handlerTag = (String) msg.obj;
				if (handlerTag != null) {
					if (handlerTag.equals("1")) {
						list = new ArrayList<LocalImageObject>();
						
						for (Map.Entry<String, List<LocalImageTwoObject>> entry : picFolder_map.entrySet()) {
							String[] folder_photoName = entry.getKey().split("/");
							// The last path segment is the display name, e.g.
							// "/storage/emulated/0/DCIM/Camera" gives "Camera".
							String folderName = folder_photoName[folder_photoName.length - 1];
							List<LocalImageTwoObject> picFolder_list = entry.getValue();
							// Index 0 is always present, since a folder's list is created holding
							// its first image. Because rows are newest-first, it is the newest
							// image.
							String folderImage = picFolder_list.get(0).getPath();
							HashMap<String, String> item = new HashMap<String, String>();
							item.put("folderNum", ""+picFolder_list.size());//folderNum
							item.put("folderName", folderName);//folderName
							item.put("folderImg", folderImage);//folderImg
							try {
								// The map goes through JSON and Gson, so the keys must match
								// LocalImageObject's field names.
								JSONObject jsonObject = new JSONObject(item);
								LocalImageObject localImageObject =GsonUtils.fromJson(jsonObject.toString(), LocalImageObject.class); 
								localImageObject.setFolderList(picFolder_list);
								list.add(localImageObject);
						    } catch (Exception e) {
								e.printStackTrace();
							}
						}
						getFileList();
					}
				}
				// Dismissed after the list is built, or directly when no map was available.
				if(mypDialog!=null){
					mypDialog.dismiss();
				}
			}
		}
	};
	
	/**
	 * The MediaStore scan runs off the main thread. The results are handed to the handler only
	 * through picFolder_map and the message. If the scan throws, a message is still sent so the
	 * progress dialog is dismissed.
	 */
	private void getImagesFolder() {
		final Activity activity = this;
		 new Thread() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = 0;
					// Raw MediaStore column names; the lookups below resolve them to indexes once,
					// before the loop.
					String[] projection = { "_data", "_size", "date_added", "date_modified", "title", MediaStore.Images.Media._ID};
					cursor = activity.getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, 
							null,
							null, MediaStore.Images.Media.DATE_ADDED+" desc");
					// These lookups throw if a column is missing from the result. That exception
					// is caught below, where a message is still sent.
					photoIndex = cursor.getColumnIndexOrThrow("_data");
					photoSize = cursor.getColumnIndexOrThrow("_size");
					photoAddDate = cursor.getColumnIndexOrThrow("date_added");
					photoUpdateDate = cursor.getColumnIndexOrThrow("date_modified");
					photoTitle = cursor.getColumnIndexOrThrow("title");
					String photoPath = "";
					
					File file = new File("");
					File photoShowFile = new File("");
                    // A new map is made for each scan. Its existence is what the catch block
                    // checks to decide whether partial results are shown.
                    picFolder_map = new HashMap<String, List<LocalImageTwoObject>>();
					while (cursor.moveToNext()) {
						photoPath = cursor.getString(photoIndex);// path
						if(photoPath == null||photoPath.equals("")){
							continue;
						}
						// The suffix test is case-sensitive, so "a.JPG" is skipped while "a.jpg"
						// is kept.
						if(!(photoPath.endsWith(".jpg") || photoPath.endsWith(".png") ||photoPath.endsWith(".jpeg"))){
							continue;
						}
						// The local variable shadows the field, so the qualified field name is
						// needed to read the column index.
						String photoSize = cursor.getString(PublishImageSelectActivity.this.photoSize);//size
						String photoaddtime = getDateTimeByMillisecond(cursor.getString(photoAddDate));
						String photoUpdateTime = getDateTimeByMillisecond(cursor.getString(photoUpdateDate));
						String photoTitle = cursor.getString(PublishImageSelectActivity.this.photoTitle);
						
						file = new File(photoPath);
						photoShowFile = new File(photoPath);
						// The parent directory is the grouping key, e.g. "/sdcard/Pictures/x.png"
						// groups under "/sdcard/Pictures".
						String photoFolder_path = file.getParentFile().getPath();
						boolean has_imageFolder = picFolder_map.containsKey(photoFolder_path);// picture folder
						
						// Images with an empty or non-positive size are left out of every folder.
						if(StringUtil.isEmpty(photoSize) || Integer.valueOf(photoSize)<=0 ){
							continue;
						}
						
						// The keys must match LocalImageTwoObject's field names for Gson; "time"
						// holds the formatted modification date.
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("path", photoPath);
						item.put("title", photoTitle);
						item.put("size", photoSize);
						item.put("time", photoUpdateTime);
						JSONObject jsonObject = new JSONObject(item);
						// The first image seen for a directory starts that directory's list; later
						// ones are appended to it.
						if (!has_imageFolder) {
							LocalImageTwoObject localImageTwoObject=GsonUtils.fromJson(jsonObject.toString(), LocalImageTwoObject.class);
							List<LocalImageTwoObject> detail_list = new ArrayList<LocalImageTwoObject>();
							detail_list.add(localImageTwoObject);
							picFolder_map.put(photoFolder_path, detail_list);
						} else {
							LocalImageTwoObject localImageTwoObject=GsonUtils.fromJson(jsonObject.toString(), LocalImageTwoObject.class);
							List<LocalImageTwoObject> have_list = picFolder_map.get(photoFolder_path);
							have_list.add(localImageTwoObject);
						}
					}
					// "1" tells the handler the map is complete.
					msg.obj = "1";
					getImagesFolderHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message failMsg = new Message();
					failMsg.what = 0;
					// If the map was created before the failure, the folders gathered so far are
					// still shown.
					if (picFolder_map != null) {
						failMsg.obj = "1";
					}
					getImagesFolderHandler.sendMessage(failMsg);
				}
			}
		}.start();
	}
	/**
	 * Delivered on the main thread. A "close" tag finishes this screen, and any exception, such as
	 * a null tag, is caught here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.PublishViewColseAddClickEvent event){
		try{
			if(event.getTag().equals("close")){
				finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs list to have been built by the handler first.
	 */
	private void getFileList(){
		adapter = new ImageFolderAdapter(list, PublishImageSelectActivity.this);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Takes seconds since the epoch as a string and multiplies by 1000 for Date, e.g. "1" becomes
	 * 1000 ms. A null input returns "".
	 */
	public String getDateTimeByMillisecond(String date) {
		if(date==null){
			return "";
		}
		Date dat = new Date(Long.valueOf(date)*1000);
		String strs = "";
		SimpleDateFormat sb = null;
		sb = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		strs = sb.format(dat);
	    return strs;
	}
	public void openUploadImageCamera(){
		// A millisecond timestamp makes each capture name distinct, e.g. "1234567890123.jpg".
		curPhotoName = System.currentTimeMillis() + ".jpg";
		try{				
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    // Asks the camera app to write the full image to PHOTO_DIR + curPhotoName.
		    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(PHOTO_DIR, curPhotoName)));
			FileUtils.createSDDirNoDefault(PHOTO_DIR);
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
		}catch(Exception e){
			// If building or launching the camera intent throws, a toast is shown and the system
			// app-management settings screen is opened.
			Toast.makeText(PublishImageSelectActivity.this, "请打开手机中该软件的调用系统相机的权限", Toast.LENGTH_SHORT).show();
			Intent localIntent = new Intent();
			localIntent.setAction("Android.intent.action.MAIN");
			localIntent.setClassName("com.android.settings",
						"com.android.settings.ManageApplications");
			startActivity(localIntent);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed capture is ignored, and nothing is opened.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap;
		switch (requestCode) {
			case REQUEST_CODE_CAPTURE_CAMEIA:// call camera
				// Camera apps differ in what they return. Null data, a data Uri or no extras means the file
				// was written to the EXTRA_OUTPUT path. Otherwise only a thumbnail bitmap is in
				// the "data" extra, and it is saved to that path itself.
				if (data != null) {
					if (data.getData() != null) {
						openImageEditView(PHOTO_DIR + curPhotoName);
					} else {
						Bundle bundle = data.getExtras();
						if (bundle == null) {
							openImageEditView(PHOTO_DIR + curPhotoName);
							return;
						} else {
							bitmap = (Bitmap) bundle.get("data");
							saveImage(bitmap, PHOTO_DIR + curPhotoName);
						}
					}
				} else {
					openImageEditView(PHOTO_DIR + curPhotoName);
				}
				break;
		}
	}
	/**
	 * Overwrites the file at name with a quality-100 JPEG. The crop screen opens only if writing
	 * succeeds.
	 */
	public void saveImage(Bitmap bmp,String name) {
		try{
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(name, false));
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			openImageEditView(name);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * The crop screen reads the path from the "imgpath" extra.
	 */
	public void openImageEditView(String path){
		try{
			Intent intent = new Intent(PublishImageSelectActivity.this, ImageCropActivity.class);
			intent.putExtra("imgpath", path);
			startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so the capture path survives if the activity is recreated while the camera app is
        // open.
        outState.putString("curPhotoName", curPhotoName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved name is used only when the current one is empty, so a name set in this
        // instance is not replaced.
        if (StringUtil.isEmpty(curPhotoName)) {
            curPhotoName = savedInstanceState.getString("curPhotoName");
        }
    }
	public String getActivityName(){
		// Returns the simple class name, e.g. "PublishImageSelectActivity".
		return this.getClass().getSimpleName();
	}
	
}
