/*
 * Lets the user pan, pinch-zoom and rotate a picture under a clip overlay, then returns the framed
 * region as a Bitmap. The picture comes from the arguments as a file path or a content Uri, which
 * is resolved to a path through MediaStore. Touch events edit a shared Matrix that is copied from
 * a snapshot taken when each gesture starts. On confirm, the crop is not taken from the source
 * image: the whole window is captured and a 4:3 band centred in the clip view's height is cut out,
 * offset by the status and title bar heights. The result is optionally shrunk to 60x60 and passed
 * to the listener after the fragment finishes.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.views.clip.ClipView;

@SuppressLint({"NewApi", "ResourceAsColor"})
public class ImageCroppingFragment extends AnimationFragment {

    // The argument under this key may be a String file path or a Uri; getImagePath handles both.
    public static final String KEY_IMAGE_PATH = "imagePath";

    private static final String TAG = "11";
    private ImageView srcPic;
    private ClipView clipview;
    // Transform currently applied to srcPic; it is rebuilt from savedMatrix on every move, so
    // offsets and scales are measured from the gesture's start rather than piling up event by
    // event.
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    // Gesture state read by ACTION_MOVE: NONE ignores moves, DRAG translates, ZOOM scales.
    private static final int NONE = 0;
    private static final int DRAG = 1;// 拖动
    private static final int ZOOM = 2;// 放大
    private int mode = NONE;
    // Primary pointer position at ACTION_DOWN, the origin for drag offsets.
    private PointF start = new PointF();
    // Midpoint of the two pointers when the pinch began, used as the fixed centre of scaling.
    private PointF mid = new PointF();
    // Pointer distance when the pinch began, the denominator of the zoom scale.
    private float oldDist = 1f;
    private OnImageCroppingListener onImageCroppingListener;

    // When true, the confirmed crop is reduced to a 60x60 thumbnail.
    public static final String KEY_IS_HEADER = "isHeader";

    public OnImageCroppingListener getOnImageCroppingListener() {
        return onImageCroppingListener;
    }

    public void setOnImageCroppingListener(OnImageCroppingListener onImageCroppingListener) {
        this.onImageCroppingListener = onImageCroppingListener;
    }

    public interface OnImageCroppingListener {

        public void onImageCroppingResult(Bitmap bitmap);
    }

    /**
     * 设备上图片的真实路径
     */
    private String getImagePath() {
        // A String argument is used as is and a Uri is looked up in MediaStore; a missing bundle,
        // a missing key or any other type yields null, and then no image is loaded.
        String imagePath = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object object = bundle.get(KEY_IMAGE_PATH);
            if (object != null && object instanceof String) {
                imagePath = (String) object;
            } else if (object != null && object instanceof Uri) {
                Uri photoUri = (Uri) object;
                imagePath = getPhotoPath(photoUri);
            }
        }
        return imagePath;
    }

    /**
     * is Header
     */
    private boolean isHeader() {
        // Reads the flag from the arguments with a default of false.
        return getArguments().getBoolean(KEY_IS_HEADER, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with setFeatureNoTitle(false) in onDestroyView, so the title is hidden only while
        // this fragment's view exists.
        setFeatureNoTitle(true);
    }

    @Override
    protected void onLoadData() {
        initContentView();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_image_cropping_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
    }

    /**
     * init TitleBar
     */
    private void initTitleBar() {
        // The right icon of the title bar triggers rotate(); the left item shows the back icon.
        replaceFragment(R.id.fl_image_cropping_title, DefaultTitleBarFragment
                .newInstance(new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.image_crop_text)
                        .setBackgroundColor(R.color.title_bar_transparent_color)
                        .setRightItemLeftImageRes(R.drawable.icon_image_cropping)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rotate();
                            }
                        })));
    }

    /**
     * init ContentView
     */
    private void initContentView() {
        initImageCroppingView();
        initButtonView();
    }

    /**
     * init ButtonView
     */
    private void initButtonView() {
        // Cancel finishes the fragment without calling the listener.
        findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = getBitmap();
                if (bitmap != null) {
                    if (isHeader()) {
                        // extractThumbnail scales and centre-crops, so the 4:3 band loses its
                        // sides to become square.
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 60, 60);
                    }
                    // With no listener the confirm tap has no visible effect and the fragment
                    // stays open.
                    if (ImageCroppingFragment.this.onImageCroppingListener != null) {
                        // The fragment finishes before the listener receives the bitmap.
                        finishFragment();
                        ImageCroppingFragment.this.onImageCroppingListener
                                .onImageCroppingResult(bitmap);
                    }
                }
            }
        });
    }

    /**
     * init ImageCroppingView
     */
    private void initImageCroppingView() {
        srcPic = (ImageView) findViewById(R.id.src_pic);
        clipview = (ClipView) findViewById(R.id.clip_view);
        srcPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // Masking strips the pointer index bits, so secondary pointers match
                // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // 主点按下
                    case MotionEvent.ACTION_DOWN:
                        // Snapshot and start point are taken together, so the drag measures from
                        // this touch.
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        Log.d(TAG, "mode=DRAG");
                        mode = DRAG;
                        break;
                    // 副点按下
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        Log.d(TAG, "oldDist=" + oldDist);
                        // Pinches starting closer than 10 px are ignored, which keeps oldDist away
                        // from tiny values that would make the scale jump.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                            Log.d(TAG, "mode=ZOOM");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // Lifting any finger ends the gesture; the remaining finger does not drag
                    // until a new ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        Log.d(TAG, "mode=NONE");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            // Example: down at (100,200) and move to (130,260) translates the
                            // saved transform by (30,60).
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            Log.d(TAG, "newDist=" + newDist);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Example: oldDist 200 and newDist 300 give 1.5, scaling by 1.5
                                // about the pinch midpoint.
                                float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                        }
                        break;
                }

                // The matrix is reapplied after every event, including down and up, where it is
                // unchanged.
                view.setImageMatrix(matrix);
                return true;
            }
        });

        String imagePath = getImagePath();
        if (!TextUtils.isEmpty(imagePath)) {
            srcPic.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    /**
     * 计算移动距离
     */
    private float spacing(MotionEvent event) {
        // Only pointers 0 and 1 are measured, so a third finger does not affect the distance.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * 计算中心点
     */
    private void midPoint(PointF pointF, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        pointF.set(x / 2, y / 2);
    }

    /**
     * 点击按钮触发事件
     */
    private void rotate() {

        // Steps 0, 90, 180, 270, 360 and back to 0; 360 and 0 look the same, so the last step
        // shows no change, and any other rotation value is left alone.
        if (srcPic.getRotation() == 0) {
            srcPic.setRotation(90);
        } else if (srcPic.getRotation() == 90) {
            srcPic.setRotation(180);
        } else if (srcPic.getRotation() == 180) {
            srcPic.setRotation(270);
        } else if (srcPic.getRotation() == 270) {
            srcPic.setRotation(360);
        } else if (srcPic.getRotation() == 360) {
            srcPic.setRotation(0);
        }
    }

    /**
     * 生成Bitmap
     */
    private Bitmap getBitmap() {
        // Must run before the crop, because it fills statusBarHeight and titleBarHeight, which are
        // used for the y offset.
        getBarHeight();

        // 获取屏幕
        Bitmap screenShoot = takeScreenShot();
        int width = clipview.getWidth();
        int height = clipview.getHeight();
        // Example: clip view 1080x1500 gives a band 810 tall starting at bars + (1500 - 810) / 2 =
        // bars + 345; with a 60 px status bar and no title bar, y = 405.
        Bitmap finalBitmap = Bitmap.createBitmap(screenShoot, 0, // 4:3
                (int) (titleBarHeight + statusBarHeight + (height - width * 0.75f) / 2),
                width, (int) (width * 0.75f));
        return finalBitmap;
    }

    // Written only by getBarHeight; read by getBitmap.
    int statusBarHeight = 0;
    int titleBarHeight = 0;

    /**
     * 获取状态栏和标题栏高度
     */
    @SuppressWarnings("deprecation")
    private void getBarHeight() {
        // 获取状况栏高度
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        statusBarHeight = frame.top;
        // 获取标题栏高度
        int contenttop = (int) getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT)
                .getTop();
        // contenttop减去状态栏高度即为标题栏高度
        titleBarHeight = contenttop - statusBarHeight;
    }

    /**
     * 获取屏幕
     */
    private Bitmap takeScreenShot() {
        // Captures the decor view, so the bitmap spans the whole window including the bar areas;
        // this is why the crop adds the bar heights.
        View view = getActivity().getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 获取图片的真是路径
     */
    private String getPhotoPath(Uri selectedImage) {
        String picturePath = null;

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Asks only for the DATA column, which holds the file path for media Uris.
            cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null,
                    null, null);
            // An empty or null cursor, or an exception, leaves the result null.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        }
        return picturePath;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        setFeatureNoTitle(false);
    }

}
