/*
 * Holds one parsed page of the job search. The common header fields come from
 * BaseHttpHeaderResult. result wraps the job list together with the paging fields it inherits from
 * BaseHttpResultData.
 */
package com.garvolix.seekliving.network.http.job.find;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpJobModel;

import java.util.ArrayList;

/**
 * Parsed job search response: one page of jobs in result.content, with the page metadata of
 * BaseHttpResultData.
 */
public class JobFindResult extends BaseHttpHeaderResult {
    private JobFindResultData result;

    public JobFindResultData getResult() {
        return result;
    }

    public void setResult(JobFindResultData result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing JobFindResult. Code
     * outside cannot create one with a plain new.
     */
    public class JobFindResultData extends BaseHttpResultData {
        private ArrayList<HttpJobModel> content;

        public ArrayList<HttpJobModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<HttpJobModel> content) {
            this.content = content;
        }
    }
}
