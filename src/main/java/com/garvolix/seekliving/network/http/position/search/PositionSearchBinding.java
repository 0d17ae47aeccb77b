/*
 * Wraps a position search reply for display. getDisplayData exposes the page's PositionModel list,
 * and isHasNextPage tells whether another page follows.
 */
package com.garvolix.seekliving.network.http.position.search;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.PositionModel;

import java.util.ArrayList;

public class PositionSearchBinding implements IModelBinding<ArrayList<PositionModel>, PositionSearchResult> {

    private boolean hasNextPage;
    /**
     * With a null reply the list stays empty and hasNextPage stays false.
     */
    private ArrayList<PositionModel> positionModels = new ArrayList<PositionModel>();

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public PositionSearchBinding(Context context, PositionSearchResult resultData) {
        if (resultData != null) {
            // A non-null reply must have a non-null getResult(), which is read twice here. content
            // is taken as is, so a null content makes getDisplayData return null.
            hasNextPage = resultData.getResult().isHasNextPage();
            positionModels = resultData.getResult().getContent();
        }
    }

    @Override
    public ArrayList<PositionModel> getDisplayData() {
        return positionModels;
    }
}
