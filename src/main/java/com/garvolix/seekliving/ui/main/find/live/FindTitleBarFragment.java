/*
 * Builds a custom title view with two tabs and an indicator image, reports tab clicks to a
 * listener, and slides the indicator between the tabs with a short translate animation. The field
 * start holds the indicator's current offset in multiples of its own width: 0 for the job tab and
 * 1.5 for the live tab. It serves as the animation's origin and also makes clicks on the tab
 * already selected do nothing. The constructor selects the job tab before any view exists.
 */
package com.garvolix.seekliving.ui.main.find.live;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

@SuppressLint("InflateParams")
public class FindTitleBarFragment extends DefaultTitleBarFragment {
    private View view;
    private ImageView scrollIV;

    private float start = 0f;

    private OnFindLiveTitleBarListener onFindLiveTitleBarListener;

    /**
     * The listener must not be null, since it is called right away to show the job content first.
     */
    public FindTitleBarFragment(OnFindLiveTitleBarListener onFindLiveTitleBarListener) {
        super(null);
        this.onFindLiveTitleBarListener = onFindLiveTitleBarListener;
        this.onFindLiveTitleBarListener.onClickFindJob();
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        setTitleBarBackgroundResource(R.color.title_bar_bg_color);
        initTitleView();
    }

    private void initTitleView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find_title_bar_layout,
                getTitleLayout(), false);
        view.findViewById(R.id.tv_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll(start, 0f);
            }
        });
        view.findViewById(R.id.tv_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll(start, 1.5f);
            }
        });

        scrollIV = (ImageView) view.findViewById(R.id.iv_scroll);

        setTitleView(view);
    }

    /**
     * Tapping live from the job tab animates from 0 to 1.5 widths and stores 1.5; tapping live
     * again returns early, with no callback and no animation.
     */
    private void scroll(float start, float end) {
        if (this.start == end) {
            return;
        }

        if (end == 0f) {
            if (onFindLiveTitleBarListener != null) {
                onFindLiveTitleBarListener.onClickFindJob();
            }
        } else {
            if (onFindLiveTitleBarListener != null) {
                onFindLiveTitleBarListener.onClickFindLive();
            }
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                start, Animation.RELATIVE_TO_SELF, end, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        // Fill-after keeps the indicator at its end offset; otherwise it would snap back to its
        // layout position once the animation ends.
        translateAnimation.setFillAfter(true);
        scrollIV.startAnimation(translateAnimation);

        this.start = end;
    }

    public static interface OnFindLiveTitleBarListener {
        void onClickFindJob();

        void onClickFindLive();
    }
}
