/*
 * Shows a group's cards as a single-column list built by AllCardListAdapter, with no tap handling
 * set here. Start-up first renders the JSON cached under "allCardData" as ListCardBean items. It
 * then requests fresh data with getCard2List, using the sysCardId from the MainCardItem in the
 * intent. A successful reply replaces the list and the cache. ALLListCardActivity uses the same
 * preference key for ListBean items, so each screen may parse the other's cached JSON. A loading
 * layout covers the content until a callback ends it.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.main.adapter.AllCardListAdapter;
import com.garvolix.seekliving.moguding_3_0.main.item.MainCardItem;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.BlurBuilder;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 列表式卡片
 */
public class ALLListCardActivity2 extends XActivity {
    /**
     * This list is shared with the adapter and changed only in place, followed by
     * notifyDataSetChanged.
     */
    private List<MainCardItem.ListCardBean> recyclerList;
    private AllCardListAdapter myAdapter;
    private RecyclerView mRecyclerView;
    private LoadingLayout loadingLayout;
    private ImageView ivSharedLayout;
    private ImageView ivClose;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initData(Bundle bundle) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
        // initLoading must run before initData, which calls showLoading on the layout created
        // here.
        initLoading();
        applyBlur();
        initData();
    }


    private void initView() {
        ivSharedLayout = findViewById(R.id.iv_shared_layout);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ALLListCardActivity2.class);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        recyclerList = new ArrayList<>();
        String allCardData = SPUtils.getInstance().getString("allCardData");
        if (!TextUtils.isEmpty(allCardData)) {
            // The cached string is parsed into ListCardBean. That may be JSON last stored by
            // ALLListCardActivity's ListBean load.
            List<MainCardItem.ListCardBean> listBeans = JSONArray.parseArray(allCardData, MainCardItem.ListCardBean.class);
            recyclerList.addAll(listBeans);
        }
        mRecyclerView = findViewById(R.id.rv_card);
        mRecyclerView.setHasFixedSize(true);
        // A GridLayoutManager with span count 1 lays items out as one column, with no spacing
        // decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        myAdapter = new AllCardListAdapter(context, recyclerList);
        mRecyclerView.setAdapter(myAdapter);
    }

    private void initLoading() {
        if (loadingLayout == null) {
            //包裹你的内容区域
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void applyBlur() {
        if (BlurBuilder.isBlurFlag()) {
            ivSharedLayout.setVisibility(View.VISIBLE);
            ivSharedLayout.setImageAlpha(100);
        }
    }

    private void initData() {
        // The loading state is reset before each request.
        loadingLayout.showLoading();
        //如果当前有意图开始做相关的加载操作
        if (getIntent() != null) {
            // A missing "mainCardItem" extra yields null here, and the next line dereferences it.
            MainCardItem dynamicCardItem = getIntent().getParcelableExtra("mainCardItem");
            GongXueYunApi.getInstance().getCard2List(dynamicCardItem.getSysCardId(), new UIListener<String>() {
                @Override
                public void callBack(String reqContent, boolean isOk) {
                    if (isOk) {
                        JSONObject jsonObject = JSON.parseObject(reqContent);
                        String data = jsonObject.getString("data");
                        // The new data is cached before the list is refreshed, so a later launch
                        // starts from it.
                        SPUtils.getInstance().put("allCardData",data);
                        List<MainCardItem.ListCardBean> listBeans = JSONArray.parseArray(data, MainCardItem.ListCardBean.class);
                        recyclerList.clear();
                        recyclerList.addAll(listBeans);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, "加载失败，请重试！");
                    }
                    // Runs whether isOk is true or false, ending the loading state in both cases.
                    loadingLayout.hideLoading();
                }

                @Override
                public void callFailBack(int code, String msg, Throwable tr) {
                    // A failed transport shows the same retry toast as a rejected reply.
                    ToastUtil.show(context, "加载失败，请重试！");
                    loadingLayout.hideLoading();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases BlurBuilder's shared state through its static recycle call.
        BlurBuilder.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断手机按键的类型
        switch (event.getKeyCode()) {
            // Back finishes with the fade, and the event is still passed to super.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // This layout differs from ALLListCardActivity's, but both must provide rv_card,
        // rl_content, iv_close and iv_shared_layout.
        return R.layout.activity_all_card;
    }

    @Override
    public Object newP() {
        // No presenter is used.
        return null;
    }

}
