/*
 * Activity base whose title bar views are looked up from the content layout each time
 * setContentView runs, with setters for the back slot, title, subtitle, bottom line and right-side
 * views. Taps on the back image or text and the hardware back key all go through backBtnFunc,
 * which finishes the screen and, when it was opened with the isNotification extra set true and
 * FinishActivityManager finds no HomeActivity, starts HomeActivity. The setters rely on the views
 * found by initTitle, so they work only after setContentView.
 */
package com.garvolix.seekliving.ui.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;

/**
 * 用于Activity，带标题栏的界面
 */
public abstract class TitleBarActivity extends BaseActivity {

    private LinearLayout title_normal_ll; //标题栏
    private TextView back_tv; //标题栏返回 按钮
    private ImageView back_img; //标题栏返回 按钮
    private TextView title_tx; //标题栏 标题名称
    private TextView titlebar_sub_title;//子标题栏
    protected ImageView other_img;
    protected TextView other_tx;
    private View title_line_view;//title底部线

    @Override
    public void setContentView(View view) {
        // Only the layout-id variant below also runs ButterKnife.bind; this one just looks up the
        // title views.
        super.setContentView(view);
        initTitle();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Bound after super.setContentView, once the views to bind exist.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        // Each lookup gives null when the layout lacks that id; back_img and back_tv get listeners
        // right away, so those two must be present.
        title_normal_ll = (LinearLayout) findViewById(R.id.title_normal_ll);
        back_tv = (TextView) findViewById(R.id.titlebar_back_tv);
        back_img = (ImageView) findViewById(R.id.titlebar_back_img);
        title_tx = (TextView) findViewById(R.id.titlebar_title_tx);
        titlebar_sub_title = (TextView) findViewById(R.id.titlebar_sub_title);
        other_tx = (TextView) findViewById(R.id.other_tx);
        other_img = (ImageView) findViewById(R.id.other_img);
        title_line_view = findViewById(R.id.title_line_view);

        // One listener for both back views, so a subclass changes their behavior by overriding
        // backBtnFunc.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtnFunc();
            }
        };
        back_img.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);
    }

    /**
     * 后退按钮点击事件，子类可覆写以改变点击行为
     */
    protected void backBtnFunc() {
        // finish runs first; the activity can still start HomeActivity below while it is
        // finishing.
        finish();
        // 如果此时跳转过来的则回首页
        if (getIntent().hasExtra("isNotification")) {
            // Checked with hasExtra first; a missing or false extra only finishes the screen.
            boolean isNotice = getIntent().getBooleanExtra("isNotification", false);
            if (isNotice) {
                // True when HomeActivity is already tracked; a new one is started only when it is
                // not, so a screen opened from a notification returns to a home screen without
                // starting a second one.
                boolean activity = FinishActivityManager.getManager()
                        .findActivity(HomeActivity.class);
                if (!activity) {
                    startActivity(new Intent(this, HomeActivity.class));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the base class does not handle it a
        // second time; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnFunc();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void setBackgroundRes(int resources) {
        title_normal_ll.setBackgroundResource(resources);
    }

    protected void setLineBackgroundRes(int resources) {
        title_line_view.setBackgroundResource(resources);
    }

    protected void setBackListener(View.OnClickListener onClickListener) {
        back_tv.setOnClickListener(onClickListener);
        back_img.setOnClickListener(onClickListener);
    }

    protected void setBackText(int resources) {
        back_tv.setText(getString(resources));
        showBackImage(false);
        showBackTv(true);
    }

    protected void setBackText(String back_tv) {
        this.back_tv.setText(back_tv);
        showBackImage(false);
        showBackTv(true);
    }

    protected void setBackImg(int resources) {
        back_img.setImageResource(resources);
        showBackImage(true);
        showBackTv(false);
    }

    protected void showBackImage(boolean show) {
        if (show) {
            back_img.setVisibility(View.VISIBLE);
        } else {
            back_img.setVisibility(View.INVISIBLE);
        }
    }

    protected void showBackTv(boolean show) {
        if (show) {
            back_tv.setVisibility(View.VISIBLE);
        } else {
            back_tv.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTitleName(String titleName) {
        title_tx.setText(titleName);
    }

    protected void setTitleName(int titleName) {
        title_tx.setText(getString(titleName));
    }

    protected void setTitleSizeColor(int resources) {
        // resources is a color resource id, resolved to a color before being applied.
        title_tx.setTextColor(getResources().getColor(resources));
    }

    protected void setTitleCompoundDrawables(int left, int top, int right,
                                             int bottom, int padding) {
        // The arguments are drawable resource ids, with 0 for no drawable on that side; padding is
        // in pixels.
        title_tx.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
                bottom);
        title_tx.setCompoundDrawablePadding(padding);
    }

    protected void setTitleListener(View.OnClickListener onClickListener) {
        title_tx.setOnClickListener(onClickListener);
    }

    protected void setSubTitleName(String subTitleName) {
        // Shown whenever text is set; nothing in this class hides it again.
        titlebar_sub_title.setVisibility(View.VISIBLE);
        titlebar_sub_title.setText(subTitleName);
    }
    protected void setOtherImg(int resources) {
        other_img.setImageResource(resources);
        showOtherImage(true);
        showOtherText(false);
    }

    protected void showOtherImage(boolean show) {
        if (show) {
            other_img.setVisibility(View.VISIBLE);
        } else {
            other_img.setVisibility(View.INVISIBLE);
        }
    }

    protected void showOtherText(boolean show) {
        if (show) {
            other_tx.setVisibility(View.VISIBLE);
        } else {
            other_tx.setVisibility(View.INVISIBLE);
        }
    }

    protected void setOtherText(int resources) {
        other_tx.setText(getString(resources));
        showOtherImage(false);
        showOtherText(true);
    }

    protected void setOtherText(String back_tv) {
        this.other_tx.setText(back_tv);
        showOtherImage(false);
        showOtherText(true);
    }

    protected void setOtherTextSizeColor(int resources) {
        other_tx.setTextColor(getResources().getColor(resources));
    }

    protected void setOtherTextBackground(int resources) {
        other_tx.setBackgroundResource(resources);
    }

    protected void setOtherClickable(boolean clickable) {
        // Affects only the text view, not the image.
        other_tx.setClickable(clickable);
    }
    protected void setOtherImgListener(View.OnClickListener onClickListener) {
        // Both right-side views share one listener, whichever of them is shown.
        other_img.setOnClickListener(onClickListener);
        other_tx.setOnClickListener(onClickListener);
    }

}
