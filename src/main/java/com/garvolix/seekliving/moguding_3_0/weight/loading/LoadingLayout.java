/*
 * Shows an overlay over a target view that switches among loading, network-error, empty-data and
 * data-error panels, all inflated from one layout. Callers store texts, an image, gravity, padding
 * and button listeners through setters, then call showLoading with one of the KEY_ mode strings.
 * That call shows the overlay, toggles the panels, and lets bindViewData push the stored settings
 * onto the child views. Clicks on the error refresh button and the first empty button reach
 * onClick and then an OnEmptyClickListener, unless a listener set for that button replaces it.
 */
package com.garvolix.seekliving.moguding_3_0.weight.loading;

import com.garvolix.seekliving.views.loading.OverlayLayout;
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

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;

public class LoadingLayout extends OverlayLayout implements View.OnClickListener{
    /**
     * Inflated during field initialisation with this layout as parent but not attached; createView
     * also assigns the field, and createOverlayView hands this same instance out.
     */
    private View view = createView();
    /**
     * These mode keys are accepted by showLoading, and the active one is passed back through
     * dataErrorListener.
     */
    public static final String KEY_LOAD_DATA = "load_data";
    public static final String KEY_NETWORK_ERROR = "network_error";
    public static final String KEY_EMPTY_DATA = "empty_data";
    public static final String KEY_DATA_ERROR = "load_data_error";

    public static LoadingLayout wrap(View target) {
        return wrap(target, android.R.attr.progressBarStyleSmall);
    }

    /**
     * The anonymous subclass captures progressBarStyle, so its progress bar ignores
     * mProgressBarStyle, which the single-argument constructor leaves at 0.
     */
    public static LoadingLayout wrap(View target, final int progressBarStyle) {
        if (target == null){
            throw new IllegalArgumentException();
        }
        LoadingLayout layout = new LoadingLayout(target.getContext()) {
            @SuppressWarnings("deprecation")
            @Override
            protected View createProgressBar() {
                return new ProgressBar(getContext(), null, progressBarStyle);
            }
        };
        layout.attachTo(target);
        return layout;
    }

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor reads the style, from index 0 of the LoadingLayout2 styleable,
        // falling back to progressBarStyleSmall when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout2, defStyleAttr, 0);
        mProgressBarStyle = ta.getInt(
                0,
                android.R.attr.progressBarStyleSmall);
        // The TypedArray must not be read after recycle.
        ta.recycle();
    }

    public void hideLoadingOverlay() {
        hideOverlay();
    }

    public void setIsHideTargetViewWhenLoading(boolean ishide) {
        setIsHideTargetViewWhenOverlayShown(ishide);
    }

    public boolean isLoadingMaskShown() {
        return isOverlayShown();
    }

    public View getLoadingMask() {
        return mOverlay;
    }

    @Override
    protected View createOverlayView() {
        return view;
    }
    /**
     * The field is assigned as well as returned, so the field and the return value refer to the
     * same view.
     */
    private View createView() {
        view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_loading_view, this, false);
        return view;
    }

    @SuppressWarnings("deprecation")
    protected View createProgressBar() {
        return new ProgressBar(getContext(), null, mProgressBarStyle);
    }

    protected int mProgressBarStyle;

    private View.OnClickListener errorBtnClickListener;
    private View.OnClickListener emptyBtn1ClickListener;
    private View.OnClickListener emptyBtn2ClickListener;
    private String errorStr;
    private String errorBtnStr;
    private int emptyImgRes;
    private String emptyStr;
    private String emptyBtnStr1;
    private String emptyBtnStr2;
    private OnEmptyClickListener mEmptyOnClickListener;

    /**
     * This holds the last mode given to showLoading, which is reported to dataErrorListener when
     * refresh is clicked.
     */
    private String showMode;

    private boolean visible;
    public void hideLoading() {
        hideOverlay();
    }

    /**
     * The overlay is shown first, then the panel is chosen, and bindViewData runs last. A mode
     * such as "foo" matches no case, so panel visibility stays as the previous call left it. A
     * null mode throws NullPointerException, because a switch on a String dereferences it.
     */
    public void showLoading(String showMode) {
        this.showMode =showMode;
        this.showOverlay();
        switch(showMode){
            case KEY_NETWORK_ERROR:
                showNetworkErrorView();
                break;
            case KEY_LOAD_DATA :
                showLoadingView();
                break;
            case KEY_EMPTY_DATA :
                showEmptyView();
                break;
            case KEY_DATA_ERROR :
                showDataErrorView();
                break;
            default:
                break;
        }

        // This runs after the mode setup, so a non-empty errorStr overrides the default text that
        // showNetworkErrorView or showDataErrorView just wrote.
        bindViewData();
    }

    /**
     * The three panels are mutually exclusive, and each show method makes one visible and hides
     * the other two.
     */
    public void showLoadingView(){
        ((View) view.findViewById(R.id.ll_loading)).setVisibility(VISIBLE);
        ((View) view.findViewById(R.id.ll_network_error)).setVisibility(GONE);
        ((View) view.findViewById(R.id.ll_empty)).setVisibility(GONE);
    }
    private ImageView icon_error;
    private TextView error_tv;

    /**
     * The network-error mode shares the ll_network_error panel with the data-error mode and
     * differs only in image and message.
     */
    public void showNetworkErrorView(){
        ((View) view.findViewById(R.id.ll_loading)).setVisibility(GONE);
        ((View) view.findViewById(R.id.ll_network_error)).setVisibility(VISIBLE);
        ((View) view.findViewById(R.id.ll_empty)).setVisibility(GONE);
        icon_error=((ImageView) view.findViewById(R.id.icon_error));
        error_tv=((TextView) view.findViewById(R.id.error_tv));
        // The null checks let a layout without these ids skip the image or text.
        if (icon_error!=null)
            icon_error.setImageResource(R.drawable.img_networkerror);
        if (error_tv!=null)
            error_tv.setText( MyApp.getContext().getText(R.string.error_network_refresh));
    }
    public void showEmptyView(){
        ((View) view.findViewById(R.id.ll_loading)).setVisibility(GONE);
        ((View) view.findViewById(R.id.ll_empty)).setVisibility(VISIBLE);
        ((View) view.findViewById(R.id.ll_network_error)).setVisibility(GONE);
    }
    /**
     * This uses the same panel as network error but swaps in the no-report image and the
     * data-refresh message.
     */
    private void showDataErrorView(){
        ((View) view.findViewById(R.id.ll_loading)).setVisibility(GONE);
        ((View) view.findViewById(R.id.ll_network_error)).setVisibility(VISIBLE);
        ((View) view.findViewById(R.id.ll_empty)).setVisibility(GONE);
        icon_error=((ImageView) view.findViewById(R.id.icon_error));
        error_tv=((TextView) view.findViewById(R.id.error_tv));
        if (icon_error!=null)
            icon_error.setImageResource(R.drawable.img_noreport);
        if (error_tv!=null)
            error_tv.setText(MyApp.getContext().getText(R.string.error_data_refresh));
    }


    /**
     * A gravity or padding of 0 means unset, so the layout's own value stays. When set, the
     * padding replaces all four sides of both panels, keeping only the top value; for example 40
     * gives (0,40,0,0).
     */
    public void bindViewData(){
        LinearLayout llError= ((LinearLayout)view.findViewById(R.id.ll_network_error));
        if (errorGravity!=0)
            llError.setGravity(errorGravity);
        LinearLayout llEmpty= (LinearLayout)view.findViewById(R.id.ll_empty);
        if (emtpyGravity!=0)
            llEmpty.setGravity(emtpyGravity);
        if (paddingTop!=0){
            llEmpty.setPadding(0,paddingTop,0,0);
            llError.setPadding(0,paddingTop,0,0);
        }
        error_tv= ((TextView)view.findViewById(R.id.error_tv));
        error_refresh_btn=((Button)view.findViewById(R.id.error_refresh_btn));
        empty_iv=(((ImageView)view.findViewById(R.id.iv_empty)));
        empty_tv=((TextView)view.findViewById(R.id.empty_tv));
        empty_operator1_btn=(((Button)view.findViewById(R.id.empty_operator1_btn)));
        empty_operator2_btn=(((Button)view.findViewById(R.id.empty_operator2_btn)));
        icon_error=((ImageView) view.findViewById(R.id.icon_error));
        // This layout is registered first and then replaced by a button-specific listener if one
        // is set, which bypasses onClick for that button. The second empty button never gets this
        // layout, only its own listener.
        empty_operator1_btn.setOnClickListener(this);
        error_refresh_btn.setOnClickListener(this);
        if (!TextUtils.isEmpty(errorStr)){
            error_tv.setText(errorStr);
        }
        if (!TextUtils.isEmpty(errorBtnStr)){
            error_refresh_btn.setText(errorBtnStr);
        }
        if (errorBtnClickListener!=null){
            error_refresh_btn.setOnClickListener(errorBtnClickListener);
        }
        // An image resource of 0 keeps the image from the layout.
        if (emptyImgRes!=0){
            empty_iv.setImageResource(emptyImgRes);
        }
        // The empty text and both buttons are hidden when their strings are null or empty; for
        // example, a null emptyBtnStr2 makes the second button GONE.
        if (!TextUtils.isEmpty(emptyStr)){
            empty_tv.setVisibility(VISIBLE);
            empty_tv.setText(emptyStr);
        }else{
            empty_tv.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(emptyBtnStr1)){
            empty_operator1_btn.setVisibility(VISIBLE);
            empty_operator1_btn.setText(emptyBtnStr1);
        }else{
            empty_operator1_btn.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(emptyBtnStr2)){
            empty_operator2_btn.setVisibility(VISIBLE);
            empty_operator2_btn.setText(emptyBtnStr2);
        }else{
            empty_operator2_btn.setVisibility(GONE);
        }
        if (emptyBtn1ClickListener!=null)
            empty_operator1_btn.setOnClickListener(emptyBtn1ClickListener);
        if (emptyBtn2ClickListener!=null)
            empty_operator2_btn.setOnClickListener(emptyBtn2ClickListener);
    }
    private Button error_refresh_btn,empty_operator1_btn,empty_operator2_btn;
    private ImageView empty_iv;
    private TextView empty_tv;
    private int errorGravity;
    private int emtpyGravity;
    /**
     * This top padding is applied to both the empty and error panels, despite the setter's name.
     */
    private int paddingTop;

    /**
     * These setters only store values, which take effect on the next showLoading or bindViewData
     * call.
     */
    public void setErrorGravity(int errorGravity) {
        this.errorGravity = errorGravity;
    }

    public void setEmtpyGravity(int emtpyGravity) {
        this.emtpyGravity = emtpyGravity;
    }
    public void setEmtpyPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }
    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public void setErrorBtnStr(String errorBtnStr) {
        this.errorBtnStr = errorBtnStr;
    }

    public void setEmptyImgRes(int emptyImgRes) {
        this.emptyImgRes = emptyImgRes;
    }

    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    public void setEmptyBtnStr1(String emptyBtnStr1) {
        this.emptyBtnStr1 = emptyBtnStr1;
    }

    public void setEmptyBtnStr2(String emptyBtnStr2) {
        this.emptyBtnStr2 = emptyBtnStr2;
    }

    public void setErrorBtnClickListener(View.OnClickListener errorBtnClickListener) {
        this.errorBtnClickListener = errorBtnClickListener;
    }

    public void setEmptyBtn1ClickListener(View.OnClickListener emptyBtn1ClickListener) {
        this.emptyBtn1ClickListener = emptyBtn1ClickListener;
    }

    public void setEmptyBtn2ClickListener(View.OnClickListener emptyBtn2ClickListener) {
        this.emptyBtn2ClickListener = emptyBtn2ClickListener;
    }

    /**
     * This listener gets clicks only from buttons that have no button-specific listener set.
     */
    public void setEmptyOnClickListener(OnEmptyClickListener emptyOnClickListener) {
        mEmptyOnClickListener = emptyOnClickListener;
    }
    @Override
    public void onClick(View v) {
        // The refresh button serves both error modes, and the showMode argument lets the listener
        // tell network failure from data failure.
        switch (v.getId()) {
            case R.id.error_refresh_btn:
                if (mEmptyOnClickListener!=null)
                    mEmptyOnClickListener.dataErrorListener(showMode);
                break;
            case R.id.empty_operator1_btn:
                if (mEmptyOnClickListener!=null)
                    mEmptyOnClickListener.emptyClickListener();
                break;
        }
    }
}
