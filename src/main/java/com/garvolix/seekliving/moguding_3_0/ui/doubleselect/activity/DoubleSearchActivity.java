/*
 * Runs a keyword job search whose results are paged through PagedLoader.Jobs. The search button
 * and the keyboard's search action both store the trimmed text in keyWord and restart from page 1.
 * request reads keyWord for every page, so later pages keep the last searched word. onAnswer only
 * shows toasts for failures and for an empty first page.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.utils.PagedLoader;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

/**
 * Keyword search of jobs, in the double-selection service when "isDouble" is set, otherwise in the
 * job service. Pull up loads the next page; a row opens the position details.
 */
public class DoubleSearchActivity extends BaseXActivity {
    private EditText searchEt;
    private PagedLoader.Jobs loader;
    private String keyWord = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_search;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // isDouble is read once and captured by the loader, so the service searched stays the same
        // for the life of the page.
        final boolean isDouble = getIntent().getBooleanExtra("isDouble", false);
        searchEt = (EditText) findViewById(R.id.search_et);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.search_tv).setOnClickListener(v -> search());
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true consumes the search action; other actions fall through to default
                // handling.
                return true;
            }
            return false;
        });
        loader = new PagedLoader.Jobs(this) {
            @Override
            protected void request(int page, UIListener<String> listener) {
                // Besides the page, the arguments are fixed apart from keyWord: PAGE_SIZE, 0 and
                // the city "全国".
                GongXueYunApi.getInstance().getDoubleSearch(page, isDouble, PAGE_SIZE, 0, "全国", keyWord, listener);
            }

            @Override
            protected void onAnswer(int page, List<DoubleRecommendEntity> items, String failure) {
                // A null list means the request failed: the server text is shown when there is
                // one, else the no-network message. An empty first page means nothing matched,
                // while an empty later page shows nothing.
                if (items == null) {
                    if (failure != null) {
                        ToastUtil.show(DoubleSearchActivity.this, failure);
                    } else {
                        ToastUtil.show(DoubleSearchActivity.this, R.string.msg_no_network);
                    }
                } else if (page == 1 && items.isEmpty()) {
                    ToastUtil.show(DoubleSearchActivity.this, "没有找到相关职位");
                }
            }
        };
    }

    private void search() {
        keyWord = searchEt.getText().toString().trim();
        loader.load(1);
    }
}
