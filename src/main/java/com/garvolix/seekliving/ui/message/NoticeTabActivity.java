package com.garvolix.seekliving.ui.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.moguding_3_0.adapter.FragmentTabAdapter;
import com.garvolix.seekliving.network.InterfaceSuccessListener;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.BaseViewOperator;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeTabActivity extends BaseActivity {

    private ViewPager viewPager;
    private String[] titles;                    //标题数组
    private List<BaseFragment> pagers;          //fragment
    private LoadingLayout loadingLayout;
    private String vispage = "app_notification_tab";
    private String mainBadgeKey;                //角标key值
    private ArrayList<CardDetail> cardDetailList = new ArrayList<>();    //tab数据集合
    private NoticeUtils noticeUtils;            //未读消息本地工具类
    private boolean isDisplayTab = false;

    public static void start(Context context, String badgeKey) {
        Intent intent = new Intent(context, NoticeTabActivity.class);
        intent.putExtra("badgeKey", badgeKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_notice_tab);

        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MessageEvent event) {
        switch (event.getTag()) {
            case "noticeAllRead":
                noticeUtils.allNoticeRead(mainBadgeKey);
                refreshUpdateIsRead();
                break;
            case "updateIsRead":
                noticeUtils.minusNoticeCount(mainBadgeKey, event.getBadgeKey());
                refreshUpdateIsRead();
                break;
            case "refreshLocalBadge":
                //刷新tab red_point
                refreshUpdateIsRead();
                break;

        }
    }

    private void getBundleData() {
        mainBadgeKey = getIntent().getStringExtra("badgeKey");
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_tab_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitleView() {
        ImageView back_im = (ImageView) findViewById(R.id.back_iv);
        back_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView right_im = (ImageView) findViewById(R.id.right_iv);
        //All Read
        right_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllReadDialog();
            }
        });
    }

    private void initContentView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < titles.length; j++) {
                    if (j == position) {
                        findViewById(j + 1000).setSelected(true);
                    } else {
                        findViewById(j + 1000).setSelected(false);
                    }
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        noticeUtils = new NoticeUtils(this);

        CardTable table = new CardTable(this);
        CardDbEntity cardDbByVispage = table.getCardDbByVispage(vispage);
        if (cardDbByVispage != null) {
            loadTopViewData(GsonUtils.jsonObjectToCardView(cardDbByVispage.getContentjson()));
            requestHttpGetCardFor(false);
        } else {
            requestHttpGetCardFor(true);
        }
        requestHttpGetUserDictionary();
    }

    /**
     * 获取未读数
     */
    private void requestHttpGetUserDictionary() {
        requestHttpAppUserDictionary(mainBadgeKey, new InterfaceSuccessListener<String>() {
            @Override
            public void callSuccessBack(String s, boolean isSuccess) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isDisplayTab) {
                                Map<String, Integer> noticeCountMap = noticeUtils.getNoticeCountMap(mainBadgeKey);
                                for (int i = 0; i < cardDetailList.size(); i++) {
                                    CardDetail cardDetail = cardDetailList.get(i);
                                    View top_ll = findViewById(i + 1000);
                                    showRedPoint(top_ll, cardDetail, noticeCountMap);
                                }
                            }
                        }
                    });
                    //发送刷新角标红点事件
                    Event.MessageEvent msgEvent = new Event.MessageEvent();
                    msgEvent.setTag("refreshLocalBadge");
                    EventBus.getDefault().post(msgEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取tab卡片配置
     */
    private void requestHttpGetCardFor(final boolean isLoadView) {
        BaseViewOperator operator = new BaseViewOperator(this);
        operator.requestHttpGetCardFor(vispage, 1, "", "", new BaseViewOperator.OnBaseViewListener() {
            @Override
            public void onInterfaceSuccess(boolean success, CardViewEntity model, int errorCode) {
                if (isLoadView) {
                    if (success) {
                        loadTopViewData(model);
                    } else {
                        if (errorCode == 200)
                            loadingLayout.showEmptyView(R.string.network_interface_error);
                        else
                            loadingLayout.showEmptyView(R.string.network_interface_exception);
                    }
                }
            }
        });
    }

    /**
     * 初始化 viewpager
     *
     * @param card
     */
    @SuppressLint("ResourceType")
    private void loadTopViewData(CardViewEntity card) {
        loadingLayout.hideLoading();
        initPager(card.getView());
        initTabTop();
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), titles, pagers);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(2);
        findViewById(1000).setSelected(true);
    }

    private void initPager(ArrayList<Card> cardViews) {
        pagers = new ArrayList<>();
        for (Card card : cardViews) {
            if ("CARD021".equals(card.getCardkey())) {
                List<CardDetail> configdetail = card.getConfigdetail();
                cardDetailList.clear();
                cardDetailList.addAll(configdetail);

                int count = configdetail.size();
                titles = new String[count];

                for (int i = 0; i < count; i++) {
                    CardDetail cardDetail = configdetail.get(i);
                    String remarks = cardDetail.getRemarks();   //remarks
                    String dataname = cardDetail.getDataname(); //name
                    titles[i] = dataname;

                    Map<String, String> objectMap = StringUtil.formatToMap(remarks);

                    BaseFragment fragment = new NoticeListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", i);
                    if (objectMap.containsKey("vispage")) {
                        bundle.putString("vispage", objectMap.get("vispage"));
                    } else
                        bundle.putString("vispage", "");

                    Map<String, String> formatToMap = StringUtil.formatToMap(cardDetail.getExtra());
                    if (formatToMap.containsKey("badgeKey"))
                        bundle.putString("badgeKey", formatToMap.get("badgeKey"));
                    else
                        bundle.putString("badgeKey", "");

                    fragment.setArguments(bundle);
                    pagers.add(fragment);
                }
            }
        }
    }

    /**
     * 初始化 top-tab
     */
    private void initTabTop() {
        Map<String, Integer> noticeCountMap = noticeUtils.getNoticeCountMap(mainBadgeKey);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.notice_tab_title_ll);
        linearLayout.removeAllViews();

        for (int i = 0; i < cardDetailList.size(); i++) {
            CardDetail cardDetail = cardDetailList.get(i);

            View top_ll = getLayoutInflater().inflate(R.layout.layout_tab_top_item, linearLayout, false);
            top_ll.setId(i + 1000);

            final TextView tab_text_tv = (TextView) top_ll.findViewById(R.id.tab_text_tv);
            tab_text_tv.setText(cardDetail.getDataname());

            final int position = i;
            //显示红点
            showRedPoint(top_ll, cardDetail, noticeCountMap);
            linearLayout.addView(top_ll);
            top_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < titles.length; j++) {
                        if (j == position) {
                            findViewById(j + 1000).setSelected(true);
                        } else {
                            findViewById(j + 1000).setSelected(false);
                        }
                    }
                    viewPager.setCurrentItem(position);
                }
            });
        }
        isDisplayTab = true;
    }

    /**
     * 是否显示红点
     *
     * @param top_ll
     * @param cardDetail
     * @param noticeCountMap
     */
    private void showRedPoint(View top_ll, CardDetail cardDetail, Map<String, Integer> noticeCountMap) {
        //设置红点 是否显示
        final TextView red_poi_tv = (TextView) top_ll.findViewById(R.id.tab_redpoint_tv);
        red_poi_tv.setVisibility(View.INVISIBLE);

        Map<String, String> stringMap = StringUtil.formatToMap(cardDetail.getExtra());
        if (stringMap.containsKey("badgeKey")) {
            String badgeKey = stringMap.get("badgeKey");
            if (!StringUtil.isEmpty(badgeKey) && noticeCountMap.containsKey(badgeKey)) {
                Integer tabCount = noticeCountMap.get(badgeKey);
                if (tabCount != null && tabCount > 0)
                    red_poi_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新 未读消息 red_point view
     */
    private void refreshUpdateIsRead() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDisplayTab) {
                    Map<String, Integer> noticeCountMap = noticeUtils.getNoticeCountMap(mainBadgeKey);
                    for (int i = 0; i < cardDetailList.size(); i++) {
                        CardDetail cardDetail = cardDetailList.get(i);
                        View top_ll = findViewById(i + 1000);
                        showRedPoint(top_ll, cardDetail, noticeCountMap);
                    }
                }
            }
        });
    }

    /**
     * 弹出全部已读对话框
     */
    private void showAllReadDialog() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpNotificationRead();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(getString(R.string.notice_all_read_tips), null, true, true);
    }

    private void requestHttpNotificationRead() {
        showProgressDialog();
        PostHttpsOkClient.getInstance().notificationRead("", new UIListener<String>() {

            @Override
            public void callBack(final String model, final boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            Event.MessageEvent msgEvent = new Event.MessageEvent();
                            msgEvent.setTag("noticeAllRead");
                            msgEvent.setBadgeKey(mainBadgeKey);
                            EventBus.getDefault().post(msgEvent);
                            ToastUtil.show(NoticeTabActivity.this, "已全部标记为已读");
                        } else {
                            ToastUtil.show(NoticeTabActivity.this, model);
                        }
                    }
                });
                if (mypDialog != null && mypDialog.isShowing())
                    mypDialog.dismiss();
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing())
                    mypDialog.dismiss();
            }
        });
    }
}
