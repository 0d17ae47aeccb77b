/*
 * Holds the parsed user search reply: the header fields inherited from BaseHttpHeaderResult, plus
 * a result object whose content is the list of found users. UserFindBinding reads result.content.
 */
package com.garvolix.seekliving.network.http.user.find;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.List;

public class UserFindResult extends BaseHttpHeaderResult {

    private UserFindResultData result;


    public UserFindResultData getResult() {
        return result;
    }

    public void setResult(UserFindResultData result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserFindResult.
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
