/*
 * Wraps a target view with an overlay made from one inflated layout whose sections are switched by
 * visibility: loading, click-to-reload, empty (image, tip text, up to two buttons), a refresh
 * progress bar and a practice-empty area. Showing and hiding the overlay itself is left to the
 * superclass through showOverlay and hideOverlay. The methods here only choose which sections of
 * that single view are visible and fill in text, images and listeners. Every showEmptyView
 * overload hides the loading and click sections, shows the empty section and hides the refresh bar
 * before filling content. Text, images, button layout and listeners stay on the shared view until
 * a later call overwrites them.
 */
package com.garvolix.seekliving.views.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class LoadingLayout extends OverlayLayout {
    /**
     * Style passed to createProgressBar. Only the three-argument constructor reads it from
     * attributes, so after the one- or two-argument constructors it stays 0 unless a subclass
     * overrides createProgressBar, as wrap does.
     */
    protected int mProgressBarStyle;
    /**
     * The single overlay view used by every section method. createView both assigns and returns
     * it. Field initializers run after the superclass constructor returns, so this field is null
     * until then.
     */
    private View view = createView();
    
    /**
     * Uses the platform small progress bar style.
     */
    public static LoadingLayout wrap(View view) {
        return wrap(view, android.R.attr.progressBarStyleSmall);
    }

    /**
     * Builds an anonymous subclass whose createProgressBar uses the given style instead of
     * mProgressBarStyle, which this constructor path leaves at 0. It then attaches the subclass to
     * the view. A null view throws IllegalArgumentException before anything is inflated.
     */
    public static LoadingLayout wrap(View view, final int progressBarStyle) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        LoadingLayout loadingLayout = new LoadingLayout(view.getContext()) {
            @Override
            protected View createProgressBar() {
                return new ProgressBar(getContext(), null, progressBarStyle);
            }
        };
        loadingLayout.attachTo(view);
        return loadingLayout;
    }

    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * Calls the superclass directly rather than the three-argument constructor, so XML attributes
     * are not read into mProgressBarStyle here.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 is the first attribute of the LoadingLayout styleable, and the small progress
        // bar style is used when that attribute is unset. The TypedArray is recycled straight
        // after reading because it comes from a shared pool.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyle, 0);
        mProgressBarStyle = a.getInt(0, android.R.attr.progressBarStyleSmall);
        a.recycle();
    }

    /**
     * hideEmptyView runs after the overlay is shown, so the loading section is visible again even
     * if an empty or click state was set earlier.
     */
    public void showLoading() {
        showOverlay();
        hideEmptyView();
    }

   
    /**
     * Section visibility is left as it was, so a later showLoading or showEmptyView decides what
     * the overlay shows next.
     */
    public void hideLoading() {
        hideOverlay();
    }

    /**
     * 
     * 方法描述：设置在加载进loading的时候，隐藏页面的下层视图，防止重复点击 方法参数：@param isHidden true代表隐藏下层view，false代表不隐藏下层视图
     * 返回值：void
     */
    public void setIsHideTargetViewWhenLoading(boolean isHidden) {
        setIsHideTargetViewWhenOverlayShown(isHidden);
    }

    public boolean isLoadingMaskShown() {
        return isOverlayShown();
    }

    /**
     * Returns the superclass's mOverlay field, not the local view field.
     */
    public View getLoadingMask() {
        return mOverlay;
    }

    @Override
    protected View createOverlayView() {
        return view;
    }

    /**
     * 加载loading布局
     */
    private View createView() {
        // Passing this as parent gives the layout params the right type, while attachToRoot false
        // keeps the view from being added as a child here.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this, false);
        return view;
    }
    /**
     * 
     * 方法描述：显示用户点击区域 返回值：void
     */
    public void  showClickView(){
        
        // Leaves only the click-to-reload section visible. showOverlay is not called, so only the
        // sections inside the overlay change.
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_empty).setVisibility(View.GONE);
        
    }
    /** Listener for taps on the click-to-reload section. */
    public void setReloadOnClickViewListener(View.OnClickListener listener) {
        // The listener stays attached through later state changes until it is replaced.
        view.findViewById(R.id.ll_click_loading).setOnClickListener(listener);
    }

    /** Listener for taps on the empty section. */
    public void setEmptyOnClickViewListener(View.OnClickListener listener) {
        // The two listener-taking showEmptyView overloads overwrite this listener, including with
        // null.
        view.findViewById(R.id.ll_empty).setOnClickListener(listener);
    }

    /**
     * 
     * 方法描述：隐藏用户点击区域
     * 返回值：void
     */
    public void  hideClickView(){
        
        // Gives the same section state as hideEmptyView: loading visible, the other two gone.
        view.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.GONE);
        
    }
    
    /**
     * 
     * 方法描述：显示加载为空时的界面
     * 返回值：void
     */
    public void showEmptyView() {
    	showOverlay();
    	// showOverlay is called again inside showEmptyView(0), and because 0 skips the text
    	// update, the current tip text and image are kept.
    	showEmptyView(0);
    }

    /**
     * 
     * 方法描述：根据传入的字符串资源id去显示text
     * 方法参数：@param stringId
     * 方法返回值：@return: void
     */
    public void showEmptyView(int stringId) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
        // 0 is never a valid resource id, so it means keep the current tip text rather than
        // resolve a resource.
        if (stringId != 0) {
            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(stringId);
        }
    }
    
    /**
     * 
     * 方法描述：给无信息时绑定点击事件 
     * @param tipStr
     * @param listener 
     */
    public void showEmptyView(String tipStr, View.OnClickListener listener) {
        // Unlike most overloads, this one does not call showOverlay; it only switches sections and
        // fills content.
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
       // An empty tip, as StringUtil.isEmpty judges it, keeps the previous text.
       if (!StringUtil.isEmpty(tipStr)) {
            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(tipStr);
        }

        // Set on every call, so a null listener replaces any earlier one on the empty section.
        view.findViewById(R.id.ll_empty).setOnClickListener(listener);
    }
    
    public View getEmptyView( ) {
       // Returns the same empty container that the listener overloads make clickable.
       return view.findViewById(R.id.ll_empty);
    }

    /**
     * 
     * 方法描述：给无信息时绑定点击事件 
     * @param tipStringId
     * @param listener 
     */
    public void showEmptyView(int tipStringId, View.OnClickListener listener) {
        // Same as the String form, except that the tip comes from a resource id and 0 means keep
        // the current text.
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
        if (tipStringId != 0) {
            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(tipStringId);
        }

       view.findViewById(R.id.ll_empty).setOnClickListener(listener);
    }

    /**
     * 
     * 方法描述：显示刷新load
     * void
     */
    public void showRefreshView() {
        // Only makes the refresh bar visible; every showEmptyView overload hides it again.
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.VISIBLE);
    }

    /**
     * 
     * 方法描述：根据传入imageId去改变empty的图片，并显示String值
     * 方法参数：@param imageId
     * 方法参数：@param string
     * 方法返回值：@return: void
     */
    public void showEmptyView(int imageId, String string) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
       
            // The image and text are set with no checks, unlike the one-argument forms, so every
            // call overwrites both.
            ImageView imageIV = (ImageView) view.findViewById(R.id.iv_empty);
            imageIV.setImageResource(imageId);

            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(string);
        
    }

    /**
     * 
     * 方法描述：根据传入imageId去改变empty的图片，并显示String值
     * 方法参数：@param imageId
     * 方法参数：@param stringId
     * 方法返回值：@return: void
     */
    public void showEmptyView(int imageId, int stringId) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
        
            ImageView imageIV = (ImageView) view.findViewById(R.id.iv_empty);
            imageIV.setImageResource(imageId);

            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            // setText(int) resolves stringId as a resource, so a real string resource id is
            // expected here.
            tipTV.setText(stringId);
        
    }
    
    /**
     * 状况没数据的空列表，增加一个按钮
     * 方法描述：根据传入imageId去改变empty的图片，并显示String值
     * 方法参数：@param imageId
     * 方法参数：@param string
     * 方法返回值：@return: void
     */
    public void showEmptyViewMargin(int imageId, String string, boolean isShowBtnop1,
            String string1,  View.OnClickListener listner1) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
      
            ImageView imageIV = (ImageView) view.findViewById(R.id.iv_empty);
            imageIV.setImageResource(imageId);

            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(string);

            // These margin and background changes stay on the shared button. Other overloads reuse
            // load_operator1_btn without resetting them, so later empty views keep this look.
            Button btn1 = (Button) view.findViewById(R.id.load_operator1_btn);
            LinearLayout.LayoutParams loParams = (LinearLayout.LayoutParams) btn1.getLayoutParams();
            // Tools.dip2px of 54 is used for both the left and right margins, while the existing
            // top and bottom margins are kept.
            int margin = Tools.dip2px(getContext(), 54);
            loParams.setMargins(margin, loParams.topMargin, margin, loParams.bottomMargin);
            btn1.setLayoutParams(loParams);
            btn1.setBackgroundResource(R.drawable.yellow_radius20_linear_bg);
            // A null listener leaves any earlier listener on the button in place, and an empty
            // label keeps the previous button text.
            if (isShowBtnop1) {
                btn1.setVisibility(View.VISIBLE);
                if (listner1 != null) {
                    btn1.setOnClickListener(listner1);
                }
            } else {
                btn1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(string1)) {
                btn1.setText(string1);
            }        
    }

    public void showEmptyView(int imageId, String string, boolean isShowBtnop1,
                              String string1,  View.OnClickListener listner1) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
        
            ImageView imageIV = (ImageView) view.findViewById(R.id.iv_empty);
            imageIV.setImageResource(imageId);

            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(string);

            // Same button handling as showEmptyViewMargin, but the button's margins and background
            // are left untouched.
            Button btn1 = (Button) view.findViewById(R.id.load_operator1_btn);

            if (isShowBtnop1) {
                btn1.setVisibility(View.VISIBLE);
                if (listner1 != null) {
                    btn1.setOnClickListener(listner1);
                }
            } else {
                btn1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(string1)) {
                btn1.setText(string1);
            }
        
    }

    public void showEmptyView(int imageId, int string, boolean isShowBtnop1,
            String string1,  View.OnClickListener listner1) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
       
            ImageView imageIV = (ImageView) view.findViewById(R.id.iv_empty);
            imageIV.setImageResource(imageId);

            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            // string is a resource id here, so setText(int) resolves it from resources.
            tipTV.setText(string);

            Button btn1 = (Button) view.findViewById(R.id.load_operator1_btn);

            if (isShowBtnop1) {
                btn1.setVisibility(View.VISIBLE);
                if (listner1 != null) {
                    btn1.setOnClickListener(listner1);
                }
            } else {
                btn1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(string1)) {
                btn1.setText(string1);
            }
        
    }
    
    /**
     * Same as the previous overload without a label argument, so the button keeps whatever text it
     * already had.
     */
    public void showEmptyView(int imageId, int string, boolean isShowBtnop1,
            View.OnClickListener listner1) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
      
            ImageView imageIV = (ImageView) view.findViewById(R.id.iv_empty);
            imageIV.setImageResource(imageId);

            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(string);

            Button btn1 = (Button) view.findViewById(R.id.load_operator1_btn);

            if (isShowBtnop1) {
                btn1.setVisibility(View.VISIBLE);
                if (listner1 != null) {
                    btn1.setOnClickListener(listner1);
                }
            } else {
                btn1.setVisibility(View.GONE);
            }
           
        
    }

    /**
     * 
     * 方法描述：自定义视图，有两个操作按钮
     * 方法参数：@param imageId
     * 方法参数：@param string
     * 方法参数：@param string1
     * 方法参数：@param string2
     * 方法参数：@param listner1
     * 方法参数：@param listner2
     * 方法返回值：@return: void
     */
    public void showEmptyView(int imageId, int string,  String string1,String string2,
    		View.OnClickListener listner1,
            View.OnClickListener listner2) {
    	showOverlay();
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.refresh_load_pb).setVisibility(View.GONE);
        
            ImageView imageIV = (ImageView) view.findViewById(R.id.iv_empty);
            imageIV.setImageResource(imageId);

            TextView tipTV = (TextView) view.findViewById(R.id.empty_tv);
            tipTV.setText(string);

            Button btn1 = (Button) view.findViewById(R.id.load_operator1_btn);
            Button btn2 = (Button) view.findViewById(R.id.load_operator2_btn);

            // The label decides visibility: when StringUtil.isEmpty reports it empty, the button
            // is hidden; otherwise it is shown with the new label. A null listener keeps the
            // earlier one.
            if (!StringUtil.isEmpty(string1)) {
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(string1);
                if (listner1 != null) {
                    btn1.setOnClickListener(listner1);
                }
            } else {
                btn1.setVisibility(View.GONE);
            }

            // Only this overload changes load_operator2_btn, so once it is shown here it stays
            // visible under later empty views from other overloads.
            if (!StringUtil.isEmpty(string2)) {
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(string2);
                if (listner2 != null) {
                    btn2.setOnClickListener(listner2);
                }
            } else {
                btn2.setVisibility(View.GONE);
            }
        
    }

    /**
     * 
     * 方法描述：隐藏空列表
     * void
     */
    public void hideEmptyView() {
         // Back to the loading state with click and empty gone. The refresh bar, practice_empty
         // and the overlay itself are not touched.
         view.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.GONE);
        
    }

    protected View createProgressBar() {
        // Uses mProgressBarStyle, which is 0 unless the three-argument constructor set it; wrap
        // replaces this method with one using its own style.
        return new ProgressBar(getContext(), null, mProgressBarStyle);
    }
    
    /**
     * 
     * 方法描述：显示加载视图，隐藏题库无数据页面
     * 返回值：void
     */
    public void showPracticeView() {
        // Only loading and practice_empty change; the click and empty sections keep their current
        // visibility.
        view.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
        view.findViewById(R.id.practice_empty).setVisibility(View.GONE);
    }
    
    /**
     * 
     * 方法描述：显示加载视图，隐藏点击区域和空列表
     * 返回值：void
     */
    public void hidePracticeView() {
       // Same three changes as hideEmptyView and hideClickView, and practice_empty is left as it
       // was.
       view.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_click_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ll_empty).setVisibility(View.GONE);
        
    }

}
