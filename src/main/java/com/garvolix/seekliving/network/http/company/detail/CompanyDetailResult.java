/*
 * Response body for company detail: the shared header fields from its base class plus a single
 * CompanyModel under result.
 */
package com.garvolix.seekliving.network.http.company.detail;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.CompanyModel;

public class CompanyDetailResult extends BaseHttpHeaderResult {
    public CompanyModel getResult() {
        return result;
    }

    public void setResult(CompanyModel result) {
        this.result = result;
    }

    /**
     * Read by CompanyDetailBinding, which passes it on as the display data.
     */
    private CompanyModel result;
}
