/*
 * Loads a down-sampled bitmap from a file path or a content Uri and shows it in an ImageView
 * driven by one Matrix. Pinch and drag gestures edit that Matrix. After every gesture step,
 * keepCovering pulls the picture back so it keeps covering the ClipView frame. On confirm, the
 * same Matrix redraws the source into a bitmap the size of the frame, which is handed on through
 * ClipImageCache.
 */
package com.garvolix.seekliving.views.clip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.InputStream;

/**
 * Crop screen. The picture (extra "imageCamrea" = file path, or the intent's data Uri) is moved and
 * pinch-zoomed under the {@link ClipView} frame; "确定" cuts out the framed part (a centred square
 * when extra "header" is true), puts it in {@link ClipImageCache} and finishes with result code
 * {@link #RESULT_CLIPPED}.
 */
public class ClipPictureActivity extends BaseActivity {

	/** Where the picture to crop came from (extra "type"). */
	public enum Type {
		Camara
	}

	/** Result code the photo screens wait for. */
	public static final int RESULT_CLIPPED = 2000;

	private static final int MAX_SIDE = 1600;

	private ImageView mImageView;
	private ClipView mClipView;
	private Bitmap mSource;
	/**
	 * Shared by the view, both gesture detectors and confirm, so what is shown is exactly what
	 * gets cut out.
	 */
	private final Matrix mMatrix = new Matrix();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);
		mImageView = (ImageView) findViewById(R.id.src_pic);
		mClipView = (ClipView) findViewById(R.id.clip_view);
		mSource = loadSource();
		// Null when neither source is given or decoding throws; the screen then closes without a
		// result.
		if (mSource == null) {
			ToastUtil.show(this, "图片加载失败");
			finish();
			return;
		}
		mImageView.setImageBitmap(mSource);
		// Posted so it runs after layout; before that the frame has no size and fitToClip returns
		// on the empty rect.
		mImageView.post(new Runnable() {
			@Override
			public void run() {
				fitToClip();
			}
		});
		initTouch();
		findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	/** Decodes the picture scaled down so its longer side is at most MAX_SIDE. */
	private Bitmap loadSource() {
		String path = getIntent().getStringExtra("imageCamrea");
		Uri uri = getIntent().getData();
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only outWidth and outHeight and allocates no pixels.
			options.inJustDecodeBounds = true;
			decode(path, uri, options);
			int sample = 1;
			// Only powers of two: for 4000x3000, 4000/2=2000 is still over 1600, then 4000/4=1000,
			// so sample 4 gives about 1000x750.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			// The second pass calls decode again, which opens a new Uri stream, because the first
			// stream was closed.
			return decode(path, uri, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(String path, Uri uri, BitmapFactory.Options options) throws Exception {
		// A non-empty path wins over the Uri.
		if (!TextUtils.isEmpty(path)) {
			return BitmapFactory.decodeFile(path, options);
		}
		if (uri == null) return null;
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			if (in != null) in.close();
		}
	}

	/** Scales the picture so it just covers the frame, centred on it. */
	private void fitToClip() {
		Rect clip = mClipView.getClipRect();
		if (clip.isEmpty()) return;
		// The larger ratio makes both sides at least as large as the frame: 1000x750 into a
		// 1080x810 frame gives max(1.08, 1.08)=1.08, while 750x1000 gives max(1.44, 0.81)=1.44, so
		// the width fills the frame and the height overflows it.
		float scale = Math.max(clip.width() / (float) mSource.getWidth(), clip.height() / (float) mSource.getHeight());
		mMatrix.reset();
		mMatrix.postScale(scale, scale);
		// Applied after the scale, so the scaled picture's centre lands on the frame's centre.
		mMatrix.postTranslate(clip.centerX() - mSource.getWidth() * scale / 2, clip.centerY() - mSource.getHeight() * scale / 2);
		mImageView.setImageMatrix(mMatrix);
	}

	private void initTouch() {
		final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						keepCovering();
						return true;
					}
				});
		final GestureDetector dragDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mMatrix.postTranslate(-distanceX, -distanceY);
				keepCovering();
				return true;
			}
		});
		mImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scaleDetector.onTouchEvent(event);
				// The drag detector gets events only while no pinch is in progress, so two fingers
				// zoom without also panning.
				if (!scaleDetector.isInProgress()) dragDetector.onTouchEvent(event);
				// Always consumes the event, so the ImageView keeps receiving the whole gesture.
				return true;
			}
		});
	}

	/** Keeps the frame inside the picture: no zooming out or moving past its edges. */
	private void keepCovering() {
		Rect clip = mClipView.getClipRect();
		RectF shown = new RectF(0, 0, mSource.getWidth(), mSource.getHeight());
		mMatrix.mapRect(shown);
		// A value above 1 means the picture has become smaller than the frame on some side;
		// scaling by it about the frame centre restores the cover.
		float minScale = Math.max(clip.width() / shown.width(), clip.height() / shown.height());
		if (minScale > 1f) {
			mMatrix.postScale(minScale, minScale, clip.centerX(), clip.centerY());
			// Remapped because that scale moved the edges that the shift below compares.
			shown.set(0, 0, mSource.getWidth(), mSource.getHeight());
			mMatrix.mapRect(shown);
		}
		float dx = 0, dy = 0;
		// Per axis only one edge can have left the frame, since the picture is at least
		// frame-sized; the shift pulls that edge back onto the frame's edge.
		if (shown.left > clip.left) dx = clip.left - shown.left;
		else if (shown.right < clip.right) dx = clip.right - shown.right;
		if (shown.top > clip.top) dy = clip.top - shown.top;
		else if (shown.bottom < clip.bottom) dy = clip.bottom - shown.bottom;
		mMatrix.postTranslate(dx, dy);
		mImageView.setImageMatrix(mMatrix);
	}

	private void confirm() {
		Rect clip = mClipView.getClipRect();
		if (clip.isEmpty()) return;
		Bitmap out = Bitmap.createBitmap(clip.width(), clip.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// Moving by the frame's top-left corner makes that corner the output's origin, so the
		// Matrix then places the source as it was shown.
		canvas.translate(-clip.left, -clip.top);
		canvas.concat(mMatrix);
		canvas.drawBitmap(mSource, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		// Keeps the largest centred square, e.g. a 1080x810 cut becomes 810x810; the option
		// recycles the uncropped bitmap.
		if (getIntent().getBooleanExtra("header", false)) {
			int side = Math.min(out.getWidth(), out.getHeight());
			out = ThumbnailUtils.extractThumbnail(out, side, side, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		// The result Intent carries no data, so the receiver must take the picture from the cache.
		ClipImageCache.getInstance().setBitmap(out);
		setResult(RESULT_CLIPPED);
		finish();
	}
}
