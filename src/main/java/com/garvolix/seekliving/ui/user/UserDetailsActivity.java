/*
 * Shows one user's profile as rows in a list: a head row, a spacer, an info row and another
 * spacer, with school variants of the head and info rows when the user type contains the school
 * role value. The profile comes either from a serialized "userInfoObj" intent extra or from
 * GongXueYunApi.personalInfo, and bindUserData rebuilds every row from that cached object each
 * time it runs. The activity listens on EventBus between initData and onDestroy, so profile edits
 * and head-image changes made on other screens update the list here. Row callbacks route to
 * follow, gallery, phone-call, privacy-request and topic screens. Follow replies change the cached
 * fans count in place and are broadcast back over EventBus.
 */
package com.garvolix.seekliving.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignCalendarActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.AccessRecordEntity;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.CameraContinerProxy;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;
import com.garvolix.seekliving.ui.user.adapter.UserDetailsAdapter;
import com.garvolix.seekliving.ui.user.item.UserDetailsDynamicItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsHeadItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsInfoItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsSchoolHeadItem;
import com.garvolix.seekliving.ui.user.item.UserDetailsSchoolInfoItem;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.util.dialog.PhotoSelectionMenuDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;
import com.garvolix.seekliving.widget.ShowProfileQrCodeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailsActivity extends TitleBarXActivity {

    /**
     * Privacy scope keys. showApplicationHint receives one of them and passes it unchanged as the
     * types argument of requestPrivacyApplication.
     */
    private static final String SIGN_VISIBLE = "signVisible";
    private static final String REPORT_VISIBLE = "reportVisible";
    private static final String SUMMARY_VISIBLE = "summaryVisible";
    private static final String FEEDBACK_VISIBLE = "feedbackVisible";
    //请求拨打电话权限
    private static final int APPLY_FOR_PHONE_VISIBLE = 0;
    private static final String PHONE_VISIBLE = "phoneVisible";
    private static final int CALL_PHONE = 1;
    private static final String SOSPHONE_VISIBLE = "sosPhoneVisible";

    private ListView user_details_lv;
    private LoadingLayout loadingLayout;

    private View bottom_menu_view;
    private BottomMenuOpeator bottomMenuOpeator;
    private ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes;

    /**
     * Starts as null until the intent extra or the network reply fills it. Row builders, dialogs
     * and the follow callback all read this one instance, and the follow callback changes its fans
     * count in place.
     */
    private UserInfoEntity userInfoObj; //用户对象
    private UserDetailsAdapter userDetailsAdapter;
    /**
     * List handed to the dynamic row by getDynamicItem and bindDynamicData.
     */
    private ArrayList<HomeAttention> homeAttentions;
    /**
     * Built on first use in showProfileQrCode and reused after that. onActivityResult reads its
     * content view when it handles request code 3.
     */
    private ShowProfileQrCodeDialog qrCodeDialog;

    /**
     * Built in initData with the "user" tag. The activity forwards permission results, activity
     * results and instance-state bundles to it.
     */
    private CameraContinerProxy cameraContinerProxy;

    /**
     * Id of the logged-in user, read once in initData. Comparing it with userId decides
     * own-profile behaviour: the QR button, head-image change, follow list and post-screen type.
     */
    private String currentUserId;
    /**
     * Id of the profile being shown, taken from the "pfid" extra.
     */
    private String userId;
    /**
     * Value of the "type" extra. The value "me" selects the QR title button and sends "more info"
     * taps to the edit screen. initTitle calls equals on it, so start must always pass a non-null
     * type.
     */
    private String type;
    /**
     * These four counts are passed to each new head row through setDynamicCount in getHeadItem.
     */
    private int signCount = 0;
    private int reportCount = 0;
    private int summaryCount = 0;
    private int feedbackCount = 0;

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     * @param userId  用户Id
     * @param type    人员类型
     */
    public static void start(Context context, String userId, String type) {
        // The user id goes under the "pfid" key and the person type under "type". getBundleData
        // reads both keys back.
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("pfid", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     * @param userId  用户Id
     * @param type    人员类型
     */
    public static void start(Context context, String userId, String type, int flag) {
        // A flag of 0 keeps the intent's default flags. Any other value replaces all of them
        // through setFlags, not just adds to them.
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("pfid", userId);
        intent.putExtra("type", type);
        if (flag != 0) {
            intent.setFlags(flag);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // The layout must provide user_details_content_ll, user_details_lv, bottom_menu_view and
        // bottom_menu_ll, because the init methods look these ids up.
        return R.layout.activity_user_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs first. The order after it matters: getBundleData fills type and
        // userId before initTitle reads them, the loading layout exists before any bind hides it,
        // and initView finds the list before initData attaches the adapter.
        super.initData(savedInstanceState);
        // Registration lasts until onDestroy unregisters, so edit events can arrive while this
        // screen sits behind the edit screens.
        EventBus.getDefault().register(this);
        cameraContinerProxy = new CameraContinerProxy(this, null, "user");
        // This is the logged-in id, not the viewed one. It is read before getBundleData and never
        // reread.
        currentUserId = SPUtils.getInstance().getString("userId");
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initData();
    }

    /**
     * EventBus delivers these events on the main thread, so the handler can touch the adapter and
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UserEditEvent event) {
        // The tag picks the action. Any tag not listed here is ignored.
        switch (event.getTag()) {
            case "updateUserImage":
                // Only the first head row, person or school, gets the new bitmap, and the loop
                // stops there. Before any data is bound the adapter is empty and nothing changes.
                // Another user's page keeps its own head image.
                if (!currentUserId.equals(userId)) {
                    break;
                }
                for (int index = 0; index < userDetailsAdapter.getCount(); index++) {
                    BaseAdapterItem baseAdapterItem = userDetailsAdapter.getItem(index);
                    if (baseAdapterItem instanceof UserDetailsHeadItem) {
                        ((UserDetailsHeadItem) baseAdapterItem).setHeadBitmap(event.getUserbitmap());
                        break;
                    } else if (baseAdapterItem instanceof UserDetailsSchoolHeadItem) {
                        ((UserDetailsSchoolHeadItem) baseAdapterItem).setHeadBitmap(event.getUserbitmap());
                        break;
                    }
                }
                // The refresh runs even when no head row was found.
                userDetailsAdapter.notifyDataSetChanged();
                break;
            case "updateUserSex":
            case "updateUserLables":
            case "updateDesp":
            case "updateAddress":
            case "updateNickname":
            case "updatePhone":
            case "updateSosphone":
            case "updateInfos":
                // These edits all rebuild the list from userInfoObj, once it has loaded.
                // The rebuild reads the cached object again, so the screen only reflects edits
                // already written into it.
                if (userInfoObj == null) {
                    break;
                }
                // bindUserData clears the adapter first, so rebuilding replaces every row instead
                // of adding duplicates.
                bindUserData();
                break;
            case "openImagePotoFromDetails":
                // On Android 7.0 (API 24) and later, the proxy checks permission with a request
                // code before the gallery opens. Older versions open it directly. The camera case
                // below follows the same split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(101);
                } else {
                    cameraContinerProxy.openImagePoto();
                }
                break;
            case "openImageCameFromDetails":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(100);
                } else {
                    cameraContinerProxy.openImageCame();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 绑定参数
     */
    private void getBundleData() {
        // The serialized profile is optional. When it is present, initData binds it and makes no
        // network request.
        Intent intent = getIntent();
        if (intent.hasExtra("userInfoObj")) {
            userInfoObj = (UserInfoEntity) intent.getSerializableExtra("userInfoObj");
        }
        userId = intent.getStringExtra("pfid");
        type = intent.getStringExtra("type");
    }

    /**
     * 初始化LoadingLayout
     */
    private void initLoadingLayout() {
        // The content layout is wrapped only once, and it shows the loading state until
        // bindUserData or the request callback replaces it.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.user_details_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // The back button only finishes this activity.
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailsActivity.this.finish();
            }
        });
        setTitleName("");
        // A "me" type always gets the QR icon. For any other type the icon appears only when the
        // viewed id equals the logged-in id, and otherwise the title shows "more" text.
        if (type.equals("me")) {
            setOtherImg(R.drawable.me_qrcode_icon);
        } else {
            if (currentUserId.equals(userId)) {
                setOtherImg(R.drawable.me_qrcode_icon);
            } else {
                setOtherText(R.string.more_text);
            }
        }
        // The click handler repeats the choice made above: it shows the QR dialog wherever the
        // icon was shown, and the report menu everywhere else.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("me")) {
                    showProfileQrCode();
                } else {
                    if (currentUserId.equals(userId)) {
                        showProfileQrCode();
                    } else {
                        showOperatorDialog();
                    }
                }
            }
        });
    }

    private void initView() {
        // The bottom menu stays hidden here and only appears if initBottomMenu runs with a loaded
        // profile.
        user_details_lv = (ListView) findViewById(R.id.user_details_lv);
        bottom_menu_view = findViewById(R.id.bottom_menu_view);
        bottom_menu_view.setVisibility(View.GONE);
    }

    private void initData() {
        // The adapter is created and attached before either branch, because bindUserData and the
        // request callbacks both read it.
        userDetailsAdapter = new UserDetailsAdapter(this);
        user_details_lv.setAdapter(userDetailsAdapter);
        if (userInfoObj == null) {
            requestHttpGetUserInfoDetail();
        } else {
            bindUserData();
        }
    }

    private void initBottomMenu() {
        // Without a profile, the menu stays hidden and nothing is built.
        if (userInfoObj != null) {
            bottom_menu_view.setVisibility(View.VISIBLE);
            menuTypes = new ArrayList<>();
            // An isFriend value of 0 adds the friend-request entry. Any other value leaves the
            // list empty, but the menu view is still made visible.
            if (userInfoObj.getIsFriend().intValue() == 0) {
                menuTypes.add(BottomMenuOpeator.BottomMenuType.Friend_Add);
            }
            bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes, bottom_menu_view, ((LinearLayout) findViewById(R.id.bottom_menu_ll)));
            bottomMenuOpeator.showBottomMenuOpeator();
            bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
                @Override
                public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType type) {
                    // The profile is checked again at click time before the friend request is
                    // sent.
                    if (userInfoObj != null) {
                        if (type == BottomMenuOpeator.BottomMenuType.Friend_Add) {
                            requestHttpApplyFriend();
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开我的关注
     */
    private void openMyFollow() {
        // The fans and follow counts travel as strings taken from the cached profile, so this
        // needs a non-null userInfoObj.
        Intent intent = new Intent(UserDetailsActivity.this, MyLikeUserTabActivity.class);
        intent.putExtra("pfid", userId);
        intent.putExtra("fannum", String.valueOf(userInfoObj.getFansNum()));
        intent.putExtra("follownum", String.valueOf(userInfoObj.getFollowNum()));
        startActivity(intent);
    }

    /**
     * 打开编辑用户信息页面
     */
    private void openUserEditActivity() {
        // The edit screen gets the viewed id under the "userId" key, not "pfid".
        Intent intent = new Intent(UserDetailsActivity.this, UserEditActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * 打开查看用户
     */
    private void openUserLookActivity() {
        // Read-only counterpart of the edit screen. It is opened when the page type is not "me".
        Intent intent = new Intent(UserDetailsActivity.this, UserLookActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * 绑定数据
     */
    private void bindUserData() {

        //所在学校,专业
        String orgInfo = "";
        String professional = "";
        String userTypeValue = "";
        // orgInfo, professional and userTypeValue stay empty unless orgJson holds text. A profile
        // with no orgJson therefore gets a blank role label and blank school and department
        // fields.
        String orgJson = userInfoObj.getOrgJson();
        if (!StringUtil.isEmpty(orgJson)) {
            UserLoginInfoMode.OrgJsonBean orgJsonBean = GsonUtils.fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
            orgInfo = orgJsonBean.getSchoolName();
            professional = orgJsonBean.getDepName();
            String userType = userInfoObj.getUserType();
            // userType must be non-null here. Student, teacher, adviser and enterprise-teacher
            // values each map to a label, and any other value leaves the label empty. For example,
            // the STUDENT value becomes the student label that getHeadItem shows.
            if (userType.equals(RoleTypeEnum.STUDENT.getValue())) {
                userTypeValue = "学生";
            } else if (userType.equals(RoleTypeEnum.TEACHER.getValue())) {
                userTypeValue = "老师";
            } else if (userType.equals(RoleTypeEnum.ADVISER.getValue())) {
                userTypeValue = "校内指导老师";
            } else if (userType.equals(RoleTypeEnum.EPTEACHEREP.getValue())) {
                userTypeValue = "企业指导老师";
            }
        }

        // 清除所有的Model
        userDetailsAdapter.clearModel();

        // The adapter was cleared just above, so the rows below always start at index 0. That puts
        // the head row first for the loops that look for it.
        String userType = userInfoObj.getUserType();
        // A contains test, not equals, picks the school layout. Any userType string that includes
        // the SCHOOL value gets the school head and school info rows.
        if (!StringUtil.isEmpty(userType)
                && userType.contains(RoleTypeEnum.SCHOOL.getValue())) {
            //学校的item
            userDetailsAdapter.addModel(getSchoolHeadItem(userInfoObj));
            userDetailsAdapter.addModel(new BaseAdapterLine10Item());
            userDetailsAdapter.addModel(getSchoolInfoItem(userInfoObj));
            userDetailsAdapter.addModel(new BaseAdapterLine10Item());
        } else {
            userDetailsAdapter.addModel(getHeadItem(userInfoObj, userTypeValue));
            userDetailsAdapter.addModel(new BaseAdapterLine10Item());
            userDetailsAdapter.addModel(getInfoItem(userInfoObj, orgInfo, professional));
            userDetailsAdapter.addModel(new BaseAdapterLine10Item());
        }

        // Hiding the loader here also covers the intent-extra path, where no network callback runs
        // to hide it.
        userDetailsAdapter.notifyDataSetChanged();
        loadingLayout.hideLoading();
    }

    /**
     * 获取用户Item
     *
     * @return
     */
    private UserDetailsHeadItem getHeadItem(final UserInfoEntity userInfoObj, String userType) {
        // The counts shown come from the four count fields at the moment the row is built.
        UserDetailsHeadItem userDetailsHeadItem = new UserDetailsHeadItem(userInfoObj, userType, userId);
        userDetailsHeadItem.setDynamicCount(signCount, reportCount, summaryCount, feedbackCount);
        userDetailsHeadItem.setOnActionUserDetailsHeadListener(new UserDetailsHeadItem.OnActionUserDetailsHeadListener() {
            @Override
            public void onFollowClick() {
                // On your own profile, tapping follow opens the follow/fans list. On anyone
                // else's, iffollow is the fixed string "false", so requestHttpAddFollow is called
                // with mstype "0".
                if (currentUserId.equals(userId)) {
                    openMyFollow();
                } else {
                    String iffollow = "false";
                    if (!StringUtil.isEmpty(iffollow)
                            && iffollow.equals("true")) {
                        requestHttpAddFollow(userId, "1");
                    } else {
                        requestHttpAddFollow(userId, "0");
                    }
                }
            }

            @Override
            public void onHeadImgClick() {
                String headImg = userInfoObj.getHeadImg();
                // An empty path, or one ending in "null", counts as no image, and nothing opens.
                if (!StringUtil.isEmpty(headImg) && !headImg.endsWith("null")) {
                    // The owner gets a menu to change the image or view it. Anyone else goes
                    // straight to the viewer.
                    if (userId.equals(currentUserId)) {
                        showHeadOperatorDialog();
                    } else {
                        // The small URL is a sized variant at 90dp converted to pixels. The large
                        // URL is the image address prefix joined to the raw headImg path.
                        String imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(UserDetailsActivity.this, 90.0F));
                        openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + headImg, imgurl);
                    }
                }
            }

            @Override
            public void onSignClick() {
                // strsign is fixed at "0", so the sign calendar opens with the Sign form type for
                // the viewed user. The report and summary handlers below work the same way with
                // their own form types.
                String strsign = "0";
                //是否需要申请权限
                if (strsign.equals("1")) {
                    showApplicationHint(R.string.hint_sign_visible, SIGN_VISIBLE);
                } else {
                    openSignCalendarActivity(getResources().getString(R.string.profile_sign_text), FormMataType.Sign.getValue());
                }
            }

            @Override
            public void onReportClick() {
                String strreport = "0";
                //是否需要申请权限
                if (strreport.equals("1")) {
                    showApplicationHint(R.string.hint_week_report_visible, REPORT_VISIBLE);
                } else {
                    openTopicActivity(getResources().getString(R.string.profile_report_text), FormMataType.practiceReport.getValue(), "mine");
                }
            }

            @Override
            public void onSummaryClick() {
                String strsummary = "0";
                //是否需要申请权限
                if (strsummary.equals("1")) {
                    showApplicationHint(R.string.hint_summary_visible, SUMMARY_VISIBLE);
                } else {
                    openTopicActivity(getResources().getString(R.string.profile_summary_text), FormMataType.Summary.getValue(), "mine");
                }
            }

            @Override
            public void onPostClick() {
                // The post screen's type depends on whether the viewed id is the logged-in user's.
                openPracticePostDetailsActivity(userId);
            }

            @Override
            public void onEvaluateClick() {
                // Only on your own profile: an empty role type or the PROFILE role shows the
                // no-permission toast and returns. Any other case leaves the handler without an
                // action.
                if (userId.equals(SPUtils.getInstance().getString("userId"))) {
                    String roleType = PreferenceConfig.getInstance(UserDetailsActivity.this).getRoletype();
                    if (StringUtil.isEmpty(roleType)) {
                        ToastUtil.show(UserDetailsActivity.this, R.string.profile_post_noauth_tips);
                        return;
                    } else {
                        if (roleType.equals(RoleTypeEnum.PROFILE.getValue())) {
                            ToastUtil.show(UserDetailsActivity.this, R.string.profile_post_noauth_tips);
                            return;
                        }
                    }
                }
            }
        });
        return userDetailsHeadItem;
    }

    /**
     * 获得学校Item
     *
     * @return
     */
    private UserDetailsSchoolHeadItem getSchoolHeadItem(final UserInfoEntity userInfoObj) {
        // Follow taps behave as in getHeadItem. A head-image tap always opens the viewer, with no
        // change-image menu, even on your own profile.
        UserDetailsSchoolHeadItem userDetailsSchoolHeadItem = new UserDetailsSchoolHeadItem(userInfoObj, userId);
        userDetailsSchoolHeadItem.setOnActionUserDetailsHeadListener(new UserDetailsSchoolHeadItem.OnActionUserDetailsHeadListener() {
            @Override
            public void onFollowClick() {
                if (currentUserId.equals(userId)) {
                    openMyFollow();
                } else {
                    String iffollow = "false";
                    if (!StringUtil.isEmpty(iffollow)
                            && iffollow.equals("true")) {
                        requestHttpAddFollow(userId, "1");
                    } else {
                        requestHttpAddFollow(userId, "0");
                    }
                }
            }

            @Override
            public void onHeadImgClick() {
                String headImg = userInfoObj.getHeadImg();
                if (!StringUtil.isEmpty(headImg) && !headImg.endsWith("null")) {
                    String imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(UserDetailsActivity.this, 90.0F));
                    openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + headImg, imgurl);
                }
            }
        });
        return userDetailsSchoolHeadItem;
    }


    /**
     * 获得学校信息Item
     *
     * @return
     */
    private UserDetailsSchoolInfoItem getSchoolInfoItem(UserInfoEntity userInfoObj) {
        // The "more" tap routes by type: "me" opens the edit screen, and any other value opens the
        // read-only view.
        UserDetailsSchoolInfoItem userDetailsSchoolInfoItem = new UserDetailsSchoolInfoItem(userInfoObj, type);
        userDetailsSchoolInfoItem.setOnActionUserDetailsInfoListener(new UserDetailsSchoolInfoItem.OnActionUserDetailsInfoListener() {
            @Override
            public void onClickInfoMore() {
                if (type.equals("me")) {
                    openUserEditActivity();
                } else {
                    openUserLookActivity();
                }
            }
        });
        return userDetailsSchoolInfoItem;
    }

    /**
     * 获得最新动态
     *
     * @return
     */
    private UserDetailsDynamicItem getDynamicItem() {
        // Both branches pass the "mine" tag and an empty form type. Only the title changes between
        // your own profile and someone else's.
        UserDetailsDynamicItem userDetailsDynamicItem = new UserDetailsDynamicItem(homeAttentions, type);
        userDetailsDynamicItem.setOnActionUserDetailsDynamicListener(new UserDetailsDynamicItem.OnActionUserDetailsDynamicListener() {
            @Override
            public void onClickDynamicMore() {
                if (currentUserId.equals(userId)) {
                    openTopicActivity(getString(R.string.profile_dynamic_title), "", "mine");
                } else {
                    openTopicActivity(getString(R.string.profile_ta_dynamic_title), "", "mine");
                }
            }

            @Override
            public void onItemClick(HomeAttention homeAttention) {
                // The item's pkid is the only value passed on to the detail screen.
                openDynamicDetail(homeAttention.getPkid());
            }
        });
        return userDetailsDynamicItem;
    }

    /**
     * 获取信息Item
     *
     * @param mcompany
     * @param mprofessional
     * @return
     */
    private UserDetailsInfoItem getInfoItem(final UserInfoEntity userInfoObj, String mcompany, String mprofessional) {
        // The school and department strings come from the orgJson that bindUserData parsed.
        UserDetailsInfoItem userDetailsInfoItem = new UserDetailsInfoItem(userInfoObj, type, mcompany, mprofessional);
        // Because phoneVisible is the constant "1", tapping the phone goes to the call
        // confirmation and never to the privacy request.
        final String phoneVisible = "1";
        userDetailsInfoItem.setOnActionUserDetailsInfoListener(new UserDetailsInfoItem.OnActionUserDetailsInfoListener() {
            @Override
            public void onClickInfoMore() {
                if (type.equals("me")) {
                    openUserEditActivity();
                } else {
                    openUserLookActivity();
                }
            }

            @Override
            public void onClickPhoneImage() {
                // Tapping the phone on a "me" page does nothing. On other pages there must be a
                // non-empty phone number before anything opens.
                if (type.equals("me")) {

                } else {
                    if (!StringUtil.isEmpty(userInfoObj.getPhone())) {
                        if (!StringUtil.isEmpty(phoneVisible) && phoneVisible.equals("0")) {
                            showApplicationHint(R.string.hint_phone_visible, PHONE_VISIBLE);
                        } else {
                            showCallPhoneHint();
                        }
                    }
                }
            }
        });
        return userDetailsInfoItem;
    }

    /**
     * 拨打电话那的提示是否可见
     */
    private void showCallPhoneHint() {
        // The dialog message is the hint_call string formatted with the cached phone number.
        HintDialog hintDialog = new HintDialog(UserDetailsActivity.this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The access record is posted before the permission check, so it is sent even if
                // dialing never happens afterwards.
                addAccessRecord();
                // On Android 6.0 (API 23) and later, the number is stored on the proxy and
                // permission is checked with a request code. Older versions dial through
                // Tools.clickPhone straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraContinerProxy.setCallPhone(userInfoObj.getPhone());
                    cameraContinerProxy.checkPermission(10111);
                } else {
                    Tools.clickPhone(UserDetailsActivity.this, userInfoObj.getPhone());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(getString(R.string.hint_call, userInfoObj.getPhone()), 0, false, true);
    }

    /**
     * 上报拨打电话的访问记录
     */
    private void addAccessRecord() {
        // The remark is a JSON object with one key, toPhone, holding the dialed number. For
        // example, a phone value p becomes {"toPhone":"p"} through Gson.
        String phoneNum = userInfoObj.getPhone();
        Map<String, String> maps = new HashMap<>();
        maps.put("toPhone", phoneNum);
        String accessRemark = GsonUtils.toJson(maps);
        String deviceModel = Tools.getDeviceModel();
        String appVersion = Tools.getVersionName(this);
        String systemVersion = Tools.getSystemVersion();

        AccessRecordEntity accessRecordEntity = new AccessRecordEntity();
        accessRecordEntity.setUserid(currentUserId);
        accessRecordEntity.setRemark(accessRemark);
        accessRecordEntity.setDeviceModel(deviceModel);
        accessRecordEntity.setAppVersion(appVersion);
        accessRecordEntity.setSystemVersion(systemVersion);

        // Both callbacks are empty, so whether the record succeeds or fails has no effect on the
        // call or on the screen.
        PostHttpClient.getInstance().addAccessRecord(accessRecordEntity, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean flag) {

            }

            @Override
            public void callFailBack(int errcode, String msg, Throwable error) {

            }
        });
    }

    /**
     * 申请隐私权限
     */
    private void requestPrivacyApplication(final String types) {
        // The progress dialog is dismissed on success, on a server error and on a network failure
        // alike. The requester is the logged-in id read fresh from SPUtils, and the target is the
        // viewed userId.
        showProgressDialog();
        String userid = SPUtils.getInstance().getString("userId");
        PostHttpClient.getInstance().applyPricacy(userid, userId, types, new UIListener<String>() {
            @Override
            public void callBack(final String errmsg, final boolean flag) {
                if (flag) {
                    ToastUtil.show(UserDetailsActivity.this, "成功发送申请");
                    if (mypDialog != null) {
                        if (mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                } else {
                    // On a server error, the toast shows the message passed back in the callback's
                    // first argument.
                    ToastUtil.show(UserDetailsActivity.this, errmsg);
                    if (mypDialog != null) {
                        if (mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void callFailBack(final int errcode, final String msg, final Throwable error) {
                ToastUtil.show(UserDetailsActivity.this, R.string.msg_no_network);
                if (mypDialog != null) {
                    if (mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 绑定动态数据
     */
    private void bindDynamicData() {
        // Only the first dynamic row gets the list, and the refresh runs even when no such row
        // exists.
        for (int index = 0; index < userDetailsAdapter.getCount(); index++) {
            BaseAdapterItem baseAdapterItem = userDetailsAdapter.getItem(index);
            if (baseAdapterItem instanceof UserDetailsDynamicItem) {
                ((UserDetailsDynamicItem) baseAdapterItem).setHomeAttentions(homeAttentions);
                break;
            }
        }
        userDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * 展现Head操作对话框
     */
    private void showHeadOperatorDialog() {
        // The string tags "changeHeadImg" and "lookBigImg" are what the listener matches on, so
        // they must stay in step with the comparisons below.
        ArrayList<OperatorType> operatorTypes = new ArrayList<OperatorType>();
        operatorTypes.add(new OperatorType(R.drawable.listview_item_selector, R.string.change_head_img, R.color.app_black_content_color, "changeHeadImg"));
        operatorTypes.add(new OperatorType(R.drawable.listview_item_selector, R.string.look_big_img, R.color.app_black_content_color, "lookBigImg"));
        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(this, operatorTypes);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                // This local type hides the activity's type field inside the listener.
                String type = operatorType.getType();
                if (type.equals("changeHeadImg")) { //修改头像
                    openPhotoSelectImg();
                } else if (type.equals("lookBigImg")) { //查看大图
                    // The same check and URL building as the head-row tap, so a path ending in
                    // "null" opens nothing.
                    String headImg = userInfoObj.getHeadImg();
                    if (!StringUtil.isEmpty(headImg) && !headImg.endsWith("null")) {
                        String imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(UserDetailsActivity.this, 90.0F));
                        openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + headImg, imgurl);
                    }
                }
            }
        });
        operatorButtonDialog.showDialog();
    }

    /**
     * 打开Photo选择对话框
     */
    private void openPhotoSelectImg() {
        // The "fromType" extra tells the selection screen which caller opened it.
        Intent intent = new Intent(this, PhotoSelectionMenuDialog.class);
        intent.putExtra("fromType", "UserDetailsActivity");
        startActivity(intent);
    }

    /**
     * 打开图片查看信息
     *
     * @param bigpath
     * @param smailpath
     */
    private void openImageGalleryView(String bigpath, String smailpath) {
        try {
            // The gallery always gets a list of exactly one image, carrying both the large and the
            // small URL.
            List<GalleryImage> imagelist = new ArrayList<GalleryImage>();
            GalleryImage galleryImage = new GalleryImage();
            galleryImage.setUrl(bigpath);
            galleryImage.setSmallPath(smailpath);
            imagelist.add(galleryImage);
            Intent intent = new Intent(UserDetailsActivity.this, ProductImageGalleryActivity.class);
            // The viewer receives index 1 even though the list holds a single entry.
            intent.putExtra("index", 1);
            intent.putExtra("imglist", (Serializable) imagelist);
            startActivity(intent);
        } catch (Exception ex) {
            // Any exception while building or starting the viewer is printed, and the tap does
            // nothing.
            ex.printStackTrace();
        }
    }

    /**
     * 开启签到日历
     *
     * @param dataname
     * @param formtype
     */
    private void openSignCalendarActivity(String dataname, String formtype) {
        // The keyword is empty, the tag is "mine", and the viewed id goes under "userid" in lower
        // case.
        Intent intent = new Intent(this, SignCalendarActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", "mine");
        intent.putExtra("formtype", formtype);
        intent.putExtra("userid", userId);
        startActivity(intent);
    }

    /**
     * 申请权限视图
     *
     * @param hintId
     */
    private void showApplicationHint(int hintId, final String types) {
        HintDialog hintDialog = new HintDialog(UserDetailsActivity.this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Each key listed here sends the same types value to requestPrivacyApplication. A
                // key missing from this switch makes confirming do nothing.
                switch (types) {
                    case PHONE_VISIBLE:
                        requestPrivacyApplication(types);
                        break;
                    case SOSPHONE_VISIBLE:
                        requestPrivacyApplication(types);
                        break;
                    case SIGN_VISIBLE:
                        requestPrivacyApplication(types);
                        break;
                    case SUMMARY_VISIBLE:
                        requestPrivacyApplication(types);
                        break;
                    case FEEDBACK_VISIBLE:
                        requestPrivacyApplication(types);
                        break;
                    case REPORT_VISIBLE:
                        requestPrivacyApplication(types);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The confirm button text is replaced before the dialog shows, so confirming reads as an
        // apply action.
        hintDialog.setConfirmText(R.string.apply_for_phone_comfirm_text);
        hintDialog.showBtn(getString(hintId), 0, false, true);
    }

    /**
     * 开启话题
     *
     * @param dataname 显示的标题
     * @param formtype 表单类型
     * @param tag      查看学校标签
     */
    void openTopicActivity(String dataname, String formtype, String tag) {
        // The viewed id goes under "userId" here, while the sign calendar receives it under
        // "userid". Each target screen reads its own key.
        Intent it = new Intent(this, DynamicTopicActivity.class);
        it.putExtra("keyword", "");
        it.putExtra("dataname", dataname);
        it.putExtra("tag", tag);
        it.putExtra("formtype", formtype);
        it.putExtra("userId", userId);
        startActivity(it);
    }

    /**
     * 打开动态详情
     *
     * @param pkid
     */
    private void openDynamicDetail(String pkid) {
        // The same id is sent under both the "pubid" and the "pkid" keys.
        Intent intent = new Intent(UserDetailsActivity.this, DynamicDetailsActivity.class);
        intent.putExtra("pubid", pkid);
        intent.putExtra("pkid", pkid);
        startActivity(intent);
    }

    /**
     * 获取用户基本信息
     */
    private void requestHttpGetUserInfoDetail() {
        // Sends a request for the viewed userId. The reply is handled on the callback below.
        GongXueYunApi.getInstance().personalInfo(userId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if (isSuccess) {
                    // fastjson pulls out the "data" field as a string, and Gson then maps that
                    // string into the entity that becomes the cached profile.
                    JSONObject jsonObject = JSON.parseObject(response);
                    String datas = jsonObject.getString("data");

                    UserInfoEntity userInfoEntity = GsonUtils.fromJson(datas, UserInfoEntity.class);
                    userInfoObj = userInfoEntity;
                    bindUserData();
                }

                // This runs whether the request succeeded or not. With rows already bound the
                // loader just hides. With none, the empty view offers a retry, for example when
                // the first load returns isSuccess false.
                if (userDetailsAdapter.getCount() != 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }
            }

            @Override
            public void callFailBack(int errcode, String msg, Throwable error) {
                // A failed retry keeps the earlier rows on screen when there are any. Otherwise it
                // shows the empty view with a retry again.
                if (userDetailsAdapter.getCount() != 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }
            }
        });
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh state shows before the request, and the callback above then replaces
                // it with the rows or the empty view.
                loadingLayout.showRefreshView();
                requestHttpGetUserInfoDetail();
            }
        };
    }

    /**
     * 展现操作对话框
     */
    private void showOperatorDialog() {
        ArrayList<OperatorType> operatorTypes = new ArrayList<OperatorType>();
        // The report entry is added only for another user's profile. initTitle only opens this
        // dialog in that case anyway.
        if (!userId.equals(currentUserId)) {
            operatorTypes.add(new OperatorType(R.drawable.listview_item_selector, R.string.report_text, R.color.app_black_content_color, "report"));
        }
        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(this, operatorTypes);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                // This local type hides the activity's type field. Only "report" triggers an
                // action.
                String type = operatorType.getType();
                if (type.equals("report")) { //举报
                    openReport(userId);
                }
            }
        });
        operatorButtonDialog.showDialog();
    }

    /**
     * 开启审核帖子列表Activity
     *
     * @param userId
     */
    private void openPracticePostDetailsActivity(String userId) {
        Intent intent = new Intent(this, PracticePostDetailsActivity.class);
        // Your own id opens the screen in "current" mode. Any other id opens it in "auditStudent"
        // mode.
        if (userId.equals(currentUserId)) {
            intent.putExtra("type", "current");
        } else {
            intent.putExtra("type", "auditStudent");
        }
        intent.putExtra("userId", userId);
        startActivity(intent);
    }


    /**
     * 展现举报
     *
     * @param userId
     */
    private void openReport(String userId) {
        Intent intent = new Intent(UserDetailsActivity.this, ReportPostActivity.class);
        // The reported user's id is sent as both the user and the data id, under the fixed type
        // "person".
        intent.putExtra("userId", userId);
        intent.putExtra("dataid", userId);
        intent.putExtra("type", "person");
        startActivity(intent);
    }

    /**
     * 展现二维码
     */
    private void showProfileQrCode() {
        // The dialog is built once, and later calls only reset its content and show it if it is
        // not already showing.
        if (qrCodeDialog == null) {
            qrCodeDialog = new ShowProfileQrCodeDialog(this, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-pressing starts ContextMenuDialog for a result with request code 3 and
                    // type 100. onActivityResult matches that code. Returning false leaves the
                    // long press unconsumed.
                    startActivityForResult(new Intent(UserDetailsActivity.this, ContextMenuDialog.class).putExtra("imgurl", "").putExtra("type", 100), 3);
                    return false;
                }
            });
        }
        // The URL is the site address, the profile QR type value and the logged-in user id joined
        // by slashes. It uses the stored id, not the viewed userId.
        qrCodeDialog.setProfileInfo(HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeProfile.getValue() + "/" + SPUtils.getInstance().getString("userId"));
        if (!qrCodeDialog.isShowing()) {
            qrCodeDialog.showDialog();
        }
    }

    /**
     * 请求申请好友
     */
    private void requestHttpApplyFriend() {
        showProgressDialog(false);
        // The second argument is an empty string, and the target is the viewed userId.
        GongXueYunApi.getInstance().friendApply(userId, "", new UIListener<String>() {
            @Override
            public void callBack(String data, boolean flag) {
                // A rejected request shows the returned text when there is some, and a generic
                // failure toast otherwise. The progress dialog is then dismissed either way.
                if (flag) {
                    ToastUtil.show(UserDetailsActivity.this, "申请成功");
                } else {
                    if (!StringUtil.isEmpty(data)) {
                        ToastUtil.show(UserDetailsActivity.this, data);
                    } else {
                        ToastUtil.show(UserDetailsActivity.this, "申请失败");
                    }
                }
                if (mypDialog != null) {
                    if (mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            }

            @Override
            public void callFailBack(int errcode, String msg, Throwable error) {
                // A network failure only dismisses the progress dialog, without showing a toast.
                if (mypDialog != null) {
                    if (mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 请求添加关注
     *
     * @param refid  关注的对象的id
     * @param mstype
     */
    private void requestHttpAddFollow(final String refid, final String mstype) {
        showProgressDialog();
        // The first argument is the stored session id, followed by an empty topic id, the "person"
        // scope, the logged-in id, an empty title, the target id and mstype.
        final String seestateuserid = PreferenceConfig.getInstance(this).getSessionId();
        String scopefirstpid = SPUtils.getInstance().getString("userId");
        String titlecontent = "";
        String plattopicid = "";
        String scopefid = refid;

        PostHttpClient
                .getInstance()
                .addFollow(seestateuserid, plattopicid, "person", scopefirstpid, titlecontent, scopefid, mstype, new UIListener<LikeResultEntity>() {
                    @Override
                    public void callBack(LikeResultEntity likeResultEntity, boolean flag) {
                        if (flag) {
                            // A non-empty message is shown before the tag is checked. Tag "1"
                            // counts as followed and tag "2" as unfollowed. Any other tag changes
                            // nothing.
                            String tag = likeResultEntity.getTag();
                            String errmsg = likeResultEntity.getMsg();
                            if (!StringUtil.isEmpty(errmsg)) {
                                ToastUtil.show(UserDetailsActivity.this, errmsg);
                            }
                            // The fans count goes up by one in the cached profile, for example
                            // from 5 to 6. The first head row, person or school, then gets the
                            // same object so its display matches.
                            if (tag.equals("1")) {
                                int fansnum = userInfoObj.getFansNum();
                                userInfoObj.setFansNum(fansnum + 1);
                                for (int index = 0; index < userDetailsAdapter.getCount(); index++) {
                                    BaseAdapterItem baseAdapterItem = userDetailsAdapter.getItem(index);
                                    if (baseAdapterItem instanceof UserDetailsHeadItem) {
                                        ((UserDetailsHeadItem) baseAdapterItem).setUserInfoObj(userInfoObj);
                                        break;
                                    } else if (baseAdapterItem instanceof UserDetailsSchoolHeadItem) {
                                        ((UserDetailsSchoolHeadItem) baseAdapterItem).setUserInfoObj(userInfoObj);
                                        break;
                                    }
                                }
                                userDetailsAdapter.notifyDataSetChanged();

                                //刷新用户个人信息
                                Event.HometItemPayClickEvent hometItemPayClickEvent = new Event.HometItemPayClickEvent();
                                // The broadcast carries the target id and iffollow "1" under the
                                // "followRefresh" tag, so other listeners can update their own
                                // follow state.
                                hometItemPayClickEvent.setTag("followRefresh");
                                hometItemPayClickEvent.setPfid(refid);
                                hometItemPayClickEvent.setIffollow("1");
                                EventBus.getDefault().post(hometItemPayClickEvent);
                            } else if (tag.equals("2")) {
                                // Mirrors the follow branch: the count goes down by one, for
                                // example from 6 to 5, and the broadcast carries iffollow "0".
                                int fansnum = userInfoObj.getFansNum();
                                userInfoObj.setFansNum(fansnum - 1);
                                for (int index = 0; index < userDetailsAdapter.getCount(); index++) {
                                    BaseAdapterItem baseAdapterItem = userDetailsAdapter.getItem(index);
                                    if (baseAdapterItem instanceof UserDetailsHeadItem) {
                                        ((UserDetailsHeadItem) baseAdapterItem).setUserInfoObj(userInfoObj);
                                        break;
                                    } else if (baseAdapterItem instanceof UserDetailsSchoolHeadItem) {
                                        ((UserDetailsSchoolHeadItem) baseAdapterItem).setUserInfoObj(userInfoObj);
                                        break;
                                    }
                                }
                                userDetailsAdapter.notifyDataSetChanged();

                                //刷新用户个人信息
                                Event.HometItemPayClickEvent hometItemPayClickEvent = new Event.HometItemPayClickEvent();
                                hometItemPayClickEvent.setTag("followRefresh");
                                hometItemPayClickEvent.setPfid(refid);
                                hometItemPayClickEvent.setIffollow("0");
                                EventBus.getDefault().post(hometItemPayClickEvent);
                            }
                        }
                        // The progress dialog is closed after every reply, including when flag is
                        // false or the tag matches neither case.
                        if (mypDialog != null) {
                            if (mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void callFailBack(int errcode, String msg, Throwable error) {
                        if (mypDialog != null) {
                            if (mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 with result 100 matches the QR long-press in showProfileQrCode, and the
        // dialog's content view is handed to BitmapUtil. Every other result goes to the camera
        // proxy.
        if (requestCode == 3 && resultCode == 100) {
            BitmapUtil.GetandSaveCurrentImage(this, qrCodeDialog.getLl_dialog_content());
        } else {
            cameraContinerProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The base class restores first, and then the proxy gets the same bundle.
        cameraContinerProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The proxy writes into the same bundle after the base class saves its own state.
        cameraContinerProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission results are the answers to the checkPermission calls the proxy made
        // earlier for the camera, the gallery and phone dialing.
        cameraContinerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
