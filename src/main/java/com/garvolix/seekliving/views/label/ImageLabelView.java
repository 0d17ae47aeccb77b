/*
 * Draws a list of ImageLabelModel text labels over the image, each on a translucent black rounded
 * box, and turns touches on them into clicks and long presses. dispatchTouchEvent records the
 * touch-down point, a moved flag and the isDown and isClick states, then calls invalidate. onDraw
 * then hit-tests that down point against each label's box, darkens the pressed one and fires the
 * click listener after release. A delayed Runnable posted on touch-down delivers the long press
 * unless release, cancel or a drag removes it first.
 */
package com.garvolix.seekliving.views.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class ImageLabelView extends ImageView {

	private static final String TAG = ImageLabelView.class.getSimpleName();

	/**
	 * Labels in draw order; the index passed to the click listener is the position in this list.
	 */
	private List<ImageLabelModel> labels;

	// 画笔
	private Paint labelPointPaint;
	private Paint labelTextPaint;
	private Paint labelBgPaint;

	// 标签内容的左右边距
	private float textMarginleft;
	// 标签内容的上下边距
	private float textMarginTop;

	/**
	 * Set only on ACTION_DOWN, so both the hit test in onDraw and the long-press callback use the
	 * touch-down point, not the release point.
	 */
	private float mLastMotionX, mLastMotionY;
	private boolean isMoved;
	/**
	 * Raw pixels, not scaled by density: a 25px drag on either axis counts as a move, a 20px drag
	 * does not.
	 */
	private static final int TOUCH_SLOP = 20; // 用户当成是滑动的最小距离

	private enum ActionType {
		Down, Up, Click, LongClick;
	}

	/**
	 * Down from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw uses it to choose the pressed
	 * alpha.
	 */
	private ActionType isDown = ActionType.Up;
	/**
	 * Click arms one click for the current gesture; onDraw sets it to Up once the listener fires,
	 * and the long-press runnable and ACTION_CANCEL also move it off Click so no click follows.
	 */
	private ActionType isClick = ActionType.Click;
	private OnLabelClickListener onLabelClickListener;
	private OnLabelLongClickListener onLabelLongClickListener;
	private Runnable mLongPressRunnable;

	public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
		this.onLabelClickListener = onLabelClickListener;
	}

	public void setOnLabelLongClickListener(OnLabelLongClickListener onLabelLongClickListener) {
		this.onLabelLongClickListener = onLabelLongClickListener;
	}

	public interface OnLabelClickListener {
		void onLabelClick(String content, int position);
	}

	public interface OnLabelLongClickListener {
		void onLabelClick(float lastMotionX, float lastMotionY);
	}

	public ImageLabelView(Context context) {
		super(context);
		initParam();
		initPaint();
	}

	public ImageLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParam();
		initPaint();
	}

	public ImageLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initParam();
		initPaint();
	}

	/**
	 * 初始化参数
	 */
	private void initParam() {
		labels = new ArrayList<ImageLabelModel>();
		// performLongClick notifies any standard OnLongClickListener; setting isClick to LongClick
		// afterwards stops onDraw from also reporting a click on release.
		mLongPressRunnable = new Runnable() {
			@Override
			public void run() {
				boolean performLongClick = performLongClick();
				Log.i(TAG, "performLongClick --- "+performLongClick);
				isClick = ActionType.LongClick;
				if(onLabelLongClickListener != null) {
					onLabelLongClickListener.onLabelClick(mLastMotionX, mLastMotionY);
				}
			}
		};
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {

		// Gap in pixels between the text bounds and the edge of the background box on each side.
		textMarginleft = dip2px(getContext(), 8);
		textMarginTop = dip2px(getContext(), 4);

		labelTextPaint = new Paint();
		// 抗锯齿
		labelTextPaint.setAntiAlias(true);
		// 设置画笔的颜色
		labelTextPaint.setColor(Color.WHITE);
		// 设置画笔的字体大小
		labelTextPaint.setTextSize(dip2px(getContext(), 15));

		labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 初始化画笔
		labelBgPaint.setAntiAlias(true);
		labelBgPaint.setStyle(Style.FILL_AND_STROKE);
		labelBgPaint.setColor(Color.BLACK);
		labelBgPaint.setAlpha(60);

		labelPointPaint = new Paint();
		// 抗锯齿
		labelPointPaint.setAntiAlias(true);
	}

	/**
	 * 添加一个标签
	 * 
	 * @param label
	 */
	public void addLabel(ImageLabelModel label) {
		// Entries must be non-null with non-null content, since onDraw reads getLabelContent() of
		// each one.
		labels.add(label);
		invalidate();
	}

	/**
	 * Replaces rather than appends to the current labels; the argument must be non-null because
	 * ArrayList.addAll rejects null.
	 */
	public void addLabels(List<ImageLabelModel> labels) {
		this.labels.clear();
		this.labels.addAll(labels);
		invalidate();
	}

	/**
	 * 获取所有标签
	 * 
	 * @return
	 */
	public List<ImageLabelModel> getLabels() {
		// Returns the live list, so changes made through it are not drawn until something calls
		// invalidate.
		return labels;
	}

	/**
	 * 移除Label
	 * 
	 * @param label
	 */
	public void removeLabel(ImageLabelModel label) {
		// Removes the first equal entry and does nothing if none is present.
		this.labels.remove(label);
		invalidate();
	}

	public void removeLabel(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to size-1.
		this.labels.remove(position);
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < labels.size(); i++) {
			ImageLabelModel labelModel = labels.get(i);
			// Text is drawn with its baseline at labelY plus the text height, so labelY marks
			// roughly the top of the text.
			Rect rect = new Rect();
			// 计算文本的外接矩形，结果写入 rect
			labelTextPaint.getTextBounds(labelModel.getLabelContent(), 0,labelModel.getLabelContent().length(), rect);
			// 绘制文本内容
			canvas.drawText(labelModel.getLabelContent(),
					labelModel.getLabelX(), labelModel.getLabelY() + rect.height(), labelTextPaint);

			// The box is the text bounds grown by the two margins; e.g. a label at (100, 50) with
			// 60x20 text bounds at density 2 (margins 16 and 8) gets left 84, top 42, right 176,
			// bottom 78.
			float left = labelModel.getLabelX() - textMarginleft;
			float top = labelModel.getLabelY() - textMarginTop;
			float right = labelModel.getLabelX() + rect.width() + textMarginleft;
			float bottom = labelModel.getLabelY() + rect.height() + textMarginTop;

			RectF rectF = new RectF(left, top, right, bottom);
			
			// A drag past TOUCH_SLOP cancels both the pressed highlight and the click for this
			// gesture.
			if(!isMoved) {
				if (mLastMotionX >= rectF.left && mLastMotionX <= rectF.right
						&& mLastMotionY >= rectF.top && mLastMotionY <= rectF.bottom) {
					// 在矩形区域内
					if (isDown == ActionType.Down) {
						// Darker background while the finger is still down on this label.
						labelBgPaint.setAlpha(100);
					} else {
						labelBgPaint.setAlpha(60);
						// The click listener fires once per tap while the last up-point lies
						// inside a label.
						if (onLabelClickListener != null && isClick == ActionType.Click) {
							isClick = ActionType.Up;
							onLabelClickListener.onLabelClick(labelModel.getLabelContent(), i);
						}
					}
				} else {
					// 不在矩形区域内
					labelBgPaint.setAlpha(60);
				}
				
			}else {
				labelBgPaint.setAlpha(60);
			}
			

			// 绘制背景
			canvas.drawRoundRect(rectF, 30, 100, labelBgPaint);

		}

	}

	

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			isMoved = false;

			isDown = ActionType.Down;
			isClick = ActionType.Click;
			
			// The long press fires only if neither ACTION_UP, ACTION_CANCEL nor a move past the slop
			// removes this callback first.
			postDelayed(mLongPressRunnable,ViewConfiguration.getLongPressTimeout());
			// Redraws so onDraw can show the pressed alpha on the touched label.
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			if (!isMoved && (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP)) {
				isMoved = true;
				removeCallbacks(mLongPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(mLongPressRunnable);
			isDown = ActionType.Up;
			// This redraw delivers the click: onDraw now sees isDown as Up while isClick is still
			// Click.
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(mLongPressRunnable);
			isDown = ActionType.Up;
			// Clearing isClick makes a cancelled gesture end without a click.
			isClick = ActionType.Up;
			invalidate();
			break;
		}
		// Returning true without calling super consumes every event, so the view's own
		// onTouchEvent and standard click handling are not reached.
		return true;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
		// plus 0.5 gives 23.
		return (int) (dpValue * scale + 0.5f);
	}

}
