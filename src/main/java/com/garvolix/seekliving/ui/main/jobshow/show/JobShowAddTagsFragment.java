/*
 * Lets the user drop up to five text tags onto the cropped image held by ClipImageCache. A touch
 * listener records where the finger went down. The image's click listener then opens EditFragment
 * to get the tag text, and onFragmentResult turns the returned value into a TagViewLeft placed at
 * that recorded point. tagInfos, tagViews and tagsCount grow and shrink together, and clicking a
 * tag opens a confirm dialog that removes it. The title bar's right button hands tagInfos and the
 * image's measured size to JobShowPublishFragment.
 */
package com.garvolix.seekliving.ui.main.jobshow.show;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.label.tagview.TagView;
import com.garvolix.label.tagview.TagViewLeft;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.EditFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.clip.ClipImageCache;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 职播-添加标签
 */
@SuppressLint("NewApi")
public class JobShowAddTagsFragment extends AnimationFragment {
    private ImageView imageIV;
    private FrameLayout tagsContainer;

    /**
     * The tag view clicked last. removeTag deletes this view, so onTagViewClicked must set it
     * before the dialog's confirm runs.
     */
    private View destView;
    /**
     * Parallel lists: each addTag appends one TagInfo and its view, and removeTag drops both.
     */
    private List<TagView> tagViews = new ArrayList<TagView>();
    private ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();
    /**
     * Number of tags on screen, checked against the limit of five before the editor opens.
     */
    private int tagsCount = 0;
    /**
     * Coordinates of the latest ACTION_DOWN on the image, read later when the edited text comes
     * back.
     */
    private float positionX = 0;
    private float positionY = 0;

    /**
     * Result code this fragment passes to EditFragment and expects back with the tag text;
     * RESULT_CODE_FINISH closes this screen instead.
     */
    public static final int RESULT_CODE = 200;
    public static final int RESULT_CODE_FINISH = 201;

    public static final String KEY_TAG_INFO = "tagInfo";
    public static final String KEY_IMAGE_WIDTH = "imageWidth";
    public static final String KEY_IMAGE_HEIGHT = "imageHeight";

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_job_show_add_tags_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView();
    }

    @Override
    protected void onLoadData() {
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_job_show_add_tags_title,
                new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.add_tags_text)
                        .setRightItemTextRes(R.string.carry_out_text)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        // Shows the bitmap cached by the clip step; onDestroy recycles it, so it is used only
        // while this fragment lives.
        imageIV.setImageBitmap(ClipImageCache.getInstance().getBitmap());
        imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked on tagsCount, so after a removal a new tag can be added
                // again.
                if (tagsCount >= 5) {
                    ToastUtil.show(getActivity(), "最多添加5个标签~");
                } else {
                    EditFragment fragment = new EditFragment();
                    Bundle bundle = new Bundle();
                    // Tells EditFragment which fragment and result code to report back to through
                    // onFragmentResult.
                    bundle.putString("tag", JobShowAddTagsFragment.class.getSimpleName());
                    bundle.putInt("resultCode", RESULT_CODE);
                    bundle.putInt("title", R.string.add_tags_text);
                    bundle.putInt("hintRes", R.string.add_img_tags_hint_text);
                    bundle.putInt("count", 10);
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                }
            }
        });
        // The touch arrives before the click, so the down point is stored here; returning false
        // lets the click listener still fire.
        imageIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        positionX = event.getX();
                        positionY = event.getY();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onFragmentResult(int resultCode, Bundle data) {
        super.onFragmentResult(resultCode, data);
        // Empty or missing text adds no tag and leaves tagsCount unchanged.
        if (resultCode == RESULT_CODE && data != null) {
            String content = data.getString("value", null);
            if (!TextUtils.isEmpty(content)) {
                addTag(content);
            }
        } else if (resultCode == RESULT_CODE_FINISH) {
            finishFragment();
        }
    }

    @SuppressWarnings("deprecation")
    private void addTag(String content) {
        tagsCount++;
        final TagInfo tagInfo = new TagInfo();
        tagInfo.bid = 2;
        tagInfo.bname = content;
        tagInfo.direct = TagInfo.Direction.Left;
        tagInfo.pic_x = 50;
        tagInfo.pic_y = 50;
        tagInfo.type = TagInfo.Type.CustomPoint;
        // The position is the down point truncated to whole pixels. For example, a press at
        // (120.7, 45.2) gives margins 120 and 45, and proportionX/Y get the same pixel values.
        tagInfo.leftMargin = (int) positionX;
        tagInfo.topMargin = (int) positionY;
        tagInfo.proportionX = (int) positionX;
        tagInfo.proportionY = (int) positionY;

        TagView tagView = new TagViewLeft(getActivity(), null);
        tagView.setData(tagInfo);
        tagView.setTagViewListener(new TagView.TagViewListener() {

            // One dialog per tag, created on the first click and reused afterwards.
            private HintDialog hintDialog;

            @Override
            public void onTagViewClicked(View view, final TagInfo info) {
                destView = view;
                if (hintDialog == null) {
                    hintDialog = new HintDialog(getActivity());
                    hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            removeTag(info);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                hintDialog.show();
            }
        });

        // 标签放在点击位置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // These margins inside the FrameLayout put the tag's top-left corner at the pressed point.
        params.leftMargin = tagInfo.leftMargin;
        params.topMargin = tagInfo.topMargin;

        tagInfos.add(tagInfo);
        tagViews.add(tagView);

        tagsContainer.addView(tagView, params);

    }

    /**
     * Reverses addTag: lowers the count, removes destView from both the list and the container,
     * and removes the info from tagInfos.
     */
    private void removeTag(TagInfo info) {
        tagsCount--;
        tagViews.remove(destView);
        tagsContainer.removeView(destView);
        tagInfos.remove(info);
    }

    private void goToEditFootprints() {
        JobShowPublishFragment fragment = new JobShowPublishFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(KEY_TAG_INFO, tagInfos);
        // The measured size lets the receiver relate the stored pixel margins to the image's size.
        arg.putFloat(KEY_IMAGE_WIDTH, imageIV.getMeasuredWidth());
        arg.putFloat(KEY_IMAGE_HEIGHT, imageIV.getMeasuredHeight());

        fragment.setArguments(arg);
        startFragment(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared clipped bitmap once this screen is gone.
        ClipImageCache.getInstance().recycle();
    }
}
