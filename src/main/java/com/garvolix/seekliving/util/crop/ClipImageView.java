/*
 * Draws the picture through one Matrix, mMatrix, which scales and shifts the drawable's intrinsic
 * pixels onto the view. The frame and the starting matrix are built lazily in onDraw, or in clip,
 * after reset has cleared mMatrixReady. reset runs on a new drawable, a size change or a change of
 * frame settings. Drags and pinches change the matrix, and applyMatrix then pulls it back so the
 * picture never gets smaller than the frame and never leaves a gap inside it. clip draws the
 * drawable through the same matrix onto a bitmap the size of the frame.
 */
package com.garvolix.seekliving.util.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Crop view: the picture can be moved and pinch-zoomed under a fixed frame (a square by default,
 * shaded outside); {@link #clip()} returns the part of the picture inside the frame.
 */
public class ClipImageView extends AppCompatImageView {
	private final Matrix mMatrix = new Matrix();
	private final RectF mFrame = new RectF();
	private final RectF mTmp = new RectF();
	private final Paint mShadePaint = new Paint();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mShadePath = new Path();
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Frame height over width; 1 gives a square.
	 */
	private float mAspect = 1f;
	/**
	 * Zero in either value means no fixed size, so mAspect decides the frame.
	 */
	private int mFrameWidth, mFrameHeight;
	private boolean mCircle, mMatrixReady;
	/**
	 * mMinScale is the scale at which the picture just covers the frame; mLastX and mLastY hold
	 * the last averaged finger position.
	 */
	private float mMinScale = 1f, mLastX, mLastY;
	/**
	 * Pointer count seen on the previous event, used to notice when a finger is added or lifted.
	 */
	private int mPointers;

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The matrix scale type is required for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		mShadePaint.setColor(0x99000000);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(0xffffffff);
		mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = currentScale();
				// Caps the zoom at five times the covering scale; zooming out below that scale is
				// allowed here and undone in applyMatrix.
				if (scale * factor > mMinScale * 5) factor = mMinScale * 5 / scale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	/** Frame height as a fraction of its width, used when no fixed frame size is set. */
	protected void setFrameAspect(float heightPerWidth) {
		mAspect = heightPerWidth;
		reset();
	}

	/** Fixed frame size in pixels (shrunk to fit the view if needed). */
	protected void setFrameSize(int width, int height) {
		mFrameWidth = width;
		mFrameHeight = height;
		reset();
	}

	protected void setCircleFrame(boolean circle) {
		mCircle = circle;
		invalidate();
	}

	protected boolean isCircleFrame() {
		return mCircle;
	}

	private void reset() {
		// Only marks the setup as stale; the work waits until the next onDraw, when the view has a
		// size.
		mMatrixReady = false;
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Also reached from the super constructor, before the fields exist.
		if (mMatrix != null) reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	private void computeFrame() {
		float w = getWidth(), h = getHeight();
		float fw, fh;
		if (mFrameWidth > 0 && mFrameHeight > 0) {
			// s never exceeds 1, so a frame that fits keeps its size and a larger one shrinks
			// evenly: a 1200x600 frame in a 1080x1920 view gives s = 0.9 and a 1080x540 frame.
			float s = Math.min(1f, Math.min(w / mFrameWidth, h / mFrameHeight));
			fw = mFrameWidth * s;
			fh = mFrameHeight * s;
		} else {
			// Width first: a 1080x1920 view with aspect 1 gives 1080x1080. If that is taller than
			// the view, the height is used and the width follows from it.
			fw = w;
			fh = w * mAspect;
			if (fh > h) {
				fh = h;
				fw = h / mAspect;
			}
		}
		// Centres the frame, e.g. top = (1920 - 1080) / 2 = 420.
		mFrame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
	}

	private void setupMatrix() {
		Drawable d = getDrawable();
		computeFrame();
		// computeFrame has already run, so the frame is right even when setup stops here; the
		// ready flag stays false and setup is tried again on the next draw.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) return;
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The larger ratio makes the picture cover the frame: a 2000x1000 picture in a 1080x1080
		// frame gives max(0.54, 1.08) = 1.08, so it is drawn at 2160x1080, centred.
		mMinScale = Math.max(mFrame.width() / dw, mFrame.height() / dh);
		mMatrix.setScale(mMinScale, mMinScale);
		mMatrix.postTranslate(mFrame.centerX() - dw * mMinScale / 2, mFrame.centerY() - dh * mMinScale / 2);
		setImageMatrix(mMatrix);
		mMatrixReady = true;
	}

	private float currentScale() {
		float[] v = new float[9];
		mMatrix.getValues(v);
		// The X scale equals the zoom only because the matrix is always scaled evenly and shifted,
		// never rotated.
		return v[Matrix.MSCALE_X];
	}

	/** Keeps the picture at least frame-sized and covering the whole frame, then shows it. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) return;
		float scale = currentScale();
		if (scale < mMinScale) {
			float f = mMinScale / scale;
			// Scales back up to the covering scale around the frame centre.
			mMatrix.postScale(f, f, mFrame.centerX(), mFrame.centerY());
		}
		mTmp.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(mTmp);
		float dx = 0, dy = 0;
		// At or above the covering scale the picture is at least as large as the frame, so at most
		// one side per axis can show a gap, and one shift closes it.
		if (mTmp.left > mFrame.left) dx = mFrame.left - mTmp.left;
		else if (mTmp.right < mFrame.right) dx = mFrame.right - mTmp.right;
		if (mTmp.top > mFrame.top) dy = mFrame.top - mTmp.top;
		else if (mTmp.bottom < mFrame.bottom) dy = mFrame.bottom - mTmp.bottom;
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) return false;
		mScaleDetector.onTouchEvent(event);
		// Averaging all pointers gives a single point that follows both a drag and a pinch.
		float x = 0, y = 0;
		int n = event.getPointerCount();
		for (int i = 0; i < n; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= n;
		y /= n;
		// Adding or lifting a finger makes the average jump, so the reference point is reset
		// instead of moving the picture by that jump.
		if (n != mPointers) {
			mPointers = n;
			mLastX = x;
			mLastY = y;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				mMatrix.postTranslate(x - mLastX, y - mLastY);
				applyMatrix();
				mLastX = x;
				mLastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Zero makes the next touch start from its own position.
				mPointers = 0;
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mMatrixReady) setupMatrix();
		super.onDraw(canvas);
		mShadePath.reset();
		// An even-odd fill of the whole view plus the frame shape shades only the area outside the
		// frame.
		mShadePath.setFillType(Path.FillType.EVEN_ODD);
		mShadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		if (mCircle) {
			// The circle's radius is half of the frame's shorter side.
			mShadePath.addCircle(mFrame.centerX(), mFrame.centerY(), Math.min(mFrame.width(), mFrame.height()) / 2, Path.Direction.CW);
		} else {
			mShadePath.addRect(mFrame, Path.Direction.CW);
		}
		canvas.drawPath(mShadePath, mShadePaint);
		if (mCircle) {
			canvas.drawCircle(mFrame.centerX(), mFrame.centerY(), Math.min(mFrame.width(), mFrame.height()) / 2, mBorderPaint);
		} else {
			canvas.drawRect(mFrame, mBorderPaint);
		}
	}

	/** The part of the picture inside the frame, at screen resolution; null without a picture. */
	public Bitmap clip() {
		Drawable d = getDrawable();
		if (d == null) return null;
		// Lets clip work before the first draw, as long as the view already has a size.
		if (!mMatrixReady) setupMatrix();
		// Uses the frame size in view pixels, at least 1x1. In circle mode the whole rectangle is
		// still returned, because the circle only affects drawing.
		int w = Math.max(1, Math.round(mFrame.width())), h = Math.max(1, Math.round(mFrame.height()));
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// Shifting by the frame's corner maps the frame's top-left to (0, 0) of the output bitmap.
		canvas.translate(-mFrame.left, -mFrame.top);
		canvas.concat(mMatrix);
		d.draw(canvas);
		return out;
	}
}
