/*
 * Shows every card of a group in a four-column grid and opens a card's target when it is tapped.
 * The grid is first filled from the JSON cached under the "allCardData" preference key, so content
 * appears before the network reply. Then the cards are requested by the sysCardId of the
 * MainCardItem passed in the intent. A successful reply replaces the list and rewrites the cache.
 * ALLListCardActivity2 writes the same key with ListCardBean entries instead. A loading layout
 * wraps the content and is hidden when either callback runs. Closing by button or back key
 * finishes with a fade.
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
import com.garvolix.seekliving.imagepicker.view.GridSpacingItemDecoration;
import com.garvolix.seekliving.moguding_3_0.main.adapter.MainCardAdapter;
import com.garvolix.seekliving.moguding_3_0.main.item.MainCardItem;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.BlurBuilder;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 列表式卡片
 */
public class ALLListCardActivity extends XActivity {
    /**
     * The adapter holds this same instance, so updates clear and refill it in place instead of
     * assigning a new list.
     */
    private List<MainCardItem.ListBean> recyclerList;
    private MainCardAdapter myAdapter;
    private RecyclerView mRecyclerView;
    private LoadingLayout loadingLayout;
    private ImageView ivSharedLayout;
    private ImageView ivClose;

    /**
     * The order matters. initView creates the adapter and the views that applyBlur uses.
     * initLoading must run before initData, because initData calls loadingLayout.showLoading.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initData(Bundle bundle) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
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
                // ActivityUtils finishes running instances of this class. The fade pair then
                // replaces the default exit transition.
                ActivityUtils.finishActivity(ALLListCardActivity.class);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        recyclerList = new ArrayList<>();
        // This is the copy saved by the last successful load. Parsing it here fills the grid
        // before the request below returns.
        String allCardData = SPUtils.getInstance().getString("allCardData");
        if (!TextUtils.isEmpty(allCardData)) {
            List<MainCardItem.ListBean> listBeans = JSONArray.parseArray(allCardData, MainCardItem.ListBean.class);
            recyclerList.addAll(listBeans);
        }
        mRecyclerView = findViewById(R.id.rv_card);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(context, 12), false));
        myAdapter = new MainCardAdapter(context, recyclerList);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnRecyclerViewListener(new MainCardAdapter.onRecyclerViewListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void startactivity(int position) {
                // The tapped item's object string goes to DynamicCardClass.cardJump, with this
                // activity as its host.
                String object = recyclerList.get(position).getObject();
                LogUtils.e(object);
                DynamicCardClass dynamicCardClass = new DynamicCardClass(ALLListCardActivity.this);
                dynamicCardClass.cardJump(object);
            }
        });
    }

    private void initLoading() {
        // The null check keeps the content area wrapped only once, even if this method runs again.
        if (loadingLayout == null) {
            //包裹你的内容区域
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void applyBlur() {
        // The shared background image is shown only when BlurBuilder's flag is set. It uses alpha
        // 100 on the 0–255 scale.
        if (BlurBuilder.isBlurFlag()) {
            ivSharedLayout.setVisibility(View.VISIBLE);
            ivSharedLayout.setImageAlpha(100);
        }
    }

    private void initData() {
        // Loading is shown again here, even though initLoading already did, so every load starts
        // in the loading state.
        loadingLayout.showLoading();
        //如果当前有意图开始做相关的加载操作
        if (getIntent() != null) {
            // getParcelableExtra returns null when the extra is absent, and the next line
            // dereferences the result. Callers must therefore supply a MainCardItem under
            // "mainCardItem".
            MainCardItem dynamicCardItem = getIntent().getParcelableExtra("mainCardItem");
            GongXueYunApi.getInstance().getCardList(dynamicCardItem.getSysCardId(), new UIListener<String>() {
                @Override
                public void callBack(String reqContent, boolean isOk) {
                    if (isOk) {
                        JSONObject jsonObject = JSON.parseObject(reqContent);
                        String data = jsonObject.getString("data");
                        // The raw data string is cached before parsing, so the next launch's
                        // initView can render it at once.
                        SPUtils.getInstance().put("allCardData",data);
                        List<MainCardItem.ListBean> listBeans = JSONArray.parseArray(data, MainCardItem.ListBean.class);
                        recyclerList.clear();
                        recyclerList.addAll(listBeans);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, "加载失败，请重试！");
                    }
                    // Loading is hidden whether isOk is true or false, so the loading view is
                    // dismissed on both paths.
                    loadingLayout.hideLoading();
                }

                @Override
                public void callFailBack(int code, String msg, Throwable tr) {
                    // Transport failures show the same toast as an unsuccessful reply and also end
                    // the loading state.
                    ToastUtil.show(context, "加载失败，请重试！");
                    loadingLayout.hideLoading();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls BlurBuilder's static recycle when this screen is destroyed.
        BlurBuilder.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断手机按键的类型
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alllist_card;
    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }

}
