/*
 * Extends ClipImageView with a focus style: setFocusStyle switches the parent's frame between
 * rectangle and circle, and setFocusSize sizes that frame, so the style must be set before the
 * size for a circle to get a square frame. saveBitmapToFile takes the parent's clip(), scales it
 * to the wanted size, masks it round when asked and writes it out.
 */
package com.garvolix.seekliving.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.garvolix.seekliving.util.crop.ClipImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The picker's crop view: a rectangle or circle focus frame of a set size over a movable picture. */
public class CropImageView extends ClipImageView {

	public enum Style {
		RECTANGLE, CIRCLE
	}

	private Style mStyle = Style.RECTANGLE;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFocusStyle(Style style) {
		// A null style means rectangle.
		mStyle = style == null ? Style.RECTANGLE : style;
		setCircleFrame(mStyle == Style.CIRCLE);
	}

	/** Focus frame size in pixels; a circle uses the smaller of the two. */
	public void setFocusSize(int width, int height) {
		// Example: 280x200 with a circle style becomes 200x200; a rectangle keeps both values.
		if (mStyle == Style.CIRCLE) width = height = Math.min(width, height);
		setFrameSize(width, height);
	}

	/**
	 * Crops, scales to expectWidth x expectHeight and writes the picture into folder. A circle crop
	 * is saved as a round PNG unless isSaveRectangle; otherwise a JPEG. Returns the file, or null
	 * if nothing could be written.
	 */
	public File saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean isSaveRectangle) {
		Bitmap clip = clip();
		if (clip == null) return null;
		// Scales only when both target sides are positive and differ from the clip; a 0 or
		// negative side keeps the clip's own size.
		if (expectWidth > 0 && expectHeight > 0 && (clip.getWidth() != expectWidth || clip.getHeight() != expectHeight)) {
			clip = Bitmap.createScaledBitmap(clip, expectWidth, expectHeight, true);
		}
		boolean round = mStyle == Style.CIRCLE && !isSaveRectangle;
		if (round) {
			Bitmap out = Bitmap.createBitmap(clip.getWidth(), clip.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			canvas.drawCircle(out.getWidth() / 2f, out.getHeight() / 2f, Math.min(out.getWidth(), out.getHeight()) / 2f, paint);
			// SRC_IN keeps picture pixels only where the circle was drawn and leaves the corners
			// transparent, which is why the round result is saved as PNG.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(clip, 0, 0, paint);
			clip = out;
		}
		// The folder must exist or be creatable; otherwise the method returns null.
		if (!folder.exists() && !folder.mkdirs()) return null;
		File file = new File(folder, "IMG_" + System.currentTimeMillis() + (round ? ".png" : ".jpg"));
		try (FileOutputStream os = new FileOutputStream(file)) {
			// PNG ignores the quality value of 90, which applies to JPEG only.
			clip.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
			return file;
		} catch (IOException e) {
			return null;
		}
	}
}
