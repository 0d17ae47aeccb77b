/*
 * Shows a feed of posts in a ListView, filtered by the fragment's arguments, and keeps the rows in
 * step with changes made on other screens. onInitView reads preferences and arguments, wraps the
 * content in a loading layout, builds the adapter and requests page one. The network callback
 * fills the adapter and reports the list's total height to an optional listener. Between onCreate
 * and onDestroy the fragment is registered on EventBus, so events can patch like counts, follow
 * state, comment counts and deletions in place, or reload page one. Row taps and adapter callbacks
 * open detail, user, topic, file and map screens, and a like tap sends a request whose result
 * updates the row and is broadcast again as a likeRefresh event.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.dynamic.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注/话题列表Fragment
 */
@SuppressLint("ValidFragment")
public class NormalDynamicListFragment extends BaseFragment {
    /**
     * Optional host callback that receives the measured list height after every load, on both
     * success and failure; it stays null unless setOnTopicActionListener is called.
     */
    private OnTopicActionListener onTopicActionListener;

    /**
     * Filter values read from the arguments in getBundleData and passed unchanged to every feed
     * request; any key that is absent stays null.
     */
    private String pfid;
    private String keyword;
    private String tag;
    private String formtype;
    private String group;
    /**
     * Page sent with the feed request; bindAdapterData clears the adapter only when this is 1, so
     * every reload path sets it to 1 first.
     */
    private int current_page = 1;

    private LoadingLayout loadingLayout;

    private ListView dataListView;
    private HomeAttentionAdapter chatHistoryAdapter;
    private PreferenceConfig preferenceConfig;

    @Override
    public void onInitView(View contentView) {
        // Preferences must be ready before the request, and the arguments must be read before
        // initViews, because the adapter is built with tag and the first request uses the filter
        // fields.
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
        getBundleData();
        initViews(contentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_normal_dynamic_list;
    }

    /**
     * No arguments are attached here, so a fragment made this way finds no bundle and requests the
     * feed with every filter left null.
     */
    public static NormalDynamicListFragment newInstance() {
        NormalDynamicListFragment fragment = new NormalDynamicListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the fragment receives events only for the
        // span of that lifecycle; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        // Each tag selects a different way of syncing the list: a full reload of page one, or an
        // in-place edit of matching rows followed by notifyDataSetChanged.
        switch (event.getTag()) {
            case "publishRefresh":
                try {
                    // 发布成功的时候，将数据进行刷新
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                current_page = 1;
                requestHttpGetHomeinfoMation();
                break;
            // 删除刷新
            case "deleteRefresh":
                deleteRefresh(event.getPkid());
                break;
            case "refresh":
                // 重新加载第一页
                smooto();
                break;
            // 根据用户的点赞情况，刷新页面
            case "likeRefresh":
                // Stops at the first row whose pkid matches, so only one row takes the new like
                // flag and count.
                for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                    HomeAttention model = chatHistoryAdapter.getItem(i);
                    if (model.getPkid().equals(event.getPkid())) {
                        model.setIslike(event.getLiketag());
                        model.setLiknenum(event.getLiknenum());
                        break;
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
            // 预查填报刷新
            case "reservationFill":
                current_page = 1;
                requestHttpGetHomeinfoMation();
                break;
            // 关注值商刷新页面
            case "followRefresh":
                String pfid = event.getPfid();
                // The loop does not break, so every row by the same author pfid gets the new
                // follow state.
                for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                    HomeAttention homeAttension = chatHistoryAdapter.getItem(i);
                    if (homeAttension.getPfid().equals(pfid)) {
                        homeAttension.setIffollow(event.getIffollow());
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CommentClickEvent event) {
        switch (event.getTag()) {
            // 添加提交刷新
            case "commentRefresh":
                addCommentRefresh(event);
                break;
            // 删除评论刷新
            case "commentDeleteRefresh":
                deleteCommentRefresh(event);
                break;
            default:
                break;
        }
    }

    // 删除评论
    private void deleteCommentRefresh(Event.CommentClickEvent event) {
        // Only the comment count of the post is touched; nothing happens when the event carries no
        // comment entity.
        PostCommentEntity commentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (commentEntity != null) {
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                HomeAttention model = chatHistoryAdapter.getItem(i);
                if (model.getPkid().equals(homePkid)) {
                    // The count is stored as a string: "5" becomes 4, an empty value becomes 0,
                    // and "0" would give -1, which is then held at 0. The value is parsed with
                    // Integer.parseInt, so it has to be numeric.
                    String allDisscussNum = model.getDicussnum();
                    int allNum = 0;
                    if (!StringUtil.isEmpty(allDisscussNum)) {
                        allNum = Integer.parseInt(allDisscussNum) - 1;
                    }
                    if (allNum < 0) {
                        allNum = 0;
                    }
                    model.setDicussnum(String.valueOf(allNum));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void addCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity commentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (commentEntity != null) {
            // A matching post's count goes up by one: "5" becomes 6, and an empty value becomes 1.
            // Only the first row with the given pkid is changed.
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                HomeAttention model = chatHistoryAdapter.getItem(i);
                if (model.getPkid().equals(homePkid)) {
                    String allDisscussNum = model.getDicussnum();
                    int allNum = 1;
                    if (!StringUtil.isEmpty(allDisscussNum)) {
                        allNum = Integer.parseInt(allDisscussNum) + 1;
                    }
                    model.setDicussnum(String.valueOf(allNum));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void deleteRefresh(String pkid) {
        // An empty pkid is ignored; otherwise the first row with that pkid is removed from the
        // adapter and the list is redrawn.
        if (!StringUtil.isEmpty(pkid)) {
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                HomeAttention homeAttension = chatHistoryAdapter.getItem(i);
                if (homeAttension.getPkid().equals(pkid)) {
                    chatHistoryAdapter.removeModel(homeAttension);
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pfid = bundle.getString("pfid");
            keyword = bundle.getString("keyword");
            tag = bundle.getString("tag");
            formtype = bundle.getString("formtype");
            // group is assigned only when the key exists, so without it the field keeps its
            // earlier value, which is null on a new fragment.
            if (bundle.containsKey("group")) {
                group = bundle.getString("group");
            }
        }
    }

    private void requestHttpGetHomeinfoMation() {
        // Session and business id are read fresh from preferences on each call, so a changed login
        // is used by the next reload.
        String businessid = preferenceConfig.getBusinessid();
        String sessionId = preferenceConfig.getSessionId();

        // 获取getHomeInfomation
        postHttpClient.getHomeInfomation(sessionId, pfid, businessid,
                current_page, tag, keyword,
                formtype, "", "", group, "", "", "",
                new UIListener<List<HomeAttention>>() {
                    @Override
                    public void callBack(List<HomeAttention> list, boolean isSuccess) {
                        // 绑定适配器数据
                        bindAdapterData(list);

                        // An empty adapter after binding shows the empty view with the
                        // interface-error text; otherwise the loading overlay is hidden.
                        if (chatHistoryAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView(R.string.network_interface_error);
                        } else {
                            loadingLayout.hideLoading();
                        }
                    }

                    @Override
                    public void callFailBack(int rescode, String resString, Throwable t) {
                        // On failure the rows already in the adapter are kept, and the empty view
                        // appears only if there were none.
                        if (chatHistoryAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView(R.string.network_interface_error);
                        } else {
                            loadingLayout.hideLoading();
                        }

                        if (onTopicActionListener != null) {
                            onTopicActionListener.onTotalHeight(getTotalHeightofListView());
                        }
                    }
                });
    }

    private void bindAdapterData(List<HomeAttention> list) {
        // Page 1 replaces the list, while any other page would append to it; an empty or null list
        // still redraws, so a cleared page 1 shows no rows.
        if (current_page == 1) {
            chatHistoryAdapter.clearModel();
        }

        if (list != null && list.size() > 0) {
            chatHistoryAdapter.addModels(list);
            chatHistoryAdapter.notifyDataSetChanged();
        } else {
            chatHistoryAdapter.notifyDataSetChanged();
        }

        if (onTopicActionListener != null) {
            onTopicActionListener.onTotalHeight(getTotalHeightofListView());
        }
    }

    /**
     * Reloads page one at once, the same as publishRefresh and reservationFill but without their
     * 500 ms pause.
     */
    private void smooto() {
        current_page = 1;
        requestHttpGetHomeinfoMation();
    }

    private void initViews(View contentView) {
        // Any exception during setup is printed and swallowed, so a failure here leaves the
        // fragment with no adapter or loading layout rather than crashing.
        try {
            // 加载进度条
            initLoadingLayout();
            loadListView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载进度条
    private void initLoadingLayout() {
        // The wrap happens only once per instance, and the loading state shows until the first
        // request callback hides it or swaps in the empty view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.dyanmic_topic_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void loadListView(View contentView) {

        try {

            dataListView = (ListView) contentView.findViewById(R.id.list_view);
            dataListView.setCacheColorHint(0);
            // 设置背景色透明，去除listview点击出现的背景色
            chatHistoryAdapter = new HomeAttentionAdapter(getActivity(), tag);
            chatHistoryAdapter.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {

                @Override
                public void onTopicNameClick(String keyword) {
                    // 点击话题的名称之后，直接跳转到动态列表页
                    if (keyword.equals(NormalDynamicListFragment.this.keyword)) {
                        ToastUtil.show(getActivity(), R.string.topic_exits);
                    } else {
                        Intent intent = new Intent(getActivity(), TopicPlateActivity.class);
                        intent.putExtra("keyword", keyword);
                        intent.putExtra("dataname", keyword);
                        intent.putExtra("tag", "");
                        // The pfid sent here is the signed-in user's profile id from preferences,
                        // not this fragment's pfid filter.
                        intent.putExtra(
                                "pfid",
                                PreferenceConfig.getInstance(getActivity())
                                        .getPfprofileId());
                        startActivity(intent);
                    }

                }

                @Override
                public void onMoreClick(HomeAttention homeAttension) {
                    DynamicCommonUtil util = new DynamicCommonUtil(getActivity());
                    util.showOperatorDialog(homeAttension);
                }

                @Override
                public void onAddComment(HomeAttention homeAttension) {
                    // 跳转到详情界面 聚焦评论
                    openDynamicDetail(homeAttension, true);
                }

                @Override
                public void onHeadImgClick(String pfid) {
                    // 点击头像跳转到用户的详情介绍页
                    openUserInfoDetail(pfid);
                }

                @Override
                public void onLikeClick(HomeAttention homeAttension, int position) {
                    // The row's current like flag is sent as the request tag, along with the post
                    // ids and the row position, which is used later to find the item to update.
                    onclickLike(homeAttension.getIslike(), homeAttension.getPpkid(),
                            homeAttension.getPkid(), position);
                }

                @Override
                public void onAddressClickShowMap(HomeAttention homeAttension) {
                    openShowMap(homeAttension);
                }

                @Override
                public void onLookMoreFileClick(String homePkid,
                                                ArrayList<Picmlist> fileList) {
                    Intent intent = new Intent(getActivity(), DynamicFilesActivity.class);
                    intent.putExtra("homePkid", homePkid);
                    intent.putExtra("fileList", fileList);
                    startActivity(intent);
                }

                @Override
                public void onSourceClick(String sourcePkid) {
                    // Only the source post id is passed here, unlike openDynamicDetail, which
                    // passes the whole item.
                    Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("sourcePkid", sourcePkid);
                    startActivity(intent);
                }
            });
            dataListView.setAdapter(chatHistoryAdapter);

            // 设置数据绑定
            requestHttpGetHomeinfoMation();

            dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (chatHistoryAdapter.getCount() == 0) {
                        return;
                    }
                    // 此处多了一个页面头部的头不可见部分 所以获取item时数据角标可能越界
                    position = position - 1;
                    if (position >= 0 && position < chatHistoryAdapter.getCount()) {
                        HomeAttention response = chatHistoryAdapter.getItem(position);
                        if (response != null) {
                            // 跳转到动态详情页面
                            openDynamicDetail(response, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 跳转到位置显示功能
    private void openShowMap(HomeAttention homeAttension) {

        // Coordinates start at 0 and the address starts empty, so metadata missing any of them
        // keeps these defaults.
        double lat = 0;
        double lga = 0;

        String address = "";

        if (homeAttension != null) {

            FormMataData formdata = homeAttension.getFormdata();
            if (formdata != null) {

                List<FormMetaProperty> metadata = formdata.getMetadata();
                if (metadata != null) {

                    for (int i = 0; i < metadata.size(); i++) {

                        FormMetaProperty mapMata = metadata.get(i);

                        String formPhysicsName = mapMata.getFormPhysicsName();
                        String sigleValue = mapMata.getSigleValue();

                        // A null formPhysicsName matches no case and an empty latitude or longitude
                        // is skipped; one that isn't numeric skips the map. Both "address" and
                        // "workAddress" fill the same field, and whichever comes later in the
                        // metadata wins.
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                            case "latitude":
                                if (!StringUtil.isEmpty(sigleValue)) {
                                    try {
                                        lat = Double.parseDouble(sigleValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                            case "longitude":
                                if (!StringUtil.isEmpty(sigleValue)) {
                                    try {
                                        lga = Double.parseDouble(sigleValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                            case "address":
                                address = sigleValue;
                                break;
                            case "workAddress":
                                address = sigleValue;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // A latitude of 0, whether absent or parsed as 0, cancels the map; a longitude of 0 does
        // not. For example, latitude "31.2" with an empty longitude opens the map at 31.2, 0.
        if (lat == 0) {
            return;
        }

        // 跳转到显示在地图上
        Intent intent = new Intent(getActivity(), ShowMapActivity.class);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lga);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    // 打开动态详情
    private void openDynamicDetail(HomeAttention homeAttension, boolean isAddComment) {
        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        // isAddComment is true from the comment button and false from a row tap, so the detail
        // screen can tell the two entry points apart.
        intent.putExtra("homeAttention", homeAttension);
        intent.putExtra("isAddComment", isAddComment);
        intent.putExtra("formtype", formtype);
        startActivity(intent);
    }

    // 跳转用户详情界面
    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        // The detail screen receives the user's pfid and the fixed type value "ta".
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    // 点击点赞按钮之后
    private void onclickLike(final String tag, final String ppkid, final String pkid, final int index) {
        // 联网提交
        showProgressDialog();
        String sessionId = preferenceConfig.getSessionId();
        String pfprofileId = preferenceConfig.getPfprofileId();
        String rtype = "publish";
        postHttpClient.likeService(sessionId, tag, ppkid, pkid, rtype,
                pfprofileId, new UIListener<LikeResultEntity>() {
                    @Override
                    public void callFailBack(int rescode, String resString, Throwable t) {
                        // 提示用户网络错误
                        ToastUtil.show(getActivity(), R.string.msg_no_network);

                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callBack(LikeResultEntity response, boolean isSuccess) {
                        if (isSuccess) {
                            String isLike = response.getTag();
                            String liknenum = response.getNumber();

                            // The server tag decides the branch: "1" marks the row liked, "0"
                            // means the post was already liked and leaves the row unchanged, and
                            // any other value marks it unliked.
                            switch (isLike) {
                                case "1":
                                    makeText("赞成功");
                                    // 设置当前item的tag和number 来充实列表的页面
                                    HomeAttention homevo = chatHistoryAdapter
                                            .getItem(index);
                                    homevo.setIslike("1");
                                    homevo.setLiknenum(liknenum);
                                    chatHistoryAdapter.notifyDataSetChanged();

                                    // 发送一个跟新广播
                                    Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                    event.setPkid(homevo.getPkid());
                                    event.setLiketag("1");
                                    event.setLiknenum(liknenum);
                                    event.setTag("likeRefresh");

                                    // This fragment is registered too, so its own likeRefresh
                                    // handler also runs and writes the same values; every other
                                    // registered list showing the post gets the update as well.
                                    EventBus.getDefault().post(event);
                                    break;
                                case "0":
                                    makeText("你已经赞过该发布了");
                                    break;
                                default:
                                    makeText("取消赞成功");
                                    // 设置当前item的tag和number 来充实列表的页面
                                    HomeAttention homevo1 = chatHistoryAdapter
                                            .getItem(index);
                                    homevo1.setIslike("0");
                                    homevo1.setLiknenum(liknenum);
                                    chatHistoryAdapter.notifyDataSetChanged();

                                    // 发送一个跟新广播
                                    Event.HometItemPayClickEvent event1 = new Event.HometItemPayClickEvent();
                                    event1.setPkid(homevo1.getPkid());
                                    event1.setLiketag("0");
                                    event1.setLiknenum(liknenum);
                                    event1.setTag("likeRefresh");

                                    EventBus.getDefault().post(event1);
                                    break;
                            }

                        } else {
                            ToastUtil.show(getActivity(), R.string.network_interface_error);
                        }

                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    // 获取当前列表的全部高度
    public int getTotalHeightofListView() {
        // Each row is inflated and measured with an unspecified size, so the sum is every row's
        // natural height, not just the visible ones.
        ListAdapter mAdapter = chatHistoryAdapter;
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, dataListView);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();

        }
        // Dividers lie only between rows, hence count minus one: rows of 120, 140 and 100 px with
        // a 2 px divider give 360 + 4 = 364. With no rows the loop adds nothing and the divider
        // term makes the result minus one divider height.
        totalHeight += dataListView.getDividerHeight() * (mAdapter.getCount() - 1);
        return totalHeight;
    }

    public void setOnTopicActionListener(OnTopicActionListener onTopicActionListener) {
        this.onTopicActionListener = onTopicActionListener;
    }

    /**
     * Implemented by the host to learn the list's full height after each load, computed by
     * getTotalHeightofListView.
     */
    public interface OnTopicActionListener {
        void onTotalHeight(int height);
    }
}
