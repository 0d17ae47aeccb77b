/*
 * Reply wrapper for a task list: BaseHttpHeaderResult supplies the header, and result holds an
 * inner data object whose content is the list of HttpTaskModel entries.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HttpTaskListResult extends BaseHttpHeaderResult {
    private HttpTaskListResultData result;

    public HttpTaskListResultData getResult() {
        return result;
    }

    public void setResult(HttpTaskListResultData result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing HttpTaskListResult; it adds
     * only the content list to BaseHttpResultData.
     */
    public class HttpTaskListResultData extends BaseHttpResultData {
        private List<HttpTaskModel> content;

        public List<HttpTaskModel> getContent() {
            return content;
        }

        public void setContent(List<HttpTaskModel> content) {
            this.content = content;
        }
    }
}
