/*
 * Exposes the one HttpJobModel from a job-details reply as display data, taken from the result
 * when the binding is built.
 */
package com.garvolix.seekliving.network.http.job.getDetails;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpJobModel;

public class GetDetailsBinding implements IModelBinding<HttpJobModel, JobGetDetailsResult> {
    private HttpJobModel findJobDetailModel;
    
    public GetDetailsBinding(Context context, JobGetDetailsResult result) {
        // Keeps the same object the result holds, not a copy.
        findJobDetailModel = result.getResult();

    }
    
    @Override
    public HttpJobModel getDisplayData() {
        return findJobDetailModel;
    }

}
