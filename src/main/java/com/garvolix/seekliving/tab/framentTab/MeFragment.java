/*
 * Shows the signed-in user's own profile page as a pull-to-refresh list whose first row is a
 * header item (a school variant or a regular one, picked from the stored role type), followed by
 * rows built from server-defined cards. Loading always starts with a user-info request; its
 * success writes the user fields into PreferenceConfig and then loads cards, either from a
 * CardTable cache entry younger than 12 hours or from the network. Later pages are requested from
 * the scroll listener, but only while the server's card config enables paging. EventBus events
 * posted elsewhere either patch the shown data in place (profile edits, head image, like and
 * comment counts, deleted posts) or trigger a reload. Camera and photo-picking lifecycle calls are
 * handed to a CameraContinerProxy.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.tab.framentTab.adapter.MeAdapter;
import com.garvolix.seekliving.tab.framentTab.item.MeHeadItem;
import com.garvolix.seekliving.tab.framentTab.item.MeSchoolHeadItem;
import com.garvolix.seekliving.ui.base.BaseViewOperator;
import com.garvolix.seekliving.ui.base.CameraContinerProxy;
import com.garvolix.seekliving.ui.base.TitleBarFragment;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.me.score.MyScoreActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.dialog.PhotoSelectionMenuDialog;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterPostItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.OperatorButtonDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Inherits postHttpClient, mypDialog, qrCodeDialog, showProfileQrCode, initTitleLeftRight and the
 * title-bar and view lookup helpers from TitleBarFragment, since none of them is declared here.
 */
public class MeFragment extends TitleBarFragment {

    /**
     * Wraps the list's content frame to switch between loading, empty and content states; it is
     * created once, by initLoadingLayout.
     */
    private LoadingLayout loadingLayout;

    /**
     * The list view; its adapter holds the header item followed by card-derived items, and every
     * event handler below walks that adapter by position.
     */
    private PullToRefreshListView me_lv;
    private MeAdapter meAdapter;

    /**
     * Replaced wholesale when a user-info response succeeds, and mutated in place by the edit
     * events. Header items keep the instance that was current when bindHeadAdapter built them.
     */
    private UserInfoObj userInfoObj;
    /**
     * Converts each page's Card list into adapter items and appends them to meAdapter.
     */
    private DynamicParentOperator dynamicParentOperator;
    /**
     * Read once in onCreate; it is the profile id passed with every user-info request.
     */
    private String currentPfid;
    private PreferenceConfig preferenceConfig;
    /**
     * Taken from the "vispage" argument; it is both the CardTable cache key and the page key sent
     * with card requests.
     */
    private String vispage;
    private String titleName;
    /**
     * One-based card page. It is reset to 1 by a pull, a "refresh" event and profile edits. It is
     * raised before a load-more request and lowered again if that request fails.
     */
    private int current_page = 1;

    private ImageView button_top;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * False while a scroll-triggered card request is in flight. The card callback sets it back to
     * true on either outcome, so onScroll cannot start a second request meanwhile.
     */
    private boolean isCallBack = true;
    /**
     * Set to true after a page returns cards and to false after an empty page; load-more only
     * fires while it is true.
     */
    private boolean hasMoreData;
    /**
     * Stops load-more from firing again inside the same scroll gesture. It is cleared when a new
     * gesture starts and when a page with cards arrives.
     */
    private boolean mHasRequestedMore;
    /**
     * Starts as "0" and changes only when a card response's config carries a pageEnabled key;
     * load-more requires exactly "1".
     */
    private String pageEnabled = "0";

    private CardTable cardTable;

    private CameraContinerProxy cameraContinerProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach this
        // fragment for its whole create-to-destroy span.
        EventBus.getDefault().register(this);
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
        currentPfid = preferenceConfig.getPfprofileId();
        cardTable = new CardTable(getActivity());
        // The proxy is told this fragment is its host and is given the "user" tag; the results and
        // lifecycle methods at the end of the class forward to it.
        cameraContinerProxy = new CameraContinerProxy(getActivity(), this, "user");
    }

    /**
     * Handles profile-edit events on the main thread, following EventBus's onEventMainThread
     * naming convention.
     */
    public void onEventMainThread(Event.UserEditEvent event) {
        String tag = event.getTag();
        // Switching on a String calls hashCode on it, so a null tag throws NullPointerException.
        // Tags not listed here do nothing.
        switch (tag) {
            case "updateInfos":
            case "updateUserLables":
            case "updateUserSex":
            case "updateAddress":
            case "updateNickname":
            case "updateDesp":
            case "updateSosphone":
            case "updatePhone":
                // Every field-edit tag shares this path: copy the stored values from
                // PreferenceConfig into userInfoObj, then redraw through
                // refreshMeAdapterView(false). That call writes the values back to preferences and
                // reloads cards from page 1, from cache or network.
                userInfoObj.setUname(preferenceConfig.getUserName());
                userInfoObj.setHeadimg(preferenceConfig.getUserimg());
                userInfoObj.setName(preferenceConfig.getNickname());
                userInfoObj.setGener(preferenceConfig.getGender());
                userInfoObj.setAddress(preferenceConfig.getAddress());
                userInfoObj.setTitle(preferenceConfig.getAdescription());
                // The TypeToken hands Gson the generic List<String> type, so the stored label JSON
                // is decoded into a list of strings rather than a raw list.
                Type type = new TypeToken<List<String>>() {}.getType();
                List<String> list = new Gson().fromJson(preferenceConfig.getLable(), type);
                userInfoObj.setLable(list);

                userInfoObj.setSosPhone(preferenceConfig.getSosPhone());
                userInfoObj.setBirthDate(preferenceConfig.getBirthDate());

                // Resetting to page 1 makes onLoadCardView rebuild the header and title bar around
                // the updated userInfoObj.
                current_page = 1;
                refreshMeAdapterView(false);
                break;
            // A head-image change patches only the header's bitmap with the one carried in the
            // event, without any request or card reload.
            case "updateUserImage":
                userInfoObj.setHeadimg(preferenceConfig.getUserimg());
                // Stops at the first header item of either kind. bindHeadAdapter puts that header
                // at position 0, so the loop normally ends on the first pass.
                for (int i = 0; i < meAdapter.getCount(); i++) {
                    BaseAdapterItem baseAdapterItem = meAdapter.getItem(i);
                    if (baseAdapterItem instanceof MeHeadItem) {
                        ((MeHeadItem) baseAdapterItem).setHeadBitmap(event.getUserbitmap());
                        break;
                    } else if (baseAdapterItem instanceof MeSchoolHeadItem) {
                        ((MeSchoolHeadItem) baseAdapterItem).setHeadBitmap(event.getUserbitmap());
                        break;
                    }
                }
                meAdapter.notifyDataSetChanged();
                break;
            // Re-requests user info and then cards. The non-pull path is used, so a fresh cache
            // entry may serve the cards.
            case "refresh":
                current_page = 1;
                requestHttpData(false);
                break;
            case "openImageCame":
                // On API 24 (N) and later the proxy is asked to check permissions, with code 100
                // for the camera path and 101 for the photo path. Earlier versions open the picker
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(100);
                } else {
                    cameraContinerProxy.openImageCame();
                }
                break;
            case "openImagePoto":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(101);
                } else {
                    cameraContinerProxy.openImagePoto();
                }
                break;
            // Accepted with no action.
            case "refreshBind":
                break;
        }

    }


    public void onEventMainThread(Event.CommentClickEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "commentRefresh":
                addCommentRefresh(event);
                break;
            case "commentDeleteRefresh":
                deleteCommentRefresh(event);
                break;
            default:
                break;
        }
    }

    /**
     * Handles post events: removing a deleted post, or updating like state in place.
     */
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "deleteRefresh":
                deleteRefresh(event.getPkid());
                break;
            case "likeRefresh":
                // Only the first post item whose pkid matches gets the new like flag and count.
                // The adapter is notified even when nothing matched.
                for (int i = 0; i < meAdapter.getCount(); i++) {
                    BaseAdapterItem baseAdapterItem = meAdapter.getItem(i);
                    if (baseAdapterItem instanceof BaseAdapterPostItem) {
                        HomeAttention homeAttention = ((BaseAdapterPostItem) baseAdapterItem).getHomeAttention();
                        if (homeAttention.getPkid().equals(event.getPkid())) {
                            homeAttention.setIslike(event.getLiketag());
                            homeAttention.setLiknenum(event.getLiknenum());
                            break;
                        }
                    }
                }
                meAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Lowers the matching post's comment count by one, clamped at zero. For example "3" becomes
     * "2", while an empty or null count becomes 0, minus 1, which is clamped to 0. A non-numeric
     * count makes parseInt throw NumberFormatException.
     */
    private void deleteCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        // An event without a comment entity changes nothing, and the adapter is not notified.
        if (postCommentEntity != null) {
            for (int i = 0; i < meAdapter.getCount(); i++) {
                BaseAdapterItem baseAdapterItem = meAdapter.getItem(i);
                if (baseAdapterItem instanceof BaseAdapterPostItem) {
                    HomeAttention homeAttention = ((BaseAdapterPostItem) baseAdapterItem).getHomeAttention();
                    if (homeAttention.getPkid().equals(homePkid)) {
                        String dicussnum = homeAttention.getDicussnum();
                        int num = 0;
                        if (!StringUtils.isEmpty(dicussnum)) {
                            num = Integer.parseInt(dicussnum);
                        }
                        num -= 1;
                        if (num < 0) num = 0;
                        homeAttention.setDicussnum(String.valueOf(num));
                        break;
                    }
                }
            }
            meAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Raises the matching post's comment count by one; for example an empty count becomes "1" and
     * "4" becomes "5". Only the first post with that pkid is touched.
     */
    private void addCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (postCommentEntity != null) {
            for (int i = 0; i < meAdapter.getCount(); i++) {
                BaseAdapterItem baseAdapterItem = meAdapter.getItem(i);
                if (baseAdapterItem instanceof BaseAdapterPostItem) {
                    HomeAttention homeAttention = ((BaseAdapterPostItem) baseAdapterItem).getHomeAttention();
                    if (homeAttention.getPkid().equals(homePkid)) {
                        String dicussnum = homeAttention.getDicussnum();
                        int num = StringUtils.isEmpty(dicussnum) ? 0 : Integer.parseInt(dicussnum);
                        num++;
                        homeAttention.setDicussnum(String.valueOf(num));
                        break;
                    }
                }
            }
            meAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新删除
     *
     * @param pkid pkid
     */
    private void deleteRefresh(String pkid) {
        // A null or empty pkid returns before the adapter is touched.
        if (StringUtils.isEmpty(pkid)) {
            return;
        }
        for (int i = 0; i < meAdapter.getCount(); i++) {
            BaseAdapterItem baseAdapterItem = meAdapter.getItem(i);
            if (baseAdapterItem instanceof BaseAdapterPostItem) {
                HomeAttention homeAttention = ((BaseAdapterPostItem) baseAdapterItem).getHomeAttention();
                if (homeAttention.getPkid().equals(pkid)) {
                    // Removes only the first matching post item; the header is not a
                    // BaseAdapterPostItem, so it is never removed here.
                    meAdapter.removeModel(baseAdapterItem);
                    break;
                }
            }
        }
        meAdapter.notifyDataSetChanged();
        // Switches to the empty view only if the adapter ends up with no items at all.
        if (meAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void onInitView(View parentView) {
        // Order matters here: titleName must be read before initTitle uses it, and the views must
        // exist before initData attaches the adapter and starts the request. getArguments() must
        // be non-null; missing "vispage" or "name" keys just yield null.
        super.onInitView(parentView);
        dynamicParentOperator = new DynamicParentOperator();
        vispage = getArguments().getString("vispage");
        titleName = getArguments().getString("name");
        initTitle();
        initLoadingLayout();
        initViews();
        initData();
    }

    private void initLoadingLayout() {
        // The null check makes this run once, so the loading state is shown only the first time
        // the view is set up.
        if (loadingLayout == null) {
            View mView = findViewById(R.id.fl_me_content);
            loadingLayout = LoadingLayout.wrap(mView);
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        // Uses the "name" argument when present, otherwise the tab_me string, and hides every back
        // and other title-bar control.
        if (!StringUtils.isEmpty(titleName)) {
            setTitleName(titleName);
        } else {
            setTitleName(R.string.tab_me);
        }
        showBackImage(false);
        showBackTv(false);
        showOtherImage(false);
        showOtherText(false);
    }

    private void initViews() {
        me_lv = (PullToRefreshListView) getLayoutView().findViewById(R.id.me_lv);
        // A cache color hint of 0 is fully transparent.
        me_lv.getRefreshableView().setCacheColorHint(0);
        button_top = (ImageView) getLayoutView().findViewById(R.id.button_top);
        // Inflated without a parent and kept hidden until a load-more starts or an empty page
        // marks the end.
        footerView = getLayoutInflater().inflate(R.layout.layout_loading_footer, null);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);
        // The footer is added before initData calls setAdapter, which older ListView versions
        // require for footers.
        me_lv.getRefreshableView().addFooterView(footerView);
        me_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull hides the footer and restarts from page 1. Passing true makes the cards
                // come from the network, skipping the cache check.
                footerView.setVisibility(View.GONE);
                current_page = 1;
                requestHttpData(true);
            }
        });
        // PauseOnScrollListener pauses image loading while touch-scrolling and flinging (both
        // flags true) and forwards every scroll event to the inner listener.
        me_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state means a new gesture has started, so the next time the bottom
                // is reached a request may fire again.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // All six conditions must hold. For example, with firstVisibleItem 15,
                // visibleItemCount 8 and totalItemCount 23, 15 + 8 >= 23, so the bottom has been
                // reached. totalItemCount also counts the footer view.
                if (pageEnabled.equals("1")
                    && !mHasRequestedMore
                    && (meAdapter.getCount() > 0)
                    && ((firstVisibleItem + visibleItemCount >= totalItemCount))
                    && hasMoreData
                    && isCallBack) {
                    if (footerView.getVisibility() == View.GONE) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    foot_pb.setVisibility(View.VISIBLE);
                    foot_txt.setText(R.string.data_loading_text);
                    mHasRequestedMore = true;
                    isCallBack = false;
                    // The page is raised before the request because requestHttpGetCardFor reads
                    // current_page; the failure branch there lowers it again.
                    current_page += 1;
                    requestHttpGetCardFor();
                }
                // The back-to-top button shows once more than 20 rows fall within the visible
                // window's end. For example 15 + 6 = 21 shows it, while 14 + 6 = 20 hides it.
                if (firstVisibleItem + visibleItemCount > 20) {
                    if (button_top.getVisibility() != View.VISIBLE) {
                        button_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (button_top.getVisibility() != View.GONE) {
                        button_top.setVisibility(View.GONE);
                    }
                }
            }
        }));
        button_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ListView achorListView = me_lv.getRefreshableView();
                if (!achorListView.isStackFromBottom()) {
                    // Sets stackFromBottom to true and immediately back to false, then notifies
                    // the adapter, so the list lays itself out again; no explicit scroll call is
                    // made.
                    achorListView.setStackFromBottom(true);
                }
                achorListView.setStackFromBottom(false);
                meAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // A fresh, empty user object gives the header something to render before the first
        // response arrives.
        userInfoObj = new UserInfoObj();
        meAdapter = new MeAdapter(getActivity());
        me_lv.setAdapter(meAdapter);
        // The header is bound before the request, so the list shows it behind the loading state.
        bindHeadAdapter();
        requestHttpData(false);
    }

    private void requestHttpData(boolean isDownRefresh) {
        // Starts with user info only; cards follow from its success callback through
        // refreshMeAdapterView.
        requestHttpGetUserInfoDetail(isDownRefresh);
    }

    /**
     * 绑定头部
     */
    private void bindHeadAdapter() {
        // Clearing drops every item, including loaded cards, so after this the header is the only
        // row until cards are added again.
        meAdapter.clearModel();
        String roletype = preferenceConfig.getRoletype();
        // Any role type containing "school" as a substring selects the school header; a null or
        // empty role type selects the regular one.
        if (!StringUtils.isEmpty(roletype) && roletype.contains("school")) {
            meAdapter.addModel(getSchoolHeadItem());
        } else {
            meAdapter.addModel(getHeadItem());
        }
        meAdapter.notifyDataSetChanged();
    }

    /**
     * 用户
     */
    private MeHeadItem getHeadItem() {
        // The header is built around whichever userInfoObj is current at this moment. Its
        // callbacks read the field at click time, so they see later replacements.
        MeHeadItem meHeadItem = new MeHeadItem(userInfoObj);

        meHeadItem.setOnActionMeHeadListener(new MeHeadItem.OnActionMeHeadListener() {

            @Override
            public void onMeHeadInfoClick() {
                openUserDetails(preferenceConfig.getPfprofileId());
            }

            @Override
            public void onMeHeadImgClick() {
                // Tapping the regular header's image offers both changing and enlarging it.
                showOperatorDialog();
            }

            @Override
            public void onQrCodeClick() {
                showProfileQrCode();
            }

            @Override
            public void onPointsClick() {
                // Points are taken from the current userInfoObj at the moment of the click.
                MyScoreActivity.start(getActivity(), userInfoObj.getPoints());
            }
        });

        return meHeadItem;
    }

    /**
     * 学校
     */
    private MeSchoolHeadItem getSchoolHeadItem() {
        MeSchoolHeadItem meSchoolHeadItem = new MeSchoolHeadItem(userInfoObj);
        meSchoolHeadItem.setOnActionMeHeadListener(new MeSchoolHeadItem.OnActionMeHeadListener() {

            @Override
            public void onMeHeadInfoClick() {
                openUserDetails(preferenceConfig.getPfprofileId());
            }

            @Override
            public void onMeHeadImgClick() {
                // Tapping the school header's image only opens the viewer; no change option is
                // offered.
                String headimg = userInfoObj.getHeadimg();
                // A head image that is empty, or whose text ends with "null", is treated as
                // absent. Otherwise HttpConfig's image address is put in front of it to form the
                // URL.
                if (!StringUtils.isEmpty(headimg) && !headimg.endsWith("null")) {
                    openImageGalleryView(HttpConfig.getInstance().getImageAddress() + headimg);
                }
            }

            @Override
            public void onQrCodeClick() {
                showProfileQrCode();
            }

            @Override
            public void onPointsClick() {
                MyScoreActivity.start(getActivity(), userInfoObj.getPoints());
            }
        });
        return meSchoolHeadItem;
    }

    private void openUserDetails(String pfid) {
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        // Passing the whole object through putExtra compiles only because UserInfoObj is
        // Serializable or Parcelable.
        intent.putExtra("userInfoObj", userInfoObj);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "me");
        startActivity(intent);
    }

    private void showOperatorDialog() {
        ArrayList<OperatorButtonDialog.OperatorType> list = new ArrayList<>();
        list.add(OperatorButtonDialog.OperatorType.ChangeHeadImg);
        list.add(OperatorButtonDialog.OperatorType.LookBigImg);
        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(getActivity(), list);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorButtonDialog.OperatorType operatorType) {
                // The listener reads userInfoObj at click time, so a response that arrives while
                // the dialog is open is reflected.
                if (operatorType == OperatorButtonDialog.OperatorType.ChangeHeadImg) {
                    openPhotoSelectImg();
                } else if (operatorType == OperatorButtonDialog.OperatorType.LookBigImg) {
                    String headimg = userInfoObj.getHeadimg();
                    if (!StringUtils.isEmpty(headimg) && !headimg.endsWith("null")) {
                        openImageGalleryView(HttpConfig.getInstance().getImageAddress() + headimg);
                    }
                }
            }
        });

        operatorButtonDialog.showDialog();
    }

    private void openPhotoSelectImg() {
        Intent intent = new Intent(getActivity(), PhotoSelectionMenuDialog.class);
        // PhotoSelectionMenuDialog is started as an activity, with "MeFragment" sent under the
        // fromType key.
        intent.putExtra("fromType", "MeFragment");
        startActivity(intent);
    }

    private void openImageGalleryView(String img) {
        // Any exception while building or starting the gallery intent is printed and swallowed, so
        // a failure leaves the screen unchanged.
        try {
            List<GalleryImage> list = new ArrayList<>();
            GalleryImage imageInfo = new GalleryImage();
            imageInfo.setUrl(img);
            list.add(imageInfo);
            Intent intent = new Intent(getActivity(), ProductImageGalleryActivity.class);
            intent.putExtra("index", 1);
            // The cast picks the putExtra(String, Serializable) overload; ArrayList is
            // Serializable, so the one-item list travels as a single extra.
            intent.putExtra("imglist", (Serializable) list);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户基本信息
     */
    private void requestHttpGetUserInfoDetail(final boolean isDownRefresh) {
        postHttpClient.userBaseInfo(currentPfid, new UIListener<UserInfoObj>() {
            @Override
            public void callBack(UserInfoObj userInfoEntity, boolean success) {
                if (success) {
                    // Replacing the field does not update the existing header items; they pick up
                    // the new object when onLoadCardView rebinds the header on page 1.
                    userInfoObj = userInfoEntity;
                    refreshMeAdapterView(isDownRefresh);
                } else {
                    // On an unsuccessful callback the empty view is shown and the pull-to-refresh
                    // indicator is completed.
                    loadingLayout.showEmptyView();
                    me_lv.onRefreshComplete();
                }
            }

            @Override
            public void callFailBack(int resultCode, String message, Throwable t) {
                // A transport failure is handled the same way as an unsuccessful response.
                loadingLayout.showEmptyView();
                me_lv.onRefreshComplete();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getCardData() {
        try {
            CardDbEntity cardEntity = cardTable.getCardDbByVispage(vispage);
            if (cardEntity != null) {
                long cachetime = cardEntity.getCachetime();
                // Elapsed milliseconds are divided by 43,200,000, the number of milliseconds in 12
                // hours, with truncation. For example, 11 h 59 min gives 0 and keeps the cache,
                // while 12 h gives 1 and allows a refetch. A cache time in the future gives a
                // negative value, so the cache is used.
                int time = (int) ((System.currentTimeMillis() - cachetime) / (1000 * 60 * 60 * 12));
                if (time > 0) {
                    // A stale entry is refetched only when a network is available; offline, the
                    // stale JSON is shown anyway.
                    if (Tools.isNetworkConnected(getActivity())) {
                        requestHttpGetCardFor();
                    } else {
                        String contentjson = cardEntity.getContentjson();
                        onLoadCardView(GsonUtils.jsonObjectToCardView(contentjson));
                    }
                } else {
                    String contentjson = cardEntity.getContentjson();
                    onLoadCardView(GsonUtils.jsonObjectToCardView(contentjson));
                }
            } else {
                // No cached entry for this vispage means the cards always come from the network.
                requestHttpGetCardFor();
            }
        } catch (Exception e) {
            // Database or JSON errors are printed and swallowed; in that case onLoadCardView never
            // runs, so the loading state set earlier is left as it was.
            e.printStackTrace();
        } finally {
            // Runs on every path. Because the network request is asynchronous, the dialog is
            // dismissed right after that request starts, not when it completes.
            if (mypDialog != null && mypDialog.isShowing()) {
                mypDialog.dismiss();
            }
        }
    }

    /**
     * 获取卡片数据
     */
    private void requestHttpGetCardFor() {
        // Each call builds a new BaseViewOperator and sends vispage, the current page and two
        // empty strings.
        BaseViewOperator baseViewOperator = new BaseViewOperator(getContext());
        baseViewOperator.requestHttpGetCardFor(vispage, current_page, "", "", new BaseViewOperator.OnBaseViewListener() {
            @Override
            public void onInterfaceSuccess(boolean success, CardViewEntity item, int total) {
                // Cleared first so that scroll-triggered paging can resume whether the request
                // succeeded or not.
                isCallBack = true;
                if (success) {
                    onLoadCardView(item);
                } else {
                    // On a first-page failure the adapter is cleared back to just the header, so
                    // any cards shown before are removed. A later page keeps the loaded cards.
                    if (current_page == 1) {
                        bindHeadAdapter();
                    } else {
                        // Rolling back lets the next scroll retry the same page. For example, if
                        // page 3 fails, current_page returns to 2 and the next trigger asks for 3
                        // again.
                        current_page -= 1;
                    }
                    me_lv.onRefreshComplete();
                    if (meAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                }
            }
        });
    }


    /**
     * 含刷新相关数据内容
     *
     * @param isDownRefresh 是否是下拉刷新
     */
    private void refreshMeAdapterView(boolean isDownRefresh) {
        // Copies the server's user fields into PreferenceConfig, the same store the edit-event
        // handler reads from.
        preferenceConfig.setNickname(userInfoObj.getName());
        preferenceConfig.setRoletype(userInfoObj.getRoletype());
        // The label list is serialized to JSON and stored under two keys, via setLablejson and
        // setLable.
        preferenceConfig.setLablejson(new Gson().toJson(userInfoObj.getLable()));
        preferenceConfig.setLable(new Gson().toJson(userInfoObj.getLable()));
        preferenceConfig.setUserimg(userInfoObj.getHeadimg());
        preferenceConfig.setGradename(userInfoObj.getGradname());
        preferenceConfig.setGender(userInfoObj.getGener());
        preferenceConfig.setSosPhone(userInfoObj.getSosPhone());
        preferenceConfig.setBirthDate(userInfoObj.getBirthDate());
        preferenceConfig.setAddress(userInfoObj.getAddress());
        preferenceConfig.setAccountno(userInfoObj.getAccountno());
        preferenceConfig.setUserName(userInfoObj.getUname());

        String jsonremark = userInfoObj.getJsonremark();
        // When jsonremark is empty, both the stored tag array and the jsonremark are set to an
        // empty string.
        if (!StringUtils.isEmpty(jsonremark)) {
            preferenceConfig.setJsonremark(jsonremark);
        } else {
            preferenceConfig.setTagArray("");
            preferenceConfig.setJsonremark("");
        }

        // A pull always asks the network for cards; any other refresh goes through the 12-hour
        // cache rule in getCardData.
        if (isDownRefresh) {
            requestHttpGetCardFor();
        } else {
            getCardData();
        }
    }

    private void onLoadCardView(CardViewEntity item) {
        Map<String, String> config = item.getConfig();
        // pageEnabled changes only when the key is present, so a response without it keeps the
        // previous setting.
        if (config != null && config.containsKey("pageEnabled")) {
            pageEnabled = config.get("pageEnabled");
        }

        // On page 1 the title bar's left and right parts are rebuilt from item.getBar(), and the
        // header is rebound; this clears the old cards before the new page is appended.
        if (current_page == 1) {
            initTitleLeftRight(item.getBar());
            bindHeadAdapter();
        }
        ArrayList<Card> cardList = item.getView();
        if (cardList != null && cardList.size() > 0) {
            hasMoreData = true;
            // Clearing the flag here lets the next bottom-of-list scroll load another page without
            // waiting for a new gesture.
            mHasRequestedMore = false;
            dynamicParentOperator.addCardBaseAdapter(getActivity(), meAdapter, cardList);
        } else {
            // An empty page marks the end of data: the loading footer turns into an end-of-content
            // text and further load-more stops.
            meAdapter.notifyDataSetChanged();
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
        }
        me_lv.onRefreshComplete();
        // The empty view appears only if the adapter has no items at all.
        if (meAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    @Override
    public String getFragmentName() {
        return MeFragment.class.getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QR code dialog result: save the dialog content as an image
        if (requestCode == 3 && resultCode == 100) {
            BitmapUtil.GetandSaveCurrentImage(getActivity(), qrCodeDialog.getLl_dialog_content());
        } else {
            // Every other result goes to the proxy, which handles the camera and photo-picker
            // outcomes.
            cameraContinerProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forwards activity creation and saved state so the proxy can restore its own state after
        // recreation.
        cameraContinerProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the proxy add its own state to the bundle it later reads back in onActivityCreated.
        cameraContinerProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results, including those for codes 100 and 101 requested above, are passed to
        // the proxy to act on.
        cameraContinerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
