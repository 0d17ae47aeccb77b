/*
 * Response shape for job details: the status fields inherited from BaseHttpHeaderResult plus one
 * HttpJobModel under result, filled through its setter.
 */
package com.garvolix.seekliving.network.http.job.getDetails;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpJobModel;

public class JobGetDetailsResult extends BaseHttpHeaderResult {
    private HttpJobModel result;

    public JobGetDetailsResult() {
        super();
    }

    public HttpJobModel getResult() {
        return result;
    }

    public void setResult(HttpJobModel result) {
        this.result = result;
    }

}
