/*
 * Reply body for the apply list: header fields come from BaseHttpHeaderResult, and result holds a
 * list of HttpUserModel entries filled from the reply.
 */
package com.garvolix.seekliving.network.http.team.applylist;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.List;

public class TeamApplyListResult extends BaseHttpHeaderResult{

    private List<HttpUserModel> result;

    public List<HttpUserModel> getResult() {
        return result;
    }

    public void setResult(List<HttpUserModel> result) {
        this.result = result;
    }
}
