/*
 * Shows one job's detail as a web page and drives the collect, deliver and report actions for it.
 * initData reads the entity, loads the page from pageUrl, and wires the title-bar report and the
 * two bottom buttons. It then asks the server whether the job is already collected. collectId is
 * the shared state: null means not collected, otherwise it is the id that cancelJobCollect needs,
 * and setCollectId keeps it and the button label in step. Every request names the job through
 * jobId(), which prefers jobId over doubleJobId.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * A job's detail page (extra "intent_data_key": the DoubleRecommendEntity with the viewer's
 * location and list type; invitations bring their own page address) with collecting and resume
 * delivery below it; "举报" in the title bar reports the job and its company.
 */
public class DoublePositionDetailWebActivity extends TitleBarXActivity {
    private DoubleRecommendEntity entity;
    private TextView collectTv;
    private String collectId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_position_detail_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("职位详情");
        // Without the entity there is no job to show, so the page closes; the return keeps the
        // rest of initData from dereferencing null.
        entity = (DoubleRecommendEntity) getIntent().getSerializableExtra("intent_data_key");
        if (entity == null) {
            finish();
            return;
        }
        WebView webView = (WebView) findViewById(R.id.wv_position_detail);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on for the loaded page. The plain WebViewClient
        // keeps link navigation inside this WebView instead of handing it to a browser.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
        setOtherText("举报");
        setOtherImgListener(v -> startActivity(new Intent(this, ComplaintActivity.class)
                .putExtra("enterpriseId", entity.getEnterpriseId())
                .putExtra("doubleCompanyId", entity.getDoubleCompanyId())
                .putExtra("jobId", jobId())
                .putExtra("jobName", entity.getJobName())));
        collectTv = (TextView) findViewById(R.id.tv_position_collect);
        collectTv.setOnClickListener(v -> toggleCollect());
        findViewById(R.id.tv_position_deliver).setOnClickListener(v -> deliver());
        // The collect state is queried only when there is a job id. Otherwise the label keeps its
        // layout default, and a failed query is ignored without a message.
        if (!TextUtils.isEmpty(jobId())) {
            GongXueYunApi.getInstance().getJobIsCollect(jobId(), entity.getType(), new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success && result != null) {
                        // The "data" field carries the collect id, or nothing when the job is not
                        // collected.
                        setCollectId(JSON.parseObject(result).getString("data"));
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable error) {
                }
            });
        }
    }

    /**
     * A null or empty jobId falls back to doubleJobId; e.g. jobId "" and doubleJobId "7" gives
     * "7". The report extras, the collect query, collecting and delivering all use this.
     */
    private String jobId() {
        return TextUtils.isEmpty(entity.getJobId()) ? entity.getDoubleJobId() : entity.getJobId();
    }

    /** The invitation's own page, else the job page of the web site for this job and viewer. */
    private String pageUrl() {
        if (!TextUtils.isEmpty(entity.getH5Url())) {
            return entity.getH5Url();
        }
        // appendQueryParameter encodes each value. nonNull turns null ids into empty strings so
        // the text "null" is not sent, while type, latitude and longitude are always written
        // through String.valueOf. The stored login token travels with the page request.
        return Uri.parse(HttpConstantApi.WEBSITEURL + "/h5/positionDetail").buildUpon()
                .appendQueryParameter("jobId", nonNull(entity.getJobId()))
                .appendQueryParameter("doubleJobId", nonNull(entity.getDoubleJobId()))
                .appendQueryParameter("type", String.valueOf(entity.getType()))
                .appendQueryParameter("latitude", String.valueOf(entity.getLatitude()))
                .appendQueryParameter("longitude", String.valueOf(entity.getLongitude()))
                .appendQueryParameter("token", SPUtils.getInstance().getString("token"))
                .build().toString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void setCollectId(String id) {
        // An empty id or the text "null" counts as not collected, so collectId is either null or a
        // non-blank id, and the label follows it.
        collectId = TextUtils.isEmpty(id) || "null".equals(id) ? null : id;
        collectTv.setText(collectId == null ? "收藏" : "已收藏");
    }

    private void toggleCollect() {
        UIListener<String> listener = new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (!success) {
                    ToastUtil.show(MyApp.getContext(), result);
                } else if (collectId == null) {
                    String id = JSON.parseObject(result).getString("data");
                    // If the save answer has no id, jobId() is kept instead so the label still
                    // shows collected; a later cancel would then send that job id.
                    setCollectId(TextUtils.isEmpty(id) ? jobId() : id);
                    ToastUtil.show(MyApp.getContext(), "收藏成功");
                } else {
                    setCollectId(null);
                    ToastUtil.show(MyApp.getContext(), "已取消收藏");
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        };
        // Saving needs the job id and list type; cancelling needs the collect id the server
        // returned.
        if (collectId == null) {
            GongXueYunApi.getInstance().saveJobCollect(jobId(), entity.getType(), listener);
        } else {
            GongXueYunApi.getInstance().cancelJobCollect(collectId, listener);
        }
    }

    private void deliver() {
        // A business failure shows the server's message and a failed request shows the generic
        // network message; nothing on the page changes either way.
        GongXueYunApi.getInstance().deliverSave(jobId(), entity.getType(), new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                ToastUtil.show(MyApp.getContext(), success ? "投递成功" : result);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }
}
