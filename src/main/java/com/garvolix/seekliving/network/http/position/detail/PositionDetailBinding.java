/*
 * Exposes a PositionModel from a detail result for display. A null result leaves a fresh, empty
 * PositionModel in place, while a non-null result supplies its own model, which is null if the
 * result holds none.
 */
package com.garvolix.seekliving.network.http.position.detail;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.PositionModel;

public class PositionDetailBinding implements IModelBinding<PositionModel, PositionDetailResult> {


    private PositionModel positionModel = new PositionModel();

    public PositionDetailBinding(Context context, PositionDetailResult result) {
        if (result != null) {
            positionModel = result.getResult();
        }
    }

    @Override
    public PositionModel getDisplayData() {
        return positionModel;
    }
}
