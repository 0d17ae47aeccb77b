/*
 * Displays one topic's page. It takes the topic keys from the launching Intent and requests the
 * topic detail. A non-empty reply builds a header plus a two-tab pager of TopicNewFragment lists;
 * an empty reply falls back to a single TopicFragment with a bottom publish menu. The parsed
 * TopicEntity is the shared state: a second request fills its publish count, bus events adjust
 * that count, and addFragment passes the entity into each tab, so the pager must be built only
 * after parsing. Pull-to-refresh is handed to the visible tab, and each tab reports its spinner
 * state back through a listener.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PublishTypeEnum;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dynamicLayout.adapter.BaseTabPageAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPlateActivity extends TitleBarActivity {

    /**
     * Profile id of the signed-in user, read from preferences in initData; used for the count
     * request and the authorization dialog.
     */
    private String                     currentPfid;

    /**
     * Role string from preferences; if it is empty or contains the PROFILE value, publishing is
     * routed to the authorization dialog instead.
     */
    private String                     currentRoleType;

    /**
     * Stays null unless the Intent carries "topicId"; it is sent to the detail request together
     * with keyword.
     */
    private String                     topicId;

    /**
     * Profile id taken from the Intent, separate from currentPfid; it is only forwarded to the
     * fragments.
     */
    private String                     pfid;

    /**
     * Topic keyword used by the detail and count requests and the fragments; it is also sent to
     * PublishActivity as "topicName".
     */
    private String                     keyword;

    private String                     dataname;

    private String                     tag;

    private String                     formtype;

    private LoadingLayout              loadingLayout;

    private ImageView                  blur_img_iv;

    private ImageView                  topic_iv;

    private TextView                   topic_name_tv;

    private TextView                   topic_create_tv;

    private TextView                   topic_count_tv;

    private TextView                   topic_desc_tv;

    /**
     * Null until a detail request succeeds with a non-empty body; the event handler and the count
     * callbacks read and write it.
     */
    private TopicEntity                topicEntity;

    private TabLayout                  topic_tab;

    private ViewPager                  topic_viewpager;

    /**
     * The list index matches the tab index, 0 for all posts and 1 for essence; onRefresh casts the
     * entry at the current item.
     */
    private ArrayList<BaseFragment>    pagers           = new ArrayList<BaseFragment>();

    private SwipeRefreshLayout         swipe_refresh_srl;

    private LinearLayout               normal_topic_ll;

    private ImageView                  public_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so a publish or delete event arriving before the
        // detail request returns reaches the handler while topicEntity is still null; the handler
        // then ignores it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_topic_plate);
        // The Intent is read first because initTitle uses dataname; the views are bound before
        // initData because the request callbacks touch them.
        getBundleData();
        initTitle();
        initLoadingLayout();
        initContentView();
        initData();
        // 友盟统计 事件
        UmengUtils.onDynamicTopicEvent(this, currentPfid, dataname);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the destroyed activity no longer receives
        // count events.
        EventBus.getDefault().unregister(this);
    }

    /*
     * 发布/删除动态后更新动态数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        if (null == topicEntity) {
            return;
        }
        String tag = event.getTag();
        // Tags other than these two leave the count untouched.
        switch (tag) {
            case "publishRefresh":
                // For example, a header count of 12 becomes 13 after a publish and returns to 12
                // after a delete.
                topicEntity.setPublishCount(topicEntity.getPublishCount() + 1);
                topic_count_tv.setText(getString(R.string.publish_go_count, String.valueOf(topicEntity.getPublishCount())));
                break;
            case "deleteRefresh":
                topicEntity.setPublishCount(topicEntity.getPublishCount() - 1);
                topic_count_tv.setText(getString(R.string.publish_go_count, String.valueOf(topicEntity.getPublishCount())));
                break;
        }
    }

    private void getBundleData() {
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
        if (intent.hasExtra("topicId")) {
            topicId = intent.getStringExtra("topicId");
        }
    }

    /**
     * 函数功能描述:初始化title
     */
    private void initTitle() {
        showBackImage(true);
        setTitleName(dataname);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化加载布局
     */
    private void initLoadingLayout() {
        if (null == loadingLayout) {
            // Wraps the content root so the loading state covers the page until the detail request
            // settles.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.topic_plate_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        blur_img_iv = (ImageView) findViewById(R.id.blur_img_iv);
        topic_iv = (ImageView) findViewById(R.id.topic_iv);
        topic_name_tv = (TextView) findViewById(R.id.topic_name_tv);
        topic_create_tv = (TextView) findViewById(R.id.topic_create_tv);
        topic_count_tv = (TextView) findViewById(R.id.topic_count_tv);
        topic_desc_tv = (TextView) findViewById(R.id.topic_desc_tv);
        topic_tab = (TabLayout) findViewById(R.id.topic_tab);
        topic_viewpager = (ViewPager) findViewById(R.id.topic_viewpager);

        swipe_refresh_srl = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_srl);
        swipe_refresh_srl.setColorSchemeResources(R.color.app_qrcode_text_color);
        swipe_refresh_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Before the tabs exist the list is empty, so get throws and the catch absorbs
                    // it; otherwise the visible tab performs its own refresh.
                    TopicNewFragment fragment =
                                                (TopicNewFragment) pagers.get(topic_viewpager.getCurrentItem());
                    fragment.smooto();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AppBarLayout topic_appbar = (AppBarLayout) findViewById(R.id.topic_appbar);
        topic_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. Any collapse, such as -40,
                // disables the swipe so that a downward drag scrolls back instead of refreshing.
                if (verticalOffset >= 0) {
                    swipe_refresh_srl.setEnabled(true);
                }
                else {
                    swipe_refresh_srl.setEnabled(false);
                }
            }
        });

        public_iv = (ImageView) findViewById(R.id.public_iv);
        public_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addPublishActivity();
            }
        });

        normal_topic_ll = (LinearLayout) findViewById(R.id.normal_topic_ll);
        // Hidden until the detail reply decides between the custom layout and this plain layout.
        normal_topic_ll.setVisibility(View.GONE);
    }

    /**
     * Shown when the user's role cannot publish. Confirming passes the "authurl" key and the
     * user's profile id to getForwordUrl; cancelling does nothing.
     */
    private void showAuthHintDialog() {
        HintDialog dialog = new HintDialog(this);
        dialog.setCancelText(R.string.cancel_text);
        dialog.setConfirmText(R.string.auth_go_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getForwordUrl("authurl", currentPfid);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showBtn(R.string.auth_publish_dynamic, R.string.warm_tips_title, true, true);
    }

    private void setRefreshing(boolean isFlag) {
        // Called by the tab fragments through their listener, so the shared spinner reflects
        // whichever tab is loading.
        swipe_refresh_srl.setRefreshing(isFlag);
    }

    private void initData() {
        currentRoleType = PreferenceConfig.getInstance(TopicPlateActivity.this).getRoletype();
        currentPfid = PreferenceConfig.getInstance(TopicPlateActivity.this).getPfprofileId();
        requestHttpGetTopicDetail();
    }

    /**
     * 函数功能描述:adapter 初始化 viewpager
     */
    private void initViewPager() {
        // 初始化viewpager集合
        pagers.add(addFragment(""));
        // An empty publishType gives the unfiltered tab; the second tab filters by the Essence
        // value.
        pagers.add(addFragment(PublishTypeEnum.Essence.getValue()));
        String[] topic_title = new String[] {
                        getString(R.string.all_text),
                        getString(R.string.essence_text)
        };

        // adapter填充数据
        BaseTabPageAdapter adapter =
                                   new BaseTabPageAdapter(getSupportFragmentManager(),
                                                          topic_title,
                                                          pagers);
        adapter.setData(topic_title, pagers);// 填充viewpager集合
        adapter.notifyDataSetChanged();// 通知

        // view填充数据
        topic_viewpager.setAdapter(adapter);
        topic_viewpager.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // tabs.
        topic_viewpager.setOffscreenPageLimit(1);

        // 绑定控件
        topic_tab.addTab(topic_tab.newTab().setText(topic_title[0]));
        topic_tab.addTab(topic_tab.newTab().setText(topic_title[1]));

        // setupWithViewPager rebuilds the tab strip from the adapter, so the titles are set again
        // on the rebuilt tabs just below.
        topic_tab.setupWithViewPager(topic_viewpager);// 将TabLayout和ViewPager关联起来
        topic_tab.getTabAt(0).setText(topic_title[0]);// 动态给TabTitle设值
        topic_tab.getTabAt(1).setText(topic_title[1]);// 动态给TabTitle设值

    }

    /**
     * 函数功能描述:添加fragment
     * 
     * @param publishType publishType:Essence/""
     */
    private TopicNewFragment addFragment(final String publishType) {
        TopicNewFragment fragment = new TopicNewFragment();
        fragment.setOnTopicActionListener(new TopicNewFragment.OnTopicActionListener() {
            @Override
            public void setRefresh(boolean isFlag) {
                // Forwards the fragment's loading state to the activity's shared
                // SwipeRefreshLayout.
                setRefreshing(isFlag);
            }
        });

        Bundle args = new Bundle();
        args.putString("formtype", formtype);
        args.putString("tag", tag);
        args.putString("keyword", keyword);
        args.putString("pfid", pfid);
        args.putBoolean("hideTitle", true);
        args.putBoolean("isDownRefresh", false);
        args.putString("publishType", publishType);
        // addFragment is only reached from initViewPager after parsing, so the entity passed here
        // is the freshly loaded one.
        args.putSerializable("topicEntity", topicEntity);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 函数功能描述:查询话题数据
     */
    private void requestHttpGetTopicDetail() {
        PostHttpsOkClient.getInstance().getTopicDetail(topicId, keyword, new UIListener<String>() {

            @Override
            public void callBack(final String model, final boolean isSuccess) {
                // The callback may arrive off the main thread; every view update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A success with a body means a custom topic page; a success with an empty
                        // body falls back to the plain topic layout.
                        if (isSuccess) {
                            if (!StringUtil.isEmpty(model)) {
                                swipe_refresh_srl.setVisibility(View.VISIBLE);
                                public_iv.setVisibility(View.VISIBLE);
                                normal_topic_ll.setVisibility(View.GONE);

                                topicEntity = GsonUtils.JSONObjectToTopic(model);
                                // The count request is started before bindTopicData writes the
                                // entity's own count to the header. When it returns, its callback
                                // writes the fetched value, or 0 on failure.
                                getDynamicCount();// 获取动态数
                                bindTopicData();
                                initViewPager();
                            }
                            else {
                                addNormalTopic();// 不能自定义话题
                            }
                            // The loading state is cleared only on success. The failure branches
                            // replace it with an empty view whose click retries through
                            // onRefreshUIListener.
                            loadingLayout.hideLoading();
                        }
                        else {
                            if (!StringUtil.isEmpty(model)) {
                                ToastUtil.show(TopicPlateActivity.this, model);
                                // A server message is shown both as a toast and as the empty-view
                                // text; with no message, a generic resource string is shown.
                                loadingLayout.showEmptyView(model, onRefreshUIListener());
                            }
                            else {
                                loadingLayout.showEmptyView(R.string.network_interface_empty_refresh,
                                                            onRefreshUIListener());
                            }
                        }
                    }
                });
            }

            @Override
            public void callFailBack(int responseCode, String responseMsg, Throwable error) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Transport failures show a separate error string, but they use the same
                        // retry listener.
                        loadingLayout.showEmptyView(R.string.network_interface_error_refresh,
                                                    onRefreshUIListener());
                    }
                });
            }
        });
    }

    /**
     * 函数功能描述:刷新数据
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap shows the refresh state and repeats the whole detail request, so the
                // flow loops until a reply succeeds.
                loadingLayout.showRefreshView();
                requestHttpGetTopicDetail();
            }
        };
    }

    /**
     * 函数功能描述:话题模板
     */
    private void bindTopicData() {
        if (null != topicEntity) {
            String imgurl = topicEntity.getImgurl();
            if (!StringUtil.isEmpty(imgurl)) {
                // Both images load the same 240 by 240 resized URL; the second applies a
                // BlurTransformation with a cross-fade to form the header backdrop.
                Glide.with(this)
                            .load(ImageLoaderUtil.getInstance()
                                            .getQiniuImageSizeUrl(imgurl, 240, 240))
                            .into(topic_iv);

                Glide.with(this)
                            .load(ImageLoaderUtil.getInstance()
                                            .getQiniuImageSizeUrl(imgurl, 240, 240))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 6)))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(blur_img_iv);
            }
            topic_name_tv.setText(getString(R.string.topic_name_text, topicEntity.getTopic()));
            String jsondata = topicEntity.getJsondata();
            if (!StringUtil.isEmpty(jsondata)) {
                // The label is first set with an empty name, so it still appears if the JSON fails
                // to parse or has no "pfname" key (getString throws in that case).
                topic_create_tv.setText(getString(R.string.topic_create_text, ""));
                try {
                    JSONObject jsonObject = new JSONObject(jsondata);
                    String pfname = jsonObject.getString("pfname");
                    topic_create_tv.setText(getString(R.string.topic_create_text, pfname));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            topic_count_tv.setText(getString(R.string.publish_go_count, String.valueOf(topicEntity.getPublishCount())));
            topic_desc_tv.setText(getString(R.string.topic_remarks_text, topicEntity.getDescription()));

            // A publishEnabled of 0 hides the floating publish button; any other value shows it.
            if (topicEntity.getPublishEnabled() == 0) {
                public_iv.setVisibility(View.GONE);
            }
            else {
                public_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 跳转发布动态界面
     */
    private void addPublishActivity() {
        // Example: an empty role, or a role string that contains the PROFILE value, opens the
        // dialog; any other role goes straight to PublishActivity.
        if (StringUtil.isEmpty(currentRoleType) || currentRoleType.contains(RoleTypeEnum.PROFILE.getValue())) {
            showAuthHintDialog();
        }
        else {
            Intent publishIntent = new Intent(this, PublishActivity.class);
            publishIntent.putExtra("topicName", keyword);
            startActivity(publishIntent);
        }
    }

    /**
     * 获取话题动态数
     */
    private void getDynamicCount() {
        String businessId = PreferenceConfig.getInstance(TopicPlateActivity.this).getBusinessid();
        String sessionId = PreferenceConfig.getInstance(TopicPlateActivity.this).getSessionId();
        // Requests the number of posts matching this keyword and formtype, using the session,
        // business and current profile ids from preferences.
        PostHttpClient.getInstance().getHomeInfomationCount(sessionId, currentPfid, businessId, 0, "", keyword, formtype,
                                                            "", "", "",
                                                            new UIListener<Integer>() {

                                                                @Override
                                                                public void callBack(final Integer count,
                                                                                     final boolean isSuccess) {
                                                                    // An unsuccessful reply resets the count to 0
                                                                    // instead of keeping the value from the detail
                                                                    // reply.
                                                                    if (isSuccess) {
                                                                        topicEntity.setPublishCount(count);
                                                                        topic_count_tv.setText(getString(R.string.publish_go_count,
                                                                                                         String.valueOf(count)));
                                                                    }
                                                                    else {
                                                                        topicEntity.setPublishCount(0);
                                                                        topic_count_tv.setText(getString(R.string.publish_go_count,
                                                                                                         "0"));
                                                                    }
                                                                }

                                                                @Override
                                                                public void callFailBack(int responseCode,
                                                                                         String responseMsg,
                                                                                         Throwable error) {
                                                                    // A transport failure also shows 0, so the header
                                                                    // never keeps a count left over from an earlier
                                                                    // reply.
                                                                    topicEntity.setPublishCount(0);
                                                                    topic_count_tv.setText(getString(R.string.publish_go_count,
                                                                                                     "0"));
                                                                }
                                                            });
    }

    /**
     * 函数功能描述:添加普通话题
     */
    private void addNormalTopic() {
        // The inverse of the success layout: the custom header and pager are hidden, and the plain
        // container is shown.
        swipe_refresh_srl.setVisibility(View.GONE);
        public_iv.setVisibility(View.GONE);
        normal_topic_ll.setVisibility(View.VISIBLE);

        initBottomMenu();
        addNormalFragment();
    }

    /**
     * 函数功能描述:发布动态浮动按钮
     */
    private void initBottomMenu() {
        // The bottom menu holds only the Publish_go entry, which goes through the same role check
        // as the floating button.
        View bottom_menu_view = findViewById(R.id.bottom_menu_view);
        bottom_menu_view.setVisibility(View.VISIBLE);
        ArrayList<BottomMenuOpeator.BottomMenuType> nameList = new ArrayList<BottomMenuOpeator.BottomMenuType>();
        nameList.add(BottomMenuOpeator.BottomMenuType.Publish_go);

        BottomMenuOpeator bottomMenuOpeator =
                                            new BottomMenuOpeator(this,
                                                                  nameList,
                                                                  bottom_menu_view,
                                                                  (LinearLayout) findViewById(R.id.bottom_menu_ll));
        bottomMenuOpeator.setItemBg(R.drawable.item_gray_selector);
        bottomMenuOpeator.showBottomMenuOpeator();
        bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
            @Override
            public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType type) {
                if (type == BottomMenuOpeator.BottomMenuType.Publish_go) {
                    addPublishActivity();
                }
            }
        });
    }

    /**
     * 函数功能描述:添加首页动态
     */
    private void addNormalFragment() {
        // Receives the same Intent keys as the tabs plus an empty group, but no topicEntity and no
        // refresh listener.
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("pfid", pfid);
        args.putString("keyword", keyword);
        args.putString("tag", tag);
        args.putString("formtype", formtype);
        args.putString("group", "");

        fragment.setArguments(args);
        // Placed into the plain-topic container that addNormalTopic has just made visible.
        replaceFragment(R.id.fl_dynamic_normal_topic_content, fragment);
    }
}
