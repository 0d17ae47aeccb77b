/*
 * Reduces an is-applied reply to a single Boolean for display; the value is false unless a
 * non-null result is given, and is then taken from the result.
 */
package com.garvolix.seekliving.network.http.job.isApply;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;

public class IsApplyBinding implements IModelBinding<Boolean, JobIsApplyResult> {
    private Boolean isApply = false;
    
    public IsApplyBinding(Context context, JobIsApplyResult result) {
        if (result == null) {
            return;
        }
        
        isApply = result.getResult();

    }
    
    @Override
    public Boolean getDisplayData() {
        return isApply;
    }

}
