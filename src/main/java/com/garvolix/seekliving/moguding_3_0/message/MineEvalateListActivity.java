/*
 * Lists the student's internship companies page by page and lets a company without a score be
 * rated. initData builds the adapter and refresh listeners and loads page 1. load fetches one
 * page, replaces the rows for page 1 or appends them otherwise, and records the page reached in
 * page, which the next load-more builds on. Tapping an unscored row opens evaluate's dialog.
 * Submitting it saves a CompanyEvaluateEntity and, on success, reloads page 1 so the row shows its
 * new score.
 */
package com.garvolix.seekliving.moguding_3_0.message;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.CompanyEvaluateEntity;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's internship companies to evaluate (/practice/company/evaluate/v1/listByStu): a
 * company not yet evaluated is rated (1-5 stars), commented and optionally made anonymous by a tap.
 */
public class MineEvalateListActivity extends TitleBarXActivity {
    /**
     * Rows requested per page; load sends it together with the page number.
     */
    private static final int PAGE_SIZE = 10;

    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;
    private RefreshLayout refreshLayout;
    /**
     * The last page loaded successfully. Load-more asks for page + 1, and a pull to refresh loads
     * page 1 again.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_evalate_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("企业评价");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_mine_evalate, new ArrayList<JSONObject>()) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // A null score marks a company not yet evaluated: the stars are hidden and the
                // state reads "去评价". Any score shows the stars at that value and "已评价".
                Integer score = item.getInteger("score");
                helper.setText(R.id.tv_evalate_company, item.getString("companyName"));
                helper.setText(R.id.tv_evalate_job, item.getString("jobName"));
                helper.setGone(R.id.rb_evalate_score, score != null);
                helper.setRating(R.id.rb_evalate_score, score == null ? 0 : score);
                helper.setText(R.id.tv_evalate_comment, item.getString("comment"));
                helper.setText(R.id.tv_evalate_state, score == null ? "去评价" : "已评价");
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            JSONObject item = adapter.getItem(position);
            // Rows that already have a score ignore the tap, so each company is rated at most once
            // from this screen.
            if (item != null && item.getInteger("score") == null) {
                evaluate(item);
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    private void load(final int currPage) {
        GongXueYunApi.getInstance().getEvaluateList(currPage, PAGE_SIZE, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                // Both finish calls run before the success check, so the spinner stops even when
                // the request fails.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!success) {
                    return;
                }
                // A missing "data" array gives an empty page rather than an error, because the
                // loop checks array for null.
                JSONArray array = JSON.parseObject(result).getJSONArray("data");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; array != null && i < array.size(); i++) {
                    list.add(array.getJSONObject(i));
                }
                // page moves only after a successful response, so a failed load-more retries the
                // same page number.
                page = currPage;
                // Page 1 (first load, refresh, or reload after a submission) replaces all rows;
                // later pages are appended.
                if (currPage == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                    // Only an empty page after page 1 ends load-more. A short page, such as 3 of
                    // 10 rows, still allows another request.
                    if (list.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    private void evaluate(final JSONObject item) {
        // 16 dp converted to pixels; for example, 48 px at a density of 3.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        final RatingBar ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // Whole stars only, so the int cast below loses nothing: 4 stars gives a score of 4.
        ratingBar.setStepSize(1);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(ratingBar, wrap);
        final EditText commentEt = new EditText(this);
        commentEt.setHint("说说你对实习单位的评价");
        commentEt.setMinLines(3);
        content.addView(commentEt);
        final CheckBox anonymousCb = new CheckBox(this);
        anonymousCb.setText("匿名评价");
        content.addView(anonymousCb);
        new AlertDialog.Builder(this)
                .setTitle(item.getString("companyName"))
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> {
                    // A rating below 1 means no star was chosen. The toast shows and nothing is
                    // sent, but the dialog still closes, because AlertDialog buttons dismiss it on
                    // click.
                    if (ratingBar.getRating() < 1) {
                        ToastUtils.showShort("请选择评分");
                        return;
                    }
                    CompanyEvaluateEntity entity = new CompanyEvaluateEntity();
                    entity.setJobId(item.getString("jobId"));
                    entity.setScore((int) ratingBar.getRating());
                    entity.setComment(commentEt.getText().toString().trim());
                    // Anonymous is sent as 1 when the box is ticked, otherwise 0.
                    entity.setIsAnonymous(anonymousCb.isChecked() ? 1 : 0);
                    GongXueYunApi.getInstance().saveEvaluate(entity, new UIListenerImp() {
                        @Override
                        public void callBack(String result, boolean success) {
                            // On failure the toast shows the callback's result text as it is.
                            ToastUtils.showShort(success ? "评价成功" : result);
                            if (success) {
                                // Reloading from page 1 updates the list, so the rated row now
                                // shows its stars and ignores taps.
                                load(1);
                            }
                        }
                    });
                })
                .show();
    }
}
