/*
 * Reuses the CompanyPositionFragment list. initData restores the saved job expectation after the
 * base setup, and request maps the tab index to the search type it passes to getDoubleRecommend
 * along with the inherited param.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.network.UIListener;

/**
 * One page of the job search (index 0 newest, 1 recommended) for the stored job expectation.
 * Follows the city and filters the job search screen posts.
 */
public class RecommendFragment extends CompanyPositionFragment {

    public static RecommendFragment newInstance(int index, boolean isDouble, String city) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(pageArgs(index, isDouble, city, null, 0, null));
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the expectation stored as JSON under expected_json, after super.initData has done
        // the base setup.
        applyEvent(GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class));
        followHost();
    }

    @Override
    protected void request(int page, UIListener<String> listener) {
        // Index 1 sends type 1; index 0 and any other index send type 0.
        int type = getArguments().getInt("index") == 1 ? 1 : 0;
        GongXueYunApi.getInstance().getDoubleRecommend(param, getArguments().getBoolean("isDouble"), page, type, listener);
    }
}
