/*
 * Holds the parsed reply of the activity feed requests. Header fields come from
 * BaseHttpHeaderResult, and the result field wraps the page data.
 */
package com.garvolix.seekliving.network.http.activity.getByUser;

import com.garvolix.seekliving.db.jobshow.ActivityModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

public class GetByUserResult extends BaseHttpHeaderResult {
    private GetByUserResultData result;

    public GetByUserResultData getResult() {
        return result;
    }

    public void setResult(GetByUserResultData result) {
        this.result = result;
    }

    /**
     * Page data. GetByUserBinding reads isFirst, isLast and getNumberOfElements from the inherited
     * BaseHttpResultData part and the activities from content.
     */
    public class GetByUserResultData extends BaseHttpResultData {
        private ArrayList<ActivityModel> content;

        public ArrayList<ActivityModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<ActivityModel> content) {
            this.content = content;
        }
    }
}
