/*
 * Shows the cropped image held in ClipImageCache and lets the user pin up to five text tags on it
 * before going on to publish. A touch on the image records the point, and the click then opens
 * EditActivity for the tag text. The returned text becomes a TagInfo at that point, drawn as a
 * TagView over the image. Each tag handles its own gestures: a tap flips it to the other side, a
 * drag moves it within the image, and a long press offers to delete it. The done button hands
 * tagInfos and the image size to JobShowPublishFragment.
 */
package com.garvolix.seekliving.ui.main.jobshow.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.label.tagview.TagView;
import com.garvolix.label.tagview.TagViewLeft;
import com.garvolix.label.tagview.TagViewRight;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.EditActivity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.clip.ClipImageCache;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：职播编辑图片添加标签
 */
@SuppressLint("NewApi")
public class JobShowAddTagsActivity extends BaseActivity {

	public static final String KEY_IMAGE_HEIGHT = "imageHeight";
	public static final String KEY_IMAGE_WIDTH = "imageWidth";
	public static final String KEY_TAG_INFO = "tagInfo";
	/**
	 * Used both as the request code and as the result code expected back. It is also sent to
	 * EditActivity under the "resultCode" extra.
	 */
	public static final int RESULT_CODE = 200;
	/**
	 * A result with this code closes this screen as well, without adding a tag.
	 */
	public static final int RESULT_CODE_FINISH = 201;
	private WindowManager mWM;
	/**
	 * The view that removeTag removes. Gesture handlers set it to their own tag view just before
	 * calling removeTag.
	 */
	private View destView;
	private List<TagView> tagViews = new ArrayList<TagView>();
	private ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();
	private int screenHeight;
	private FrameLayout tagsContainer;
	private ImageView imageIV;
	/**
	 * Number of tags on screen, kept in step with tagViews and tagInfos by addTag and removeTag.
	 * The image click refuses new tags once it reaches five.
	 */
	private int tagsCount = 0;
	private int screenWidth;
	private float positionX = 0;
	private float positionY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	/**
	 * Reads the full display size. screenWidth is what addTag clamps a tag's left edge against,
	 * not the image width.
	 */
	private void onLoadData() {
		mWM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = mWM.getDefaultDisplay().getWidth();
		screenHeight = mWM.getDefaultDisplay().getHeight();
	}

	private int onCreateLayout() {
		return R.layout.activity_job_show_add_tags_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		replaceFragment(
				R.id.fl_job_show_add_tags_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								finish();
							}
						}).setTitleRes(R.string.add_tags_text)
						.setRightItemTextRes(R.string.carry_out_text)
						.setRightOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								goToEditFootprints();
							}
						})));

	}

	private void initContentView() {
		initImageView();
		tagsContainer = (FrameLayout) findViewById(R.id.tagsContainer);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initImageView() {
		imageIV = (ImageView) findViewById(R.id.image);
		imageIV.setImageBitmap(ClipImageCache.getInstance().getBitmap());
		imageIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int count = 5;
				if (tagsCount >= count) {
					ToastUtil.show(JobShowAddTagsActivity.this, "最多添加"+count+"个标签~");
				} else {
					Intent bundle = new Intent();
					bundle.putExtra("tag",
							JobShowAddTagsActivity.class.getSimpleName());
					bundle.putExtra("resultCode",
							RESULT_CODE);
					bundle.putExtra("title",
							R.string.add_tags_text);
					bundle.putExtra("hintRes",
							R.string.add_img_tags_hint_text);
					bundle.putExtra("count", 10);
					bundle.setClass(JobShowAddTagsActivity.this,
							EditActivity.class);
					startActivityForResult(bundle, RESULT_CODE);
				}
			}
		});

		// Remember where the image was touched so a new tag is placed there
		imageIV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int action = motionEvent.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					positionX = motionEvent.getX();
					float rawX = motionEvent.getX();
					positionY = motionEvent.getY();
					float rawY = motionEvent.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning false lets the view's own click handling run, so the click listener
				// fires after ACTION_DOWN has stored the position.
				return false;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CODE && data != null) {
			String value = data.getStringExtra("value");
			if (!TextUtils.isEmpty(value)) {
				System.out.println(value.length());

				// Keeps the new tag's top within the upper 90% of the image. For example, with an
				// image 1000 px tall, a touch at y 950 becomes 900.
				if (positionY > imageIV.getHeight() * 0.9f) {
					positionY = imageIV.getHeight() * 0.9f;
				}
				addTag(getTagInfo(value, positionX, positionY));
			}
		} else if (resultCode == RESULT_CODE_FINISH) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void addTag(final TagInfo tagInfo) {
		// Raised on every call, including the re-add when a tag is flipped, which balances the
		// decrement in removeTag.
		tagsCount++;
		final TagView tagView;
		if (tagInfo.direct.equals(TagInfo.Direction.Right)) {
			tagView = new TagViewRight(this, null);
		} else {
			tagView = new TagViewLeft(this, null);
		}
		final int showPadding = Tools.dip2px(this, 12);
		tagView.setData(tagInfo);

		// UNSPECIFIED specs give the tag's natural width before layout, which the right-edge check
		// needs.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		try {
			tagView.measure(w, h);
		} catch (Exception e) {
		}

		int measuredWidth = tagView.getMeasuredWidth();
		// A tag that would pass the screen's right edge is moved left to end showPadding short of
		// it. For example, with a 1080 px screen, a 300 px tag and a margin of 900, the margin
		// becomes 780 minus showPadding.
		if (tagInfo.leftMargin + measuredWidth > screenWidth) {
			tagInfo.leftMargin = screenWidth - measuredWidth - showPadding;
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = tagInfo.leftMargin;
		lp.topMargin = tagInfo.topMargin;
		tagInfos.add(tagInfo);
		tagViews.add(tagView);
		tagsContainer.addView(tagView, lp);
		final GestureDetector detector = new GestureDetector(this,
				new GestureDetector.OnGestureListener() {
					private float startX;
					private float startY;

					@Override
					public boolean onDown(MotionEvent motionEvent) {
						startX = motionEvent.getX();
						startY = motionEvent.getY();
						return false;
					}

					@Override
					public void onShowPress(MotionEvent motionEvent) {

					}

					// A tap flips the tag to the other side
					@Override
					public boolean onSingleTapUp(MotionEvent motionEvent) {
						// The flip reuses the same TagInfo. removeTag drops the old view, then
						// addTag builds the other-direction view with fresh listeners and appends
						// the entry at the end of tagInfos.
						destView = tagView;
						TagInfo tagInfo2 = tagView.getData();
						removeTag(tagInfo2);
						if (tagInfo2.direct.equals(TagInfo.Direction.Left)) {
							tagInfo2.direct = TagInfo.Direction.Right;
							addTag(tagInfo2);
						} else {
							tagInfo2.direct = TagInfo.Direction.Left;
							addTag(tagInfo2);
						}
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
											float v, float v2) {
						// Offsets from the down point inside the tag. A move applies only if the
						// whole shifted tag stays inside the image; otherwise it is skipped, not
						// clamped.
						float x = motionEvent2.getX() - startX;
						float y = motionEvent2.getY() - startY;
						int left = (int) (tagView.getLeft() + x);
						int right = (int) (tagView.getRight() + x);
						int top = (int) (tagView.getTop() + y);
						int bottom = (int) (tagView.getBottom() + y);
						if (left >= 0 && right <= imageIV.getWidth() && top >= 0
								&& bottom <= imageIV.getHeight()) {
							if (right >= imageIV.getWidth() - showPadding) {
								left = (int) (tagView.getLeft() + x - showPadding);
								right = (int) (tagView.getRight() + x - showPadding);
							}
							TagInfo data = tagView.getData();
							data.leftMargin = left;
							data.topMargin = top;
							data.proportionX = left;
							data.proportionY = top;
							// layout() moves the view only until the next layout pass. The
							// ACTION_UP handling below copies these margins into the layout params
							// so the position stays.
							tagView.layout(left, top, right, bottom);
						}
						return true;
					}

					@Override
					public void onLongPress(MotionEvent motionEvent) {
						destView = tagView;
						HintDialog hintDialog = new HintDialog(JobShowAddTagsActivity.this);
						hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
							@Override
							public void onConfirm() {
								removeTag(tagView.getData());
							}

							@Override
							public void onCancel() {

							}
						});
						hintDialog.show();
					}

					@Override
					public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2,
							float v, float v2) {
						return true;
					}
				});

		tagView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Every event goes to the detector first. Returning true keeps the whole gesture
				// on this tag, so the image beneath never gets the click.
				detector.onTouchEvent(motionEvent);
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tagView
							.getLayoutParams();
					layoutParams.leftMargin = tagView.getData().leftMargin;
					layoutParams.topMargin = tagView.getData().topMargin;
					tagView.requestLayout();
				}
				return true;
			}
		});
	}

	private TagInfo getTagInfo(String name, float tagX, float tagY) {
		TagInfo tagInfo = new TagInfo();
		// New tags always start on the left side. Both the margin and proportion fields take the
		// touch point truncated to whole pixels.
		tagInfo.bid = 2;
		tagInfo.bname = name;
		tagInfo.direct = TagInfo.Direction.Left;
		tagInfo.pic_x = 50;
		tagInfo.pic_y = 50;
		tagInfo.type = TagInfo.Type.CustomPoint;
		tagInfo.leftMargin = (int) tagX;
		tagInfo.topMargin = (int) tagY;
		tagInfo.proportionX = (int) tagX;
		tagInfo.proportionY = (int) tagY;
		return tagInfo;
	}

	/**
	 * Removes destView rather than a view looked up from data, so callers must set destView first.
	 */
	private void removeTag(TagInfo data) {
		tagsCount--;
		tagViews.remove(destView);
		tagsContainer.removeView(destView);
		tagInfos.remove(data);
	}

	private void goToEditFootprints() {
		JobShowPublishFragment fragment = new JobShowPublishFragment();
		Bundle extras = new Bundle();
		// Hands over the live tagInfos list, which is Serializable as an ArrayList, and the
		// image's measured size as floats.
		extras.putSerializable(KEY_TAG_INFO, tagInfos);
		extras.putFloat(KEY_IMAGE_WIDTH, imageIV.getMeasuredWidth());
		extras.putFloat(KEY_IMAGE_HEIGHT, imageIV.getMeasuredHeight());
		fragment.setArguments(extras);
		startFragment(fragment);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The recycled bitmap was the one imageIV showed, so it is released only when this screen
		// is destroyed.
		ClipImageCache.getInstance().recycle();
	}
}
