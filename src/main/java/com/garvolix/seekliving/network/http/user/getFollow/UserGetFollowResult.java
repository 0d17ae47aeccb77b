/*
 * Holds a parsed user/getFollow reply: the header fields inherited from BaseHttpHeaderResult, plus
 * a result whose content is the list of users.
 */
package com.garvolix.seekliving.network.http.user.getFollow;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.List;

public class UserGetFollowResult extends BaseHttpHeaderResult {

    private UserFindResultData result;

    public UserFindResultData getResult() {
        return result;
    }

    public void setResult(UserFindResultData result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserGetFollowResult.
     */
    public class UserFindResultData extends BaseHttpResultData {

        /**
         * Null until it is set; UserGetFollowBinding passes it on as it is.
         */
        private List<HttpUserModel> content;

        public List<HttpUserModel> getContent() {
            return content;
        }

        public void setContent(List<HttpUserModel> content) {
            this.content = content;
        }

    }

}
