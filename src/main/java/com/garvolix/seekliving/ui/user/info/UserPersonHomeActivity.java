/*
 * Shows a user's personal home page for the profile id passed in the launching intent, and
 * compares that id with the logged-in profile id from PreferenceConfig to choose between the "me"
 * and "ta" variants of each section. onCreate registers with EventBus, reads the extras, wraps the
 * content in a loading layout, wires the header views, and then starts four independent requests:
 * base info, photo album, resume and labels. The base-info response builds the recycler's row list
 * once in bindUserData. The album and resume responses either patch rows that already exist or
 * leave their data in fields that bindUserData reads later, so the requests may complete in any
 * order. Edit events from other screens copy saved preferences back into userInfoObj and redraw
 * the header. Activity-result, permission and saved-state callbacks are forwarded to the
 * CameraContinerProxy.
 */
package com.garvolix.seekliving.ui.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.AccessRecordEntity;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LabelEntity;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.ResumeEntity;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.CameraContinerProxy;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.resume.ResumeDetailActivity;
import com.garvolix.seekliving.ui.resume.ResumePreviewActivity;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;
import com.garvolix.seekliving.util.dialog.PhotoSelectionMenuDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class UserPersonHomeActivity extends TitleBarActivity {


    /**
     * Profile id of the page owner, read from the "pfid" extra; every request and screen launched
     * from this page is keyed on it.
     */
    private String pfid;

    /**
     * Holds the "type" extra supplied by start(); methods below declare their own local variables
     * named type, which shadow this field.
     */
    private String type;

    private ImageView back_iv;

    private ImageView share_iv;

    private CircleImageView head_img_iv;

    private ImageView sex_iv;

    private TextView username_tv;

    private ImageView auth_state_iv;

    /**
     * Title-row key for the evaluation label section; initData's click switch matches the same
     * literal string.
     */
    public static final String EVALUATION_KEY = "evaluationLabel";
    /**
     * Title-row key for the skill label section, used both as a row key and as the key of its
     * label row.
     */
    public static final String SKILL_KEY = "skillLabel";

    /**
     * Title-row key of the education section; initData matches the same literal, and it is passed
     * on to the resume screens as their "type" extra.
     */
    private static final String EDUCATION_KEY = "educationExperience";

    /**
     * Its value is the key of the work-experience title row, despite the constant's name.
     */
    private static final String WORKEXPERIENCE_KEY = "workExpectation";

    /**
     * Tag passed to showApplicationHint and then sent as the apply type of the privacy request for
     * a hidden phone number.
     */
    private static final String PHONE_VISIBLE = "phoneVisible";

    private TextView phone_tv;

    private TextView address_tv;

    private TextView edit_tv;

    private RelativeLayout company_ll;

    private TextView companyname_tv;

    private TextView duty_tv;

    private ImageView qrcode_iv;

    private CardView userinfo_cardview;


    private RecyclerView recyclerview;

    private UserRecyclerAdapter userRecyclerAdapter;

    private SwipeRefreshLayout swipe_refresh_srl;

    private AppBarLayout user_appbar;
    /**
     * Compact header bar that is visible only while the app bar is fully collapsed; the offset
     * listener in initContentView toggles it.
     */
    private View user_head_ll;

    /**
     * One list instance for the whole activity: the album response clears and refills it, and
     * bindUserData hands it to the dynamic row.
     */
    private ArrayList<HomeAttention> homeAttentions;

    /**
     * Null until the base-info request succeeds. The event handler and initBottomMenu check for
     * null; the phone and avatar listeners are only attached in setUserInfoData, after it is set.
     */
    private UserInfoObj userInfoObj;
    private LoadingLayout loadingLayout;
    /**
     * Null until the resume request succeeds; bindUserData then falls back to empty work and
     * education lists, which refreshExperienceData replaces later.
     */
    private ResumeEntity resumeEntity;

    /**
     * Logged-in profile id and role read from preferences at creation; comparing currentPfid with
     * pfid decides whether this is the viewer's own page.
     */
    private String currentPfid;
    private String currentRoleType;

    /**
     * Receives the forwarded activity-result, permission and saved-state callbacks, and opens the
     * camera, the gallery or the dialer for this page.
     */
    private CameraContinerProxy cameraContinerProxy;
    private PreferenceConfig preferenceConfig;

    /**
     * Hidden in initContentView; only initBottomMenu makes it visible and fills it.
     */
    private View   bottom_menu_view;

    /**
     * Puts pfid and type into the extras that getBundleData reads back.
     */
    public static void start(Context context, String pfid, String type) {
        Intent intent = new Intent(context, UserPersonHomeActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Applies the flag only when it is nonzero, so callers can pass 0 to keep the default flags.
     * setFlags replaces any existing flags rather than adding to them.
     */
    public static void start(Context context, String pfid, String type, int flag) {
        Intent intent = new Intent(context, UserPersonHomeActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", type);
        if (flag != 0) {
            intent.setFlags(flag);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getBundleData must run before initData, because every request uses pfid and the
        // preference values. The loading view is shown before any request starts, so each callback
        // can hide it or swap in the empty view.
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so edit events are received for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_person_home);
        getBundleData();
        initLoadingLayout();
        initTitleView();
        initContentView();
        initData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UserEditEvent event) {
        switch (event.getTag()) {
            case "updateNickname":
            case "updateUserLables":
            case "updateUserSex":
            case "updateAddress":
            case "updateInfos":
            case "updateSosphone":
            case "updatePhone":
            case "updateDesp":
                // Edits made on other screens are saved to PreferenceConfig, and this copies them
                // back into userInfoObj. This only makes sense on your own page, and only once
                // userInfoObj has loaded.
                if (userInfoObj == null || !currentPfid.equals(pfid)) {
                    break;
                }
                userInfoObj.setUname(preferenceConfig.getUserName());
                userInfoObj.setHeadimg(preferenceConfig.getUserimg());
                userInfoObj.setName(preferenceConfig.getNickname());
                userInfoObj.setGener(preferenceConfig.getGender());
                userInfoObj.setAddress(preferenceConfig.getAddress());
                userInfoObj.setTitle(preferenceConfig.getAdescription());
                // The labels are stored in preferences as a JSON string array and parsed back into
                // a List<String>; Gson returns null for a null string, so the label list can
                // become null.
                Type type = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                List<String> labels = gson.fromJson(preferenceConfig.getLable(), type);
                userInfoObj.setLable(labels);
                userInfoObj.setSosPhone(preferenceConfig.getSosPhone());
                userInfoObj.setBirthDate(preferenceConfig.getBirthDate());
                // Only the header views are redrawn here; the recycler rows are neither rebuilt
                // nor notified.
                setUserInfoData();
                break;
            // On API 24 and above, the request goes through the proxy's permission check with
            // request codes 101 for photos and 100 for the camera. It then returns, and the proxy
            // continues once onRequestPermissionsResult forwards the answer.
            case "openImagePotoFromDetails":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(101);
                    return;
                }
                cameraContinerProxy.openImagePoto();
                break;
            case "openImageCameFromDetails":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(100);
                    return;
                }
                cameraContinerProxy.openImageCame();
                break;
            case "updateUserImage":
                // Same own-page guard as the profile edits above.
                if (userInfoObj == null || !currentPfid.equals(pfid)) {
                    break;
                }
                userInfoObj.setHeadimg(preferenceConfig.getUserimg());
                // The new avatar is shown straight from the event's bitmap rather than reloaded
                // from the stored path.
                head_img_iv.setImageBitmap(event.getUserbitmap());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getBundleData() {
        // Creates the shared helpers before anything else reads them: the camera proxy, the album
        // list and the preference instance.
        cameraContinerProxy = new CameraContinerProxy(this, null, "user");
        homeAttentions = new ArrayList<>();
        preferenceConfig = PreferenceConfig.getInstance(this);
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        currentRoleType = PreferenceConfig.getInstance(this).getRoletype();
        Intent intent = getIntent();
        // Either extra may be absent, which leaves the value null; later pfid.equals(currentPfid)
        // calls assume pfid is set.
        pfid = intent.getStringExtra("pfid");
        type = intent.getStringExtra("type");
    }


    private void initTitleView() {
        this.setTitleName("个人主页");
        // The back button in the title bar closes the activity, the same as back_iv in the
        // collapsing header.
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setOtherImg(R.drawable.icon_p_share);
        setOtherImgListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initLoadingLayout() {
        // The guard lets this method run more than once without wrapping the container twice; the
        // wrapper stays in loading state until a request callback hides it or shows the empty
        // view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.user_persion_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        user_head_ll = findViewById(R.id.user_head_ll);
        // The compact header starts hidden because the app bar starts expanded.
        user_head_ll.setVisibility(View.GONE);
        View top_view = findViewById(R.id.top_view);
        View head_top_view = findViewById(R.id.head_top_view);
        CollapsingToolbarLayout collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // From KitKat on, spacer views as tall as the status bar are shown, and the collapsing
        // toolbar's minimum height becomes status bar plus 45 dp. For example, a 72 px status bar
        // with 45 dp converted to 135 px gives 207 px. Older versions drop the spacers and keep
        // only the 45 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top_view.setVisibility(View.VISIBLE);
            head_top_view.setVisibility(View.VISIBLE);
            int statusBarHeight = Tools.getStatusBarHeight(this);
            top_view.setMinimumHeight(statusBarHeight);
            head_top_view.setMinimumHeight(statusBarHeight);
            collapsing_toolbar_layout.setMinimumHeight(statusBarHeight + Tools.dip2px(this, 45));
        } else {
            top_view.setVisibility(View.GONE);
            head_top_view.setVisibility(View.GONE);
            collapsing_toolbar_layout.setMinimumHeight(Tools.dip2px(this, 45));
        }
        swipe_refresh_srl = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_srl);
        user_appbar = (AppBarLayout) findViewById(R.id.user_appbar);
        // An offset of 0 means the app bar is fully expanded, and it grows more negative as the
        // bar collapses. Pull-to-refresh is enabled only at 0, so the pull gesture does not
        // compete with scrolling the bar. The compact header appears only when the offset reaches
        // the full scroll range: with a range of 600, an offset of -600 shows it and -300 hides
        // it.
        user_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset >= 0) {
                    swipe_refresh_srl.setEnabled(true);
                    user_head_ll.setVisibility(View.GONE);
                } else {
                    swipe_refresh_srl.setEnabled(false);
                    if (Math.abs(offset) >= user_appbar.getTotalScrollRange()) {
                        user_head_ll.setVisibility(View.VISIBLE);
                    } else {
                        user_head_ll.setVisibility(View.GONE);
                    }
                }
            }
        });
        back_iv = (ImageView) findViewById(R.id.back_iv);
        // Both header buttons share the view-id switch in onClickListener, where back_iv closes
        // the page.
        back_iv.setOnClickListener(onClickListener());
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(onClickListener());

        head_img_iv = (CircleImageView) findViewById(R.id.head_img_iv);
        sex_iv = (ImageView) findViewById(R.id.sex_iv);
        username_tv = (TextView) findViewById(R.id.username_tv);
        auth_state_iv = (ImageView) findViewById(R.id.auth_state_iv);
        company_ll = (RelativeLayout) findViewById(R.id.company_ll);
        companyname_tv = (TextView) findViewById(R.id.companyname_tv);
        duty_tv = (TextView) findViewById(R.id.duty_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        edit_tv = (TextView) findViewById(R.id.edit_tv);
        qrcode_iv = (ImageView) findViewById(R.id.qrcode_iv);
        userinfo_cardview = (CardView) findViewById(R.id.userinfo_cardview);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        bottom_menu_view = findViewById(R.id.bottom_menu_view);
        // The bottom menu stays hidden until initBottomMenu shows it.
        bottom_menu_view.setVisibility(View.GONE);

    }

    /**
     * Builds a new listener on every call that dispatches on the clicked view's id. The phone and
     * avatar cases read userInfoObj, and they are only attached in setUserInfoData, which runs
     * after userInfoObj is set.
     */
    private View.OnClickListener onClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back_iv:
                        finish();
                        break;
                    case R.id.phone_tv:
                        // The uname field holds the phone number; it is what phone_tv displays and
                        // what gets dialed.
                        String phone = userInfoObj.getUname();
                        String phonevisible = userInfoObj.getPhoneVisible();
                        // Nothing happens when the number is empty or the literal text "null". A
                        // phoneVisible value of "0" means the number is hidden, so the user is
                        // offered a privacy request instead of a call.
                        if (!StringUtil.isEmpty(phone) && !phone.equals("null")) {
                            if (!StringUtil.isEmpty(phonevisible) && phonevisible.equals("0")) {
                                showApplicationHint(R.string.hint_phone_visible, PHONE_VISIBLE);
                            } else {
                                showCallPhoneHint();
                            }
                        }
                        break;
                    case R.id.head_img_iv:
                        String headImgStr = userInfoObj.getHeadimg();
                        // A path ending in "null" is treated as no image. The owner gets a
                        // change-or-view dialog, while other viewers go straight to the gallery
                        // with the full image (image host plus path) and a 90 dp thumbnail URL.
                        if (!StringUtil.isEmpty(headImgStr) && !headImgStr.endsWith("null")) {
                            if (pfid.equals(currentPfid)) {
                                showHeadOperatorDialog();
                            } else {
                                String smallImage = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImgStr, Tools.dip2px(UserPersonHomeActivity.this, 90));
                                openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + headImgStr, smallImage);
                            }
                        }
                        break;
                    default:
                        break;

                }

            }
        };
        return listener;
    }

    /**
     * Shows a confirm dialog with the given message; on confirm, the tag selects the action, and
     * only PHONE_VISIBLE currently triggers one (the privacy request).
     */
    private void showApplicationHint(int hint, final String tag) {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                switch (tag) {
                    case PHONE_VISIBLE:
                        requestPrivacyApplication(tag);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.setConfirmText(R.string.apply_for_phone_comfirm_text);
        hintDialog.showBtn(getString(hint), 0, false, true);
    }


    /**
     * Asks before dialing. On confirm it logs an access record first. On Marshmallow and above,
     * where runtime permissions apply, it stores the number in the proxy and checks permission
     * with request code 10111; older versions dial directly.
     */
    private void showCallPhoneHint() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                addAccessRecord();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraContinerProxy.setCallPhone(userInfoObj.getUname());
                    cameraContinerProxy.checkPermission(10111);
                } else {
                    Tools.clickPhone(UserPersonHomeActivity.this, userInfoObj.getUname());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(getString(R.string.hint_call, userInfoObj.getUname()), 0, false, true);
    }

    private void requestPrivacyApplication(String applyType) {
        showProgressDialog();
        // This local pfid is the requester's own id and shadows the field, so the page owner has
        // to be named as this.pfid in the call below.
        String pfid = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().applyPricacy(pfid, this.pfid, applyType, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                // The progress dialog shown above is dismissed on success, on a server error and
                // on a network failure; only the toast text differs.
                if (success) {
                    ToastUtil.show(UserPersonHomeActivity.this, "成功发送申请");
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                } else {
                    ToastUtil.show(UserPersonHomeActivity.this, result);
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {
                ToastUtil.show(UserPersonHomeActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

            }
        });
    }

    /**
     * 统计访问记录
     */
    private void addAccessRecord() {
        // Fire-and-forget log of a call attempt made from this page. The response is ignored in
        // both callbacks, so a failure neither stops nor delays the call.
        String userid = preferenceConfig.getPfprofileId();
        //存入一个json串
        Map<String, String> map = new HashMap<>();
        map.put("toPhone", userInfoObj.getUname());
        String remark = GsonUtils.toJson(map);
        String modelName = Tools.getDeviceModel();
        String version = Tools.getVersionName(this);
        String systemVersion = Tools.getSystemVersion();
        AccessRecordEntity accessRecord = new AccessRecordEntity();
        accessRecord.setUserid(userid);
        accessRecord.setRemark(remark);
        accessRecord.setDeviceModel(modelName);
        accessRecord.setAppVersion(version);
        accessRecord.setSystemVersion(systemVersion);
        PostHttpClient.getInstance().addAccessRecord(accessRecord, new UIListener<String>() {
            @Override
            public void callBack(String responseInfo, boolean success) {
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {

            }
        });
    }


    /**
     * Owner-only avatar menu. Each OperatorType carries a string tag ("changeHeadImg" or
     * "lookBigImg") that the click listener matches to pick the action.
     */
    private void showHeadOperatorDialog() {
        ArrayList<OperatorType> operatorTypes = new ArrayList<>();
        operatorTypes.add(new OperatorType(R.drawable.listview_item_selector, R.string.change_head_img, R.color.app_black_content_color, "changeHeadImg"));
        operatorTypes.add(new OperatorType(R.drawable.listview_item_selector, R.string.look_big_img, R.color.app_black_content_color, "lookBigImg"));
        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(this, operatorTypes);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                String type = operatorType.getType();
                if (type.equals("changeHeadImg")) {
                    openPhotoSelectImg();
                } else if (type.equals("lookBigImg")) {
                    // Repeats the null-path check from the header click, because the dialog may be
                    // used after the avatar has changed.
                    String headImgStr = userInfoObj.getHeadimg();
                    if (!StringUtil.isEmpty(headImgStr) && !headImgStr.endsWith("null")) {
                        String smallImage = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImgStr, Tools.dip2px(UserPersonHomeActivity.this, 90));
                        openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + headImgStr, smallImage);
                    }
                }
            }
        });
        operatorButtonDialog.showDialog();
    }

    private void openPhotoSelectImg() {
        // Opens the photo selection screen as its own activity, identified by the "fromType"
        // extra.
        Intent intent = new Intent(this, PhotoSelectionMenuDialog.class);
        intent.putExtra("fromType", "UserDetailsActivity");
        startActivity(intent);
    }

    /**
     * Wraps the single image in a one-element list for the gallery screen; the cast is needed
     * because putExtra takes a Serializable, and ArrayList implements it. Any exception while
     * starting the screen is printed and swallowed.
     */
    private void openImageGalleryView(String originImage, String smallImage) {
        try {
            List<GalleryImage> imageList = new ArrayList<>();
            GalleryImage image = new GalleryImage();
            image.setUrl(originImage);
            image.setSmallPath(smallImage);
            imageList.add(image);
            Intent intent = new Intent(this, ProductImageGalleryActivity.class);
            intent.putExtra("index", 1);
            intent.putExtra("imglist", (Serializable) imageList);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // The adapter starts empty; bindUserData fills it once the base info arrives.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        userRecyclerAdapter = new UserRecyclerAdapter(this);
        userRecyclerAdapter.setOnUserHomeActionListener(new UserRecyclerAdapter.OnUserHomeActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserRecyclerAdapter.UserHomeEntity item = userRecyclerAdapter.getItem(position);
                int itemType = item.getItemType();
                // Only title rows react to taps; the job and education content branches do
                // nothing.
                if (itemType == UserRecyclerAdapter.ITEM_TYPE_TITLE) {
                    String key = item.getKey();
                    switch (key) {
                        // The evaluation and skill titles are matched but take no action.
                        case "evaluationLabel":
                            break;
                        case "skillLabel":
                            break;
                        // The owner gets the editable resume detail screen, which receives
                        // userInfoObj; other viewers get the read-only preview, keyed by pfid. The
                        // row key tells either screen which section to show.
                        case "workExpectation":
                            if (pfid.equals(currentPfid)) {
                                openResumeDetailActivity(userInfoObj, key);
                            } else {
                                openResumePreViewActivity(key);
                            }
                            break;
                        case "educationExperience":
                            if (pfid.equals(currentPfid)) {
                                openResumeDetailActivity(userInfoObj, key);
                            } else {
                                openResumePreViewActivity(key);
                            }
                            break;
                        // Both branches open the topic list with tag "mine" and this page's pfid;
                        // only the title differs between own and other pages.
                        case "dynamic":
                            if (currentPfid.equals(pfid)) {
                                openTopicActivity(getString(R.string.profile_dynamic_title), "", "mine");
                            } else {
                                openTopicActivity(getString(R.string.profile_ta_dynamic_title), "", "mine");
                            }
                            break;
                        case "practice":
                            // Both branches start the practice screen with the same arguments.
                            if (currentPfid.equals(pfid)) {
                                UserPracticeActivity.start(UserPersonHomeActivity.this, pfid, userInfoObj);
                            } else {
                                UserPracticeActivity.start(UserPersonHomeActivity.this, pfid, userInfoObj);
                            }
                            break;
                        case "moreResume":
                            if (pfid.equals(currentPfid)) {
                                // An empty key opens the resume screens without selecting a
                                // section.
                                openResumeDetailActivity(userInfoObj, "");
                            } else {
                                openResumePreViewActivity("");
                            }
                            break;
                        default:
                            break;
                    }
                } else if (itemType == UserRecyclerAdapter.ITEM_TYPE_CONTENT_JOB) {

                } else if (itemType == UserRecyclerAdapter.ITEM_TYPE_CONTENT_EDUCATION) {

                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onFollowOperatorClick() {
                String iffollow = userInfoObj.getIffollow();
                if(!StringUtil.isEmpty(iffollow) && iffollow.equals("true")){
                    requestHttpAddFollow(pfid, "1");
                }else{
                    requestHttpAddFollow(pfid, "0");
                }
            }
        });
        recyclerview.setAdapter(userRecyclerAdapter);
        // The four requests run concurrently and their callbacks may come back in any order. Base
        // info builds the rows; album and resume data are either patched into existing rows or
        // picked up later by bindUserData.
        requestHttpGetUserInfoDetail();
        requestHttpGetPersonalPhotoAlbum();
        requestHttpGetResumeInfoDetail();
        requestHttpUserGetLabel();
    }

    /**
     * The key selects the resume section to open, and "" means no particular section; userInfoObj
     * and this page's pfid travel with it.
     */
    public void openResumeDetailActivity(UserInfoObj userInfoObj, String key) {
        Intent intent = new Intent(this, ResumeDetailActivity.class);
        intent.putExtra("userinfoObj", userInfoObj);
        intent.putExtra("type", key);
        intent.putExtra("pfid", pfid);
        startActivity(intent);
    }

    private void openResumePreViewActivity(String type) {
        Intent intent = new Intent(this, ResumePreviewActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Opens the topic list with an empty keyword, filtered by the given tag and form type, for
     * this page's pfid.
     */
    void openTopicActivity(String dataName, String formType, String tag) {
        Intent intent = new Intent(this, DynamicTopicActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", dataName);
        intent.putExtra("tag", tag);
        intent.putExtra("formtype", formType);
        intent.putExtra("pfid", pfid);
        startActivity(intent);
    }


    private void requestHttpGetUserInfoDetail() {
        PostHttpClient.getInstance().userBaseInfo(pfid, new UIListener<UserInfoObj>() {
            @Override
            public void callBack(UserInfoObj userInfoObj, boolean success) {
                // Only a successful response replaces userInfoObj and builds the rows; a failure
                // keeps whatever was there.
                if (success) {
                    UserPersonHomeActivity.this.userInfoObj = userInfoObj;
                    bindUserData();
                }
                // Only bindUserData adds rows, so a nonzero count means the base info was bound at
                // some point. An empty adapter shows the error view with a retry button.
                if (userRecyclerAdapter.getItemCount() != 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {
                if (userRecyclerAdapter.getItemCount() != 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }
            }
        });
    }

    /**
     * The retry shows the refresh state and re-requests only the base info. bindUserData appends
     * rows without clearing the adapter, and this retry is offered only while the adapter is
     * empty, so a retried load starts from no rows.
     */
    private View.OnClickListener onRefreshUIListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showRefreshView();
                requestHttpGetUserInfoDetail();
            }
        };
        return onClickListener;
    }

    /**
     * Appends the full row list in display order: follow, optional practice, dynamic, evaluation
     * labels, skill labels, work experience, education and the "more" title, with line rows
     * between sections. It is called once per successful base-info load and notifies the adapter
     * once at the end.
     */
    private void bindUserData() {
        String roleTypes = userInfoObj.getRoletype();
        setUserInfoData();
        // "me" or "ta" tells the follow and job rows whether the viewer owns the page.
        String type = "ta";
        if (currentPfid.equals(pfid)) {
            type = "me";
        } else {
            type = "ta";
        }
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_FOLLOW, pfid, type, userInfoObj));
        if (!StringUtil.isEmpty(roleTypes)) {
            // The role string is matched as a substring, so the practice section appears when the
            // role contains the student or profile value, for example in a combined role string.
            if (roleTypes.contains(RoleTypeEnum.STUDENT.getValue()) || roleTypes.contains(RoleTypeEnum.PROFILE.getValue())) {
                userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "practice", currentPfid.equals(pfid) ? "我的实习" : "TA的实习"));
                userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LINE));
            }
        }
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "dynamic", getString(R.string.tab_dynamic)));
        // Passes the shared album list, so dynamics that arrived before this call appear at once,
        // and later arrivals go through bindDynamicData.
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_DYNAMIC, pfid, homeAttentions, currentPfid.equals(pfid) ? "me" : "ta"));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LINE));
        if (currentPfid.equals(pfid)) {
            userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "evaluationLabel", getString(R.string.profile_evaluation_label)));
        } else {
            userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "evaluationLabel", getString(R.string.profile_evaluation_label_ta)));
        }
        // Label rows start with empty LabelEntity lists, and nothing in this class fills them
        // afterwards.
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LABLE, pfid, "evaluationLabel", userInfoObj, new ArrayList<LabelEntity>()));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LINE));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "skillLabel", getString(R.string.profile_skill_label)));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LABLE, pfid, "skillLabel", userInfoObj, new ArrayList<LabelEntity>()));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LINE));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "workExpectation", getString(R.string.work_experience)));
        // If the resume has already arrived, its lists are used now; otherwise empty lists are
        // used, and refreshExperienceData fills them when the resume arrives.
        if (resumeEntity != null) {
            userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_CONTENT_JOB, pfid, resumeEntity.getWorkExperience(), type));
        } else {
            userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_CONTENT_JOB, pfid, new ArrayList<WorkExperienceEntity>(), type));
        }
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LINE));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "educationExperience", getString(R.string.education_experience)));
        if (resumeEntity != null) {
            userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_CONTENT_EDUCATION, pfid, resumeEntity.getEducationExperience()));
        } else {
            userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_CONTENT_EDUCATION, pfid, new ArrayList<EducationExperienceEntity>()));
        }
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_LINE));
        userRecyclerAdapter.addItem(new UserRecyclerAdapter.UserHomeEntity(UserRecyclerAdapter.ITEM_TYPE_TITLE, "moreResume", getString(R.string.profile_more)));
        userRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Renders the collapsing header from userInfoObj. It runs at first bind and again after each
     * edit event, so every view is set explicitly in both the filled and the empty case.
     */
    private void setUserInfoData() {
        String headImg = userInfoObj.getHeadimg();
        // With a usable path, Glide loads a 90 dp thumbnail over a placeholder, and the avatar
        // becomes clickable. Otherwise a default avatar is chosen by role (student checked before
        // teacher, else generic), and no click listener is attached in that branch.
        if (!StringUtil.isEmpty(headImg) && !headImg.endsWith("null")) {
            String smallImage = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(UserPersonHomeActivity.this, 90));
            Glide.with(this).load(smallImage).apply(RequestOptions.placeholderOf(R.drawable.default_image_bg)).into(head_img_iv);
            head_img_iv.setOnClickListener(onClickListener());
        } else {
            String roleTypes = userInfoObj.getRoletype();
            if (!StringUtil.isEmpty(roleTypes)) {
                if (roleTypes.contains(RoleTypeEnum.STUDENT.getValue())) {
                    head_img_iv.setImageResource(R.drawable.head_student_default);
                } else if (roleTypes.contains(RoleTypeEnum.TEACHER.getValue())) {
                    head_img_iv.setImageResource(R.drawable.head_teacher_default);
                } else {
                    head_img_iv.setImageResource(R.drawable.head_default);
                }
            } else {
                head_img_iv.setImageResource(R.drawable.head_default);
            }
        }
        String gener = userInfoObj.getGener();
        // The gender icon is hidden by default and shown only for a non-empty value: "0" shows the
        // female icon and any other value shows the male icon.
        sex_iv.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(gener)) {
            sex_iv.setVisibility(View.VISIBLE);
            if (gener.equals("0")) {
                sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            } else {
                sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            }
        }
        String name = userInfoObj.getName();
        if (!StringUtil.isEmpty(name)) {
            username_tv.setText(name);
        } else {
            username_tv.setText("");
        }
        // A user whose role contains the profile value gets the unauthenticated icon, and every
        // other user, including one with no role type, gets the authenticated one.
        if (StringUtil.isEmpty(userInfoObj.getRoletype()) || !userInfoObj.getRoletype().contains(RoleTypeEnum.PROFILE.getValue())) {
            auth_state_iv.setImageResource(R.drawable.icon_p_authed);
        } else {
            auth_state_iv.setImageResource(R.drawable.icon_p_unauth);
        }
        // Shows the number, or a not-available text when it is empty. A phoneVisible of "0" then
        // overrides either one with the request prompt, which the click handler turns into a
        // privacy request.
        String uname = userInfoObj.getUname();
        if (!StringUtil.isEmpty(uname)) {
            phone_tv.setText(uname);
        } else {
            phone_tv.setText(R.string.not_available_text);
        }
        if (!StringUtil.isEmpty(userInfoObj.getPhoneVisible()) && userInfoObj.getPhoneVisible().equals("0")) {
            phone_tv.setText("申请查看手机号");
        }
        phone_tv.setOnClickListener(onClickListener());

        String address = userInfoObj.getAddress();
        // The address line is removed from the layout entirely when there is no address.
        if (!StringUtil.isEmpty(address)) {
            address_tv.setVisibility(View.VISIBLE);
            address_tv.setText(address);
        } else {
            address_tv.setVisibility(View.GONE);
        }
    }


    /**
     * 获取个人相册 动态
     */
    private void requestHttpGetPersonalPhotoAlbum() {
        // Sends the logged-in id together with the page owner's pfid. On success the shared list
        // is cleared and refilled; elements that Gson turns into null are skipped.
        String currentProfileId = PreferenceConfig.getInstance(UserPersonHomeActivity.this).getPfprofileId();
        PostHttpClient.getInstance().getPersonalPhotoAlbum(currentProfileId, pfid, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    homeAttentions.clear();
                    try {
                        // A JSON error stops parsing at that element but keeps the entries added
                        // so far, and they are still bound below. An unsuccessful response shows
                        // its text as a toast and leaves the list unchanged.
                        JSONArray array = new JSONArray(response);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String contString = array.getJSONObject(i).toString();
                                HomeAttention homeAttention = GsonUtils.fromJson(contString, HomeAttention.class);
                                if (homeAttention != null) {
                                    homeAttentions.add(homeAttention);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bindDynamicData();
                } else {
                    ToastUtil.show(UserPersonHomeActivity.this, response);
                }
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {
                // On a network failure, whatever the list already holds is bound; an empty list
                // makes bindDynamicData do nothing.
                bindDynamicData();
            }
        });
    }

    /**
     * Acts only when there are dynamics. It updates the first dynamic row it finds; if the rows
     * are not built yet, the loop finds nothing and bindUserData later passes the same list.
     */
    private void bindDynamicData() {
        if (homeAttentions != null && homeAttentions.size() > 0) {
            for (int i = 0; i < userRecyclerAdapter.getItemCount(); i++) {
                UserRecyclerAdapter.UserHomeEntity userHomeEntity = userRecyclerAdapter.getItem(i);
                if (userHomeEntity.getItemType() == UserRecyclerAdapter.ITEM_TYPE_DYNAMIC) {
                    userHomeEntity.setHomeAttentions(homeAttentions);
                    String type = currentPfid.equals(pfid) ? "me" : "ta";
                    userHomeEntity.setType(type);
                    break;
                }
            }
            userRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void requestHttpGetResumeInfoDetail() {
        // The first id is the logged-in profile; the second, pfid, is the owner of this page,
        // whose resume is returned.
        String loginProfile = preferenceConfig.getPfprofileId();

        PostHttpClient.getInstance().getResumeInfo(loginProfile, pfid, new UIListener<String>() {
            @Override
            public void callBack(String content, boolean success) {
                if (success) {
                    // Parses the response into a ResumeEntity, patches any job and education rows,
                    // and hides the loading view, even when the base info has not yet built any
                    // rows.
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResumeEntity>() {
                    }.getType();
                    resumeEntity = gson.fromJson(content, type);
                    refreshExperienceData();
                    loadingLayout.hideLoading();
                } else if (userRecyclerAdapter.getItemCount() == 0) {
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {
                if (userRecyclerAdapter.getItemCount() == 0) {
                    loadingLayout.showEmptyView();
                }
            }
        });
    }

    /**
     * Copies the resume's work and education lists into every matching row and redraws the whole
     * list; with no rows yet, it only stores nothing and notifies.
     */
    private void refreshExperienceData() {
        if (resumeEntity != null) {
            List<WorkExperienceEntity> workExperienceEntities = resumeEntity.getWorkExperience();
            List<EducationExperienceEntity> educationExperienceEntities = resumeEntity.getEducationExperience();
            for (int i = 0; i < userRecyclerAdapter.getItemCount(); i++) {
                UserRecyclerAdapter.UserHomeEntity userHomeEntity = userRecyclerAdapter.getItem(i);
                int itemType = userHomeEntity.getItemType();
                if (itemType == UserRecyclerAdapter.ITEM_TYPE_CONTENT_JOB) {
                    userHomeEntity.setWorkExperienceEntities(workExperienceEntities);
                }
                if (itemType == UserRecyclerAdapter.ITEM_TYPE_CONTENT_EDUCATION) {
                    userHomeEntity.setEducationExperienceEntities(educationExperienceEntities);
                }
            }
            userRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the page owner's labels, but both callbacks ignore the result, so nothing on screen
     * changes.
     */
    private void requestHttpUserGetLabel() {
        PostHttpsOkClient.getInstance().userGetLable(pfid, "1", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {

            }
        });
    }


    /**
     * Does nothing until userInfoObj is loaded. The add-friend entry is offered only when isFriend
     * is not "true", so the menu may be shown with no entries.
     */
    private void initBottomMenu() {
        if(userInfoObj != null){
            bottom_menu_view.setVisibility(View.VISIBLE);
            ArrayList<BottomMenuOpeator.BottomMenuType> bottomMenuTypes = new ArrayList<>();

            String isFriend = userInfoObj.getIsFriend();
            if(StringUtil.isEmpty(isFriend) || !isFriend.equals("true")){
                bottomMenuTypes.add(BottomMenuOpeator.BottomMenuType.Friend_Add);
            }
            BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this,bottomMenuTypes,bottom_menu_view,(LinearLayout)findViewById(R.id.bottom_menu_ll));
            bottomMenuOpeator.showBottomMenuOpeator();
            bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
                @Override
                public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
                    // Re-checks the item type so that only the add-friend entry sends a request.
                    if(userInfoObj != null && bottomMenuType == BottomMenuOpeator.BottomMenuType.Friend_Add){
                        requestHttpApplyFriend();
                    }
                }
            });
        }
    }

    /**
     * Sends a friend request to the page owner. Any non-empty server text is shown as a toast, and
     * the progress dialog is dismissed whether the request succeeds or fails.
     */
    private void requestHttpApplyFriend() {
        showProgressDialog(false);
        PostHttpClient.getInstance().applyFriend(pfid, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if(!StringUtil.isEmpty(result)){
                    ToastUtil.show(UserPersonHomeActivity.this,result);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 关注或取消关注
     */
    private void requestHttpAddFollow(final String toTargetFfprofileId, final String flag) {
        showProgressDialog();
        String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String ffprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        // Sends the session id, the logged-in profile id and the target id along with the flag;
        // the target type is fixed to "person".
        PostHttpClient.getInstance().addFollow(sessionId, "", "person", ffprofileId, "", toTargetFfprofileId, flag, new UIListener<LikeResultEntity>() {
            @Override
            public void callBack(LikeResultEntity likeResultEntity, boolean success) {
                if (success) {
                    // 1 成功关注  2成功取消
                    String tag = likeResultEntity.getTag();
                    String msg = likeResultEntity.getMsg();
                    if(!StringUtil.isEmpty(msg)){
                        ToastUtil.show(UserPersonHomeActivity.this,msg);
                    }
                    // Tag "1" adds one to the fan count and marks the user as followed. For
                    // example, "12" becomes "13", and an empty count becomes "1". The count must
                    // be a decimal integer string, or parseInt throws.
                    if (tag.equals("1")) {
                        String fannum = userInfoObj.getFannum();
                        int fansCount = 0;
                        if (!StringUtil.isEmpty(fannum)) {
                            fansCount = Integer.parseInt(fannum);
                        }
                        userInfoObj.setFannum((++fansCount) + "");
                        userInfoObj.setIffollow("true");
                        refreshFollowItem();
                        // Broadcasts the new follow state ("1") for this profile so other screens
                        // subscribed to followRefresh can update their copies.
                        Event.HometItemPayClickEvent hometItemPayClickEvent = new Event.HometItemPayClickEvent();
                        hometItemPayClickEvent.setTag("followRefresh");
                        hometItemPayClickEvent.setPfid(toTargetFfprofileId);
                        hometItemPayClickEvent.setIffollow("1");
                        EventBus.getDefault().post(hometItemPayClickEvent);
                    } else if (tag.equals("2")) {
                        String fannum = userInfoObj.getFannum();
                        int fansCount = 0;
                        if (!StringUtil.isEmpty(fannum)) {
                            fansCount = Integer.parseInt(fannum);
                        }

                        userInfoObj.setFannum((--fansCount) + "");
                        userInfoObj.setIffollow("false");
                        refreshFollowItem();
                        Event.HometItemPayClickEvent hometItemPayClickEvent = new Event.HometItemPayClickEvent();
                        hometItemPayClickEvent.setTag("followRefresh");
                        hometItemPayClickEvent.setPfid(toTargetFfprofileId);
                        hometItemPayClickEvent.setIffollow("0");
                        EventBus.getDefault().post(hometItemPayClickEvent);
                    }
                }
                // The progress dialog is dismissed for every response, including an unsuccessful
                // one or an unknown tag.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errCode, String errString, Throwable e) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Points the first follow row at the updated userInfoObj and redraws the whole list so the new
     * count and button state appear.
     */
    private void refreshFollowItem() {
        for (int i = 0; i < userRecyclerAdapter.getItemCount(); i++) {
            UserRecyclerAdapter.UserHomeEntity userHomeEntity = userRecyclerAdapter.getItem(i);
            int itemType = userHomeEntity.getItemType();
            if (itemType == UserRecyclerAdapter.ITEM_TYPE_FOLLOW) {
                userHomeEntity.setUserInfoObj(userInfoObj);
                break;
            }
        }
        userRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 3 with result code 100 saves an image of the QR-code dialog's content view
        // through BitmapUtil; every other result goes to the camera proxy.
        if (requestCode == 3 && resultCode == 100) {
            BitmapUtil.GetandSaveCurrentImage(this, this.qrCodeDialog.getLl_dialog_content());
        } else {
            cameraContinerProxy.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Lets the proxy restore its own saved state after the activity's, so its camera and
        // gallery work can continue after the activity is recreated.
        cameraContinerProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The proxy writes its state into the same bundle after the activity's own state.
        cameraContinerProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result, including the 100, 101 and 10111 requests made above,
        // so the proxy can continue the camera, gallery or phone action it started.
        cameraContinerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
