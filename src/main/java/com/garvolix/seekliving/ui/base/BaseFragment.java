/*
 * Abstract base for the app's fragments: a subclass supplies a layout id and an init hook, and
 * inherits shared plumbing. onCreateView inflates and binds the layout once and caches it, so
 * later calls return the same view after detaching it from any old parent; findViewById and the
 * title-bar helpers all read that cached view. Lifecycle hooks fetch the shared HTTP client in
 * onCreate, report page start and end by class name, and drop the loading dialog in onDestroyView.
 * Other helpers manage one bottom popup, one loading dialog, fragment transactions, bitmap
 * scaling, and a server-configured title bar whose buttons route through BarOperatorClick.
 */
package com.garvolix.seekliving.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.BarTypeEnum;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.qrcode.QrCodeScanActivity;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.ui.user.UserEditActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.PublishSelectWindow;
import com.garvolix.seekliving.widget.ShowProfileQrCodeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * The single loading dialog: showProgressDialog creates or reuses it, network callbacks
     * dismiss it, and onDestroyView dismisses it and clears it.
     */
    public MyLoadingNoBgDialog mypDialog;
    /**
     * Cached root view. Once it is set, onCreateView never inflates again, and onDestroyView does
     * not clear it, so the same view is reused when the fragment's view is recreated.
     */
    private View view;
    /**
     * Integer stored for callers through getTagId and setTagId; nothing in this class reads it.
     */
    private int tagId;
    public Activity myActivity;
    public PostHttpClient postHttpClient;
    public ShowProfileQrCodeDialog qrCodeDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    /**
     * Layout resource to inflate; onCreateView inflates only when this returns a value above zero.
     */
    public abstract int onCreateLayout();

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /**
     * Casts the host activity's application, so it needs an attached fragment whose application is
     * an SLApplication.
     */
    public SLApplication getApplication() {
        return (SLApplication) getActivity().getApplication();
    }

    /**
     * The popup opened by showPopWindow; null whenever no popup opened through these helpers is
     * showing.
     */
    private PopupWindow mPopWindow;

    /**
     * Shows the view in a full-width popup at the bottom; if a popup is open it is closed instead.
     */
    protected void showPopWindow(View view) {
        showPopWindow(view, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void showPopWindow(View view, int height) {
        if (!hidePopWindow()) {
            // The popup is focusable, so it takes input focus and the key listener set on its
            // content view below can receive the back key.
            mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            mPopWindow.setAnimationStyle(R.style.PopAnimationFade);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_transparent));
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Consumes the back key only when hidePopWindow actually closed a popup; the up event
            // of the same press then finds nothing open and passes through.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && hidePopWindow();
                }
            });
            // Anchored at the bottom of the window with no offset; the width always matches the
            // parent, and the height comes from the caller, MATCH_PARENT in the one-argument form.
            mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * @return true when an open popup was closed
     */
    protected boolean hidePopWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            // Clearing the field after dismissing keeps a later showPopWindow from treating the
            // old popup as still open.
            mPopWindow = null;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Network helpers below such as getForwordUrl and requestHttpGetFormData use this client,
        // so they must run after onCreate.
        postHttpClient = PostHttpClient.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reported under the simple class name, the same key onPause passes to the matching
            // end call; an exception here is printed and swallowed, so resume still completes.
            UmengUtils.onPageStart(getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, or clears both together, so a call
     * with false undoes an earlier call with true.
     */
    protected void setFeatureNoTitle(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getActivity().getWindow()
                .getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 防止多次重复创建
        if (view == null && onCreateLayout() > 0) {
            view = inflater.inflate(onCreateLayout(), null);
            // Binding comes before onInitView so subclasses can use their bound fields inside it;
            // both run only on first creation, so onInitView is not repeated when the view is
            // reused.
            unbinder = ButterKnife.bind(this, view);
            onInitView(view);
        }
        // 防止重复父容器创建
        ViewParent p = view.getParent();
        // A cached view can still belong to the container it was given last time; it is removed
        // here because the framework refuses to add a view that already has a parent.
        if (p != null) {
            ViewGroup group = (ViewGroup) p;
            group.removeView(view);
            view.invalidate();
        }

        return view;
    }

    public abstract void onInitView(View view);

    @Override
    public void onDestroyView() {
        // Dismissing before super keeps the dialog from outliving the fragment's view, and nulling
        // it makes the next showProgressDialog build a fresh one.
        if (mypDialog != null) {
            mypDialog.dismiss();
            mypDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Reuses the stored dialog when one exists, keeping whatever cancel settings
     * showProgressDialog(boolean) gave it; any exception from creating or showing is printed and
     * dropped.
     */
    public void showProgressDialog() {
        try {
            if (mypDialog == null) {
                mypDialog = new MyLoadingNoBgDialog(getActivity(), "加载中...", R.style.MyDialogNobg);
                mypDialog.show();
            } else {
                mypDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(boolean cancle) {
        try {
            // This always creates a new dialog and replaces the stored one, dismissing it first.
            // The cancle flag controls both back-key and outside-touch dismissal.
            if (mypDialog != null) {
                mypDialog.dismiss();
            }
            mypDialog = new MyLoadingNoBgDialog(getActivity(), "加载中...", R.style.MyDialogNobg);
            mypDialog.setCanceledOnTouchOutside(cancle);
            mypDialog.setCancelable(cancle);
            mypDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建Toast
     *
     * @param text
     */
    public void makeText(String text) {
        // Does nothing when the fragment is detached; otherwise shows a long, centered toast built
        // from the application context rather than the activity.
        if (getActivity() != null && isAdded()) {
            Context context = this.getActivity().getApplicationContext();
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public View getLayoutView() {
        return view;
    }

    /**
     * Searches the cached layout, so it works only after onCreateView has produced that view.
     */
    public View findViewById(int id) {
        return getLayoutView().findViewById(id);
    }

    public void finishFragment() {
        // Pops the top back stack entry; FragmentManager runs the pop asynchronously.
        getFragmentManager().popBackStack();
    }

    public void finishFragment(int id) {
        // Pops back to and including the entry with this id, such as the value startFragment
        // returned from commit.
        getFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackImmediate(String tag) {
        // Removes the fragment with this tag through an ordinary commit and adds no back stack
        // entry; nothing happens when no fragment has the tag.
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager()
                    .beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Adds the fragment over the activity's content area under the tag and records a back stack
     * entry, returning the commit's back stack id. If a fragment with that tag already exists it
     * adds nothing and returns 0, so a second call with the same tag cannot stack a duplicate.
     */
    public int startFragment(String tag, BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        Fragment findFragment = getFragmentManager().findFragmentByTag(tag);
        if (findFragment == null) {
            fragmentTransaction.add(android.R.id.content, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            return fragmentTransaction.commit();
        }

        return 0;
    }

    public int startFragment(BaseFragment fragment) {
        // Uses the class's simple name as the tag, so while one instance of a fragment class is
        // present this form will not add another.
        return startFragment(fragment.getClass().getSimpleName(), fragment);
    }

    /**
     * Replaces without a back stack entry and allows state loss, so it can run after state has
     * been saved, but the change may then be lost on restore.
     */
    public void replaceFragment(int layoutId, BaseFragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(layoutId, fragment);
        transaction.commitAllowingStateLoss();

    }

    public void replaceFragment(int layoutId, Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(layoutId, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds into the given container and records a back stack entry named with an empty string, so
     * the back key removes this fragment again.
     */
    public void addFragment(int layoutId, BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(layoutId, fragment);
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();

    }

    /**
     * Empty hook; setResult calls it on the target fragment with the result code and bundle.
     */
    public void onFragmentResult(int resultCode, Bundle fragmentArguments) {

    }

    /**
     * Delivers the result only when the fragment found under the tag also implements
     * OnDataResultListener; that interface only gates delivery, and onFragmentResult is the method
     * called.
     */
    public void setResult(String tag, Bundle fragmentArguments, int code) {
        BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(tag);
        if (null != fragment && fragment instanceof OnDataResultListener) {
            fragment.onFragmentResult(code, fragmentArguments);
        }
    }

    /**
     * 适应高高大的图片(手机屏幕大于图片宽度)
     */
    public void setImageViewMathParent(Activity activity, LinearLayout layout, ImageView iv, Bitmap bmp) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width over bitmap width; for example, a 1080 px screen and a 720 px bitmap give
        // 1.5.
        float scale = (float) dm.widthPixels / (float) bmp.getWidth();
		/*此处一定要用float，如果你用int的话就会导致scale为0，也就是说bitmap被压缩到消失……*/
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Matrix matrix = new Matrix();
        iv.setAdjustViewBounds(true);
        if (dm.widthPixels < bmp.getWidth()) {//当手机屏幕小于bmp的大小的时候  要缩小   否则放大
            matrix.postScale(scale, scale);
        } else {
            float scales = (float) 1.0 / scale;
            matrix.postScale(scales, scales);
        }
        iv.setMaxWidth(dm.widthPixels);
        iv.setMaxWidth(dm.heightPixels > bmp.getHeight() ? dm.heightPixels : bmp.getHeight());
        // The view gets CENTER_CROP with adjusted bounds and is appended to the given layout, so
        // each call adds another child.
        iv.setImageBitmap(bmp);
        layout.addView(iv);

        if (bmp != null && bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * 适应图片到自己的屏幕尺寸
     * @param bmp
     * @return
     */
    public Bitmap adaptive(Bitmap bmp) {
        Matrix matrix = new Matrix();
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Stretches each axis on its own to the window size, so the aspect ratio is not kept: on a
        // 1080x1920 window a 540x960 bitmap scales by 2.0 on both axes, while a 500x500 one
        // becomes 1080x1920. A new bitmap is returned and the input is left as it is.
        matrix.postScale((float) Tools.getWindowSize(getActivity()).widthPixels / bmp.getWidth(),
                (float) Tools.getWindowSize(getActivity()).heightPixels / bmp.getHeight());
        Bitmap newBitmap = Bitmap.createBitmap(bmp, 0, 0, width,
                height, matrix, true);
        return newBitmap;
    }

    protected void getForwordUrl(final String type, final String pfid) {
        // Returns without a request or dialog when detached or offline.
        if (getActivity() == null || !Tools.isNetworkConnected(getActivity())) {
            return;
        }
        showProgressDialog();
        String pfprofileId = PreferenceConfig.getInstance(getActivity())
                .getPfprofileId();
        // Requests the forwordView card set for the stored profile id; both callbacks dismiss the
        // loading dialog shown above.
        postHttpClient.getCardFor("forwordView", pfprofileId, "1",
                "", "", new UIListener<CardViewEntity>() {

                    @Override
                    public void callFailBack(int resultCode,
                                             String resultMessage, Throwable throwable) {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callBack(CardViewEntity data, boolean resultCode) {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                        if (resultCode) {
                            try {
                                ArrayList<Card> cards = data.getView();
                                // Only the first card is read, and only when its key is CARD034;
                                // any other key opens nothing. An empty list or a missing field
                                // throws inside the try and is only printed.
                                Card card = cards.get(0);
                                String forwordkey = card.getCardkey();
                                if ("CARD034".equals(forwordkey)) {
                                    String title = "";
                                    String forwordseting = "";
                                    String forwordurl = "";
                                    List<CardDetail> detailList = card
                                            .getConfigdetail();
                                    // Every html detail whose parsed remarks have a type equal to
                                    // the requested one overwrites title, settings and URL, so the
                                    // last match wins; with no match the empty strings are passed
                                    // on.
                                    for (int j = 0; j < detailList.size(); j++) {
                                        CardDetail detail = detailList.get(j);
                                        String remarks = detail.getRemarks();
                                        String forwordType = detail.getForwordtype();
                                        String forwordUrl = detail.getForwordurl();
                                        if (forwordType.equals("html")) {
                                            Map<String, String> mapRemark = StringUtil.StringToMap(remarks);
                                            if (mapRemark != null && mapRemark.size() > 0) {
                                                if (mapRemark.containsKey("type")) {
                                                    String remarksType = mapRemark.get("type");
                                                    if (remarksType.equals(type)) {
                                                        title = detail.getDataname();
                                                        forwordseting = remarks;
                                                        forwordurl = forwordUrl;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (type.equals("teachermarking")) {
                                        // Appends the id as another query parameter, which needs
                                        // the configured URL to already hold a query string; for
                                        // example, page?a=1 becomes page?a=1&toPfid=42.
                                        forwordurl += "&toPfid=" + pfid;
                                    }
                                    HtmlWebViewActivity.start(getActivity(), forwordurl, title, forwordseting, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * Fills up to four title-bar slots, two left and two right, each with an icon and a text
     * variant, from the first card's details. All eight views are hidden first, so a slot stays
     * hidden unless some detail targets it.
     */
    public void initTitleLeftRight(ArrayList<Card> cards) {
        final ImageView left1_iv = (ImageView) getLayoutView().findViewById(R.id.left1_iv);
        left1_iv.setVisibility(View.GONE);
        final TextView left1_tv = (TextView) getLayoutView().findViewById(R.id.left1_tv);
        left1_tv.setVisibility(View.GONE);
        final ImageView left2_iv = (ImageView) getLayoutView().findViewById(R.id.left2_iv);
        left2_iv.setVisibility(View.GONE);
        final TextView left2_tv = (TextView) getLayoutView().findViewById(R.id.left2_tv);
        left2_tv.setVisibility(View.GONE);
        final ImageView right1_iv = (ImageView) getLayoutView().findViewById(R.id.right1_iv);
        right1_iv.setVisibility(View.GONE);
        final TextView right1_tv = (TextView) getLayoutView().findViewById(R.id.right1_tv);
        right1_tv.setVisibility(View.GONE);
        final ImageView right2_iv = (ImageView) getLayoutView().findViewById(R.id.right2_iv);
        right2_iv.setVisibility(View.GONE);
        final TextView right2_tv = (TextView) getLayoutView().findViewById(R.id.right2_tv);
        right2_tv.setVisibility(View.GONE);


        // A null or empty card list, or a first card without details, leaves every slot hidden.
        if (cards != null && cards.size() > 0) {
            Card card = cards.get(0);
            List<CardDetail> details = card.getConfigdetail();
            if (details != null && details.size() > 0) {
                for (CardDetail detail : details) {
                    String remarks = detail.getRemarks();
                    String dataName = detail.getDataname();
                    if (!StringUtil.isEmpty(remarks)) {
                        // Remarks become a map whose location key picks the slot, display picks
                        // icon or text, and type picks the icon and click action; for example,
                        // location right01 with display icon shows right1_iv with the icon for its
                        // type.
                        Map<String, String> map = StringUtil.formatToMap(remarks);
                        if (map.containsKey("location")) {
                            String location = map.get("location");
                            final String type = map.get("type");
                            String display = map.get("display");
                            // A later detail for the same slot overrides an earlier one, since
                            // text, image and listener are simply set again; unknown locations are
                            // skipped. display must be present whenever location is, as it is
                            // compared with equals.
                            switch (location) {
                                case "left01":
                                    if (display.equals("icon")) {
                                        setTitleImageResource(left1_iv, type);
                                        left1_iv.setVisibility(View.VISIBLE);
                                        left1_iv.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        left1_tv.setText(dataName);
                                        left1_tv.setVisibility(View.VISIBLE);
                                        left1_tv.setOnClickListener(onClickListener(type));
                                    }
                                    break;
                                case "left02":
                                    if (display.equals("icon")) {
                                        setTitleImageResource(left2_iv, type);
                                        left2_iv.setVisibility(View.VISIBLE);
                                        left2_iv.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        left2_tv.setText(dataName);
                                        left2_tv.setVisibility(View.VISIBLE);
                                        left2_tv.setOnClickListener(onClickListener(type));
                                    }
                                    break;
                                case "right01":
                                    if (display.equals("icon")) {
                                        setTitleImageResource(right1_iv, type);
                                        right1_iv.setVisibility(View.VISIBLE);
                                        right1_iv.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        right1_tv.setText(dataName);
                                        right1_tv.setVisibility(View.VISIBLE);
                                        right1_tv.setOnClickListener(onClickListener(type));
                                    }
                                    break;
                                case "right02":
                                    if (display.equals("icon")) {
                                        setTitleImageResource(right2_iv, type);
                                        right2_iv.setVisibility(View.VISIBLE);
                                        right2_iv.setOnClickListener(onClickListener(type));
                                    } else if (display.equals("text")) {
                                        right2_tv.setText(dataName);
                                        right2_tv.setVisibility(View.VISIBLE);
                                        right2_tv.setOnClickListener(onClickListener(type));
                                    }
                                    break;

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each listener captures its own type, so every slot dispatches through BarOperatorClick.
     */
    private View.OnClickListener onClickListener(final String type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarOperatorClick(type);
            }
        };
    }

    /**
     * Serves every slot, whatever the parameter name; a type matching none of the six values
     * leaves the view's current image.
     */
    private void setTitleImageResource(ImageView left1_iv, String type) {
        if (type.equals(BarTypeEnum.Scan.getValue())) {
            left1_iv.setImageResource(R.drawable.icon_qrcode_scan);
        } else if (type.equals(BarTypeEnum.Friend.getValue())) {
            left1_iv.setImageResource(R.drawable.icon_add_people);
        } else if (type.equals(BarTypeEnum.Qrcode.getValue())) {
            left1_iv.setImageResource(R.drawable.me_qrcode_icon);
        } else if (type.equals(BarTypeEnum.Profile.getValue())) {
            left1_iv.setImageResource(R.drawable.me_edit_icon);
        } else if (type.equals(BarTypeEnum.Setting.getValue())) {
            left1_iv.setImageResource(R.drawable.icon_setting);
        } else if (type.equals(BarTypeEnum.Add.getValue())) {
            left1_iv.setImageResource(R.drawable.icon_add);
        }
    }

    /*
    Fragment 公共点击事件
     */
    public void BarOperatorClick(String type) {
        // The stored user id is read on every click, though only the profile branch uses it; a
        // type matching none of the six values does nothing.
        String userId = SPUtils.getInstance().getString("userId");
        if (type.equals(BarTypeEnum.Scan.getValue())) {
            QrCodeScanActivity.start(getActivity());
        } else if (type.equals(BarTypeEnum.Friend.getValue())) {
            UserSearchActivity.start(getActivity());
        } else if (type.equals(BarTypeEnum.Qrcode.getValue())) {
            showProfileQrCode();
        } else if (type.equals(BarTypeEnum.Profile.getValue())) {
            UserEditActivity.start(getActivity(), userId);
        } else if (type.equals(BarTypeEnum.Setting.getValue())) {
            UserInfoSettingActivity.start(getActivity());
        } else if (type.equals(BarTypeEnum.Add.getValue())) {
            onClickPublish();
        }
    }

    public void showProfileQrCode() {
        // Builds a new dialog on every call and replaces qrCodeDialog. A long press starts
        // ContextMenuDialog for a result with request code 3, an empty imgurl and type 100.
        qrCodeDialog = new ShowProfileQrCodeDialog(getActivity(),
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        startActivityForResult(new Intent(getActivity(),
                                ContextMenuDialog.class).putExtra("imgurl", "").putExtra("type", 100), 3);
                        return false;
                    }
                });

        // The profile content is the website base URL, the profile QR type value and the stored
        // user id, joined by slashes.
        qrCodeDialog.setProfileInfo(HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeProfile.getValue() + "/" + SPUtils.getInstance().getString("userId"));

        if (!qrCodeDialog.isShowing()) {
            qrCodeDialog.showDialog();
        }
    }

    /*
    发布动态
     */
    public void onClickPublish() {
        // Because true is passed, both callbacks of requestHttpGetFormData dismiss the dialog
        // shown here.
        showProgressDialog();
        requestHttpGetFormData(true);
    }

    /**
     * With isShowPublish false the request still runs, but both callbacks ignore its outcome and
     * leave any dialog open.
     */
    private void requestHttpGetFormData(final boolean isShowPublish) {
        postHttpClient.getFormMetaData("1", "", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId(), new UIListener<List<FormMataData>>() {
            @Override
            public void callFailBack(int resultCode, String resultMessage, Throwable throwable) {
                if (isShowPublish) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(getActivity(), R.string.network_interface_exception);
                }
            }

            @Override
            public void callBack(List<FormMataData> data, boolean resultCode) {
                if (isShowPublish) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    if (resultCode) {
                        // A successful but null or empty result dismisses the dialog and shows
                        // neither a window nor a message.
                        if (data == null || data.size() == 0) return;
                        // The publish window is anchored on the cached layout view.
                        showMoreWindow(getLayoutView(), data);
                    } else {
                        ToastUtil.show(getActivity(), "接口请求失败");
                    }
                }
            }
        });
    }

    //  点击加号 选择发布
    private void showMoreWindow(View source,
                                List<FormMataData> resultData) {
        // A new window is built on each call and none is kept in a field, so this class holds no
        // handle to close it later.
        PublishSelectWindow publishWindow = new PublishSelectWindow(getActivity());
        publishWindow.init();
        publishWindow.showPublishWindow(source, resultData);
    }
}
