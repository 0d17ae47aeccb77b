/*
 * Holds the parsed reply for the act tag user request. It has the same shape as UserFindResult:
 * header fields plus a result object whose content lists HttpUserModel entries.
 */
package com.garvolix.seekliving.network.http.user.getByActTag;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.List;

public class GetByActTagResult extends BaseHttpHeaderResult {

    private UserFindResultData result;


    public UserFindResultData getResult() {
        return result;
    }

    public void setResult(UserFindResultData result) {
        this.result = result;
    }

    /**
     * This nested class is distinct from the class of the same name inside UserFindResult, so the
     * two are not interchangeable.
     */
    public class UserFindResultData extends BaseHttpResultData {
        private List<HttpUserModel> content;

        public List<HttpUserModel> getContent() {
            return content;
        }

        public void setContent(List<HttpUserModel> content) {
            this.content = content;
        }
    }
}
