/*
 * Wraps a company-detail result as display data and exposes its CompanyModel.
 */
package com.garvolix.seekliving.network.http.company.detail;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.CompanyModel;

public class CompanyDetailBinding implements IModelBinding<CompanyModel, CompanyDetailResult> {

    /**
     * Starts as an empty CompanyModel, so a null result still gives a non-null model; a non-null
     * result replaces it with whatever getResult returns.
     */
    private CompanyModel companyModel = new CompanyModel();

    public CompanyDetailBinding(Context context, CompanyDetailResult request) {
        if (request != null) {
            companyModel = request.getResult();
        }
    }

    @Override
    public CompanyModel getDisplayData() {
        return companyModel;
    }
}
