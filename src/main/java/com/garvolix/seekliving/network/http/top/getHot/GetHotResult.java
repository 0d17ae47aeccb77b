/*
 * Response shape for the hot keyword request: the header fields from BaseHttpHeaderResult plus a
 * result list of HotKeywordInfo, which is null until set.
 */
package com.garvolix.seekliving.network.http.top.getHot;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HotKeywordInfo;

import java.util.List;

public class GetHotResult extends BaseHttpHeaderResult {

    private List<HotKeywordInfo> result;

    public List<HotKeywordInfo> getResult() {
        return result;
    }

    public void setResult(List<HotKeywordInfo> result) {
        this.result = result;
    }

}
