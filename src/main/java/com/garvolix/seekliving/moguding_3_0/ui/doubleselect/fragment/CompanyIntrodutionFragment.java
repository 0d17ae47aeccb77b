/*
 * Fills a company's introduction and address from the CompanyEntity passed in the arguments, with
 * no presenter and no network call. initData does all the work when the view is set up. Empty text
 * shows "暂无" instead, and with no argument the views keep their layout defaults.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.network3.entity.CompanyEntity;

/**
 * "Company information" tab of a company page: introduction and address of the CompanyEntity
 * passed as argument "companyEntity".
 */
public class CompanyIntrodutionFragment extends BaseXFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_introdution;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CompanyEntity company = getArguments() == null ? null
                : (CompanyEntity) getArguments().getSerializable("companyEntity");
        if (company == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_company_introduce)).setText(orNone(company.getIntroduce()));
        ((TextView) findViewById(R.id.tv_company_address)).setText(orNone(company.getAddress()));
    }

    private static String orNone(String text) {
        return TextUtils.isEmpty(text) ? "暂无" : text;
    }

    /**
     * Nothing to load on show or stop, since all data comes from the argument read in initData.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }
}
