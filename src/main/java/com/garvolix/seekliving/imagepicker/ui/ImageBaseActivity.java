/*
 * Base activity for the image picker screens. On creation it makes the status bar translucent on
 * KitKat and later and tints it with the primary dark color; on resume and pause it reports the
 * page start and end to Umeng under the subclass name. It also saves and restores the shared
 * ImagePicker state with the activity, and offers helpers to check a permission, show a toast and
 * compress picked images into new JPEG files.
 */
package com.garvolix.seekliving.imagepicker.ui;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.view.SystemBarTintManager;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageBaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so subclasses can use it only after calling super.onCreate.
     */
    protected SystemBarTintManager tintManager;//沉浸式状态栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置沉浸状态栏
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTintManager(this);//创建状态栏实例
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.ip_color_primary_dark);//设置状态栏颜色
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple class name makes each subclass report as its own page; the start here pairs
        // with the end in onPause.
        UmengUtils.onPageStart(getClass().getSimpleName());
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPageEnd(getClass().getSimpleName());
        UmengUtils.onPause(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Or-ing sets only the translucent bit, and and-not clears only that bit, leaving the
            // other window flags untouched.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 检查权限。如果有了权限，返回true，如果没有，返回false
     *
     * @param permission 检查的权限
     */
    public boolean checkPermission(@NonNull String permission) {
        //首先检查一下是否有权限
        boolean isHasPermission = ActivityCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
        return isHasPermission;
    }

    //提示
    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Picker state lives in a singleton, so it is written into and read back from the activity
        // bundle to survive the activity being recreated.
        ImagePicker.getInstance().restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImagePicker.getInstance().saveInstanceState(outState);
    }

    //压缩文件
    public ArrayList<ImageItem> compressImages(ArrayList<ImageItem> imgList) {

        ArrayList<ImageItem> imgCompressList = new ArrayList<>();
        // Each item goes through compressImageItem with 1080, in order; items whose save failed
        // are still added with an empty path, so the result has the same size as the input.
        for (int i = 0; i < imgList.size(); i++) {
            ImageItem imageItem = imgList.get(i);
            ImageItem temp = compressImageItem(imageItem, 1080);
            imgCompressList.add(temp);
        }

        return imgCompressList;
    }

    //压缩文件
    public ImageItem compressImageItem(com.garvolix.seekliving.imagepicker.bean.ImageItem image, int wh) {

        // One timestamp both names the temp file and becomes addTime, e.g. time 1234 gives
        // publishImagetemp_1234.jpg.
        long time = System.currentTimeMillis();
        String oldPath = image.path;

        // 创建临时文件夹
        FileUtils fileUtils = new FileUtils();
        String publishImgTempDir = fileUtils.getImagePublishPath();
        File publishImgFileTemp = new File(publishImgTempDir);

        // 创建临时文件
        String file_temp_name = "publishImagetemp_" + time + ".jpg";
        String newPath = new File(publishImgFileTemp, file_temp_name)
                .getAbsolutePath();

        // The returned item's path is empty when saveBitmap did not write the file.
        String savedPath = saveBitmap(oldPath, newPath, wh);

        // A new item is built instead of changing the input, so the caller's list keeps the source
        // paths.
        com.garvolix.seekliving.imagepicker.bean.ImageItem  imageItem = new ImageItem();
        imageItem.name = file_temp_name;
        imageItem.path = savedPath;
        imageItem.mimeType = "image/jpeg";
        imageItem.addTime = time;

        return imageItem;
    }

    private String saveBitmap(String oldPath, String newPath, int maxSide) {
        String img_path = "";
        // A missing or empty source path writes nothing, shows a toast and returns an empty
        // string.
        if (!StringUtil.isEmpty(oldPath) && new File(oldPath).exists()) {
            // 压缩/旋转图片后返回
            Bitmap bitmap = BitmapUtil.compressRotateBitmap(oldPath, maxSide);
            // 输出到文件
            File targetFile = new File(newPath);
            // newPath is built from a directory and a file name, so it has a parent; that
            // directory is created before writing.
            String parentPath = targetFile.getParentFile().getAbsolutePath();
            FileUtils.createSDDirNoDefault(parentPath);
            // Quality 100 keeps the most JPEG detail; a false return leaves img_path empty.
            boolean ret = BitmapUtil.saveBitmap2file(bitmap, targetFile,
                    Bitmap.CompressFormat.JPEG, 100);
            // The bitmap is recycled whether or not the write succeeded, which frees its pixel
            // memory; the null check covers a null result from compressRotateBitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (ret) {
                img_path = newPath;
            }
        } else {
            ToastUtil.show(this, "图片不存在");
        }

        return img_path;
    }
}
