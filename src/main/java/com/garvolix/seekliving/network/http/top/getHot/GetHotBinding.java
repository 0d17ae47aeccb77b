/*
 * Wraps the hot keyword entries of a GetHotResult for display: the constructor copies them into
 * its own list, and getDisplayData returns that list, which stays empty when there is nothing to
 * copy.
 */
package com.garvolix.seekliving.network.http.top.getHot;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HotKeywordInfo;

import java.util.ArrayList;
import java.util.List;

public class GetHotBinding implements IModelBinding<List<HotKeywordInfo>, GetHotResult> {

    /**
     * addAll copies the references, so later changes to the result's list don't reach this one,
     * though both share the same HotKeywordInfo objects.
     */
    private List<HotKeywordInfo> hotList = new ArrayList<HotKeywordInfo>();

    public GetHotBinding(Context context, GetHotResult result) {
    	// A null result or a null inner list leaves the list empty.
    	if (null != result && null != result.getResult()) {
    		hotList.addAll(result.getResult());
    	}
    }
    
    @Override
    public List<HotKeywordInfo> getDisplayData() {
        return hotList;
    }
}
