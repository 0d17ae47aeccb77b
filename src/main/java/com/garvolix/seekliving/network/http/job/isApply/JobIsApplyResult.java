/*
 * Header fields come from BaseHttpHeaderResult; this class adds only the answer.
 */
package com.garvolix.seekliving.network.http.job.isApply;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

/**
 * Parsed reply to "has the user applied for this job": a boolean in "result".
 */
public class JobIsApplyResult extends BaseHttpHeaderResult {
    /**
     * A boxed Boolean, so it can be null. Writing if (getResult()) would then throw a
     * NullPointerException; Boolean.TRUE.equals(getResult()) avoids that.
     */
    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
