/*
 * Lets an Activity, or a BaseFragment inside it, take a photo or pick one from the gallery and
 * hand the file path to BgCropActivity, tagged with cropTag. It also places a phone call once
 * permission is granted. checkPermission takes 100 for the camera, 101 for the gallery and
 * REQUEST_CALL_PERMISSION for the phone. Launches use request codes 3023 (camera) and 3021
 * (gallery). The host must forward onActivityResult, onRequestPermissionsResult and its save and
 * restore callbacks. cameraFileStr is the state shared between launching the camera and reading
 * its result, so it is saved in the Bundle under "cameraFileStr" to survive the host being
 * recreated while the camera is open.
 */
package com.garvolix.seekliving.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.moguding_3_0.user.BgCropActivity;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

import net.bither.util.NativeUtil;

public class CameraContinerProxy {

    /**
     * Request code for the phone permission; camera and gallery use 100 and 101 instead.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * Path the camera is told to write to; set by openImageCame and read when result 3023 arrives.
     */
    private String cameraFileStr = "";
    private Activity activity;
    /**
     * When non-null, launches and permission requests go through the fragment, so their results
     * arrive in the fragment's callbacks.
     */
    private BaseFragment baseFragment;

    /**
     * Sent to BgCropActivity as the "tag" extra with every image.
     */
    private String cropTag = "";
    private String callPhone = "";
    public static boolean isOpenCamera;
    public static boolean isOpenPhoto;

    public CameraContinerProxy(Activity activity, BaseFragment baseFragment, String cropTag) {
        this.activity = activity;
        this.baseFragment = baseFragment;
        this.cropTag = cropTag;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    /**
     * Makes sure the "metasphere" folder exists, then names a new temp_<millis>.jpg in it, so each
     * capture gets its own file.
     */
    public void openImageCame() {
        String path = new FileUtils().getDirPath() + "/metasphere";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFileStr = file + "/temp_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(MyApp.getApplication(), "com.garvolix.seekliving.fileprovider", new File(cameraFileStr));
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFileStr)));
        }
        if (baseFragment != null) {
            baseFragment.startActivityForResult(openCameraIntent, 3023);
        } else {
            activity.startActivityForResult(openCameraIntent, 3023);
        }

    }

    /**
     * Opens the gallery for any image type; the result comes back under 3021.
     */
    public void openImagePoto() {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (baseFragment != null) {
            baseFragment.startActivityForResult(intent, 3021);
        } else {
            activity.startActivityForResult(intent, 3021);
        }

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so no crop screen opens.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case 3021:// 相册
                try {

                    // Resolves the media URI to a file path through the DATA column. When there is
                    // no cursor, the URI is read as a file URI instead. Any exception, including
                    // missing data, is printed and no crop screen opens.
                    Uri originalUri = data.getData();  //获得图片的uri
                    String res[] = {MediaColumns.DATA};
                    Cursor cursor = activity.managedQuery(originalUri, res, null, null, null);
                    String imgPath = "";
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                        cursor.moveToFirst();
                        imgPath = cursor.getString(column_index);
                    } else {
                        File file = new File(new URI(originalUri.toString()));
                        imgPath = file.getAbsolutePath();
                    }

                    Intent intent = new Intent(activity, BgCropActivity.class);
                    intent.putExtra("imgpath", imgPath);
                    intent.putExtra("tag", cropTag);
                    activity.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            case 3023:// 照相
                // Some camera apps return a URI. Its image is decoded and written over
                // cameraFileStr at quality 100. Otherwise the file written through EXTRA_OUTPUT is
                // used as is.
                if (data != null) {
                    Uri extras = data.getData();
                    try {
                        File mFile = new File(cameraFileStr);
                        if (extras != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(extras));
                            NativeUtil.compressBitmap(bitmap, 100, mFile.getAbsolutePath(), true);
                        }
                        // The crop screen opens only if the target file really exists.
                        if (mFile.exists()) {
                            Intent intent = new Intent(activity, BgCropActivity.class);
                            intent.putExtra("imgpath", mFile.getAbsolutePath());
                            intent.putExtra("tag", cropTag);
                            activity.startActivity(intent);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    File mFile = new File(cameraFileStr);
                    if (mFile.exists()) {
                        Intent intent = new Intent(activity, BgCropActivity.class);
                        intent.putExtra("imgpath", mFile.getAbsolutePath());
                        intent.putExtra("tag", cropTag);
                        activity.startActivity(intent);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Any code other than REQUEST_CALL_PERMISSION checks CAMERA, so the gallery code 101 also
     * depends on camera permission. When the permission is missing, the request reuses withCode,
     * and onRequestPermissionsResult finishes the action. Camera and gallery requests also ask for
     * storage read and write.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void checkPermission(int withCode) {

        String permission = Manifest.permission.CAMERA;
        if (withCode == REQUEST_CALL_PERMISSION) {
            permission = Manifest.permission.CALL_PHONE;
        }

        int checkSelfPermission = ActivityCompat.checkSelfPermission(activity, permission);
        if (!(checkSelfPermission == PackageManager.PERMISSION_GRANTED)) {
            if (baseFragment != null) {
                if (withCode == REQUEST_CALL_PERMISSION) {
                    baseFragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, withCode);
                } else {
                    baseFragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, withCode);
                }

            } else {
                if (withCode == REQUEST_CALL_PERMISSION) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, withCode);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, withCode);
                }
            }


            return;
        }

        // The permission is already granted, so the action runs at once; codes other than 100, 101
        // and REQUEST_CALL_PERMISSION do nothing.
        if (withCode == 100) {
            openImageCame();
        } else if (withCode == 101) {
            openImagePoto();
        } else if (withCode == REQUEST_CALL_PERMISSION) {
            Tools.clickPhone(activity, callPhone);
        }

    }

    /**
     * Acts only when every requested permission was granted. An empty result array, as when the
     * request is interrupted, does nothing. Any denial only shows a toast.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (grantResults.length > 0) {
            boolean isGrant = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }

            if (isGrant) {
                if (requestCode == 100) {
                    openImageCame();
                } else if (requestCode == 101) {
                    openImagePoto();
                } else if (requestCode == REQUEST_CALL_PERMISSION) {
                    Tools.clickPhone(activity, callPhone);
                }
            } else {
                ToastUtil.show(activity, "请开启权限");
            }
        }
    }

    /**
     * For a fragment host; a null Bundle keeps the current path.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null)
            cameraFileStr = savedInstanceState.getString("cameraFileStr");
    }


    /**
     * For an activity host, which only receives this call with a saved Bundle.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        cameraFileStr = savedInstanceState.getString("cameraFileStr");
    }

    /**
     * Must be forwarded by the host so that a result arriving after recreation still finds the
     * camera file.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("cameraFileStr", cameraFileStr);

        }
    }
}
