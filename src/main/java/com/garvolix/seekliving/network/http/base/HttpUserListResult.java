/*
 * Reply wrapper for a list of users: BaseHttpHeaderResult supplies the header and result holds the
 * HttpUserModel entries directly, with no inner data object.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HttpUserListResult extends BaseHttpHeaderResult {
    private List<HttpUserModel> result;

    public List<HttpUserModel> getResult() {
        return result;
    }

    public void setResult(List<HttpUserModel> result) {
        this.result = result;
    }
}
