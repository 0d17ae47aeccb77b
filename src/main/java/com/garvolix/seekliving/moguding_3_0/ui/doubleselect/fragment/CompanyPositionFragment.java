/*
 * Lists one company's open positions, built on DoubleListFragment's paging. newInstance stores
 * isDouble and companyId in the arguments, leaving originator null. request reads them back for
 * each page and hands page, PAGE_SIZE and the loader's listener to the API. itemType tells the
 * loader to parse each page into DoubleRecommendEntity rows, and createAdapter supplies the row
 * adapter.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.RecommendAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * "Open positions" tab of a company page: the company's recruiting jobs, page by page; a tap opens
 * the job's detail page.
 */
public class CompanyPositionFragment extends DoubleListFragment<DoubleRecommendEntity> {

    public static CompanyPositionFragment newInstance(boolean isDouble, String companyId) {
        CompanyPositionFragment fragment = new CompanyPositionFragment();
        fragment.setArguments(args(isDouble, companyId, null));
        return fragment;
    }

    /**
     * Also puts originator into the Bundle; newInstance passes null for it, and request sends that
     * value as it is.
     */
    static Bundle args(boolean isDouble, String companyId, String originator) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDouble", isDouble);
        bundle.putString("companyId", companyId);
        bundle.putString("originator", originator);
        return bundle;
    }

    @Override
    protected void request(int page, UIListener<String> listener) {
        Bundle args = getArguments();
        GongXueYunApi.getInstance().getCompanyPosition(args.getBoolean("isDouble"), page, PAGE_SIZE,
                args.getString("companyId"), args.getString("originator"), listener);
    }

    @Override
    protected Type itemType() {
        // The anonymous TypeToken subclass keeps List<DoubleRecommendEntity> at runtime, which a
        // plain class literal would lose to erasure.
        return new TypeToken<List<DoubleRecommendEntity>>() {
        }.getType();
    }

    @Override
    protected BaseQuickAdapter<DoubleRecommendEntity, BaseViewHolder> createAdapter() {
        return RecommendAdapter.openingDetails(context);
    }
}
