/*
 * Holds the parsed position tag reply: a header result wrapping a version number and the full list
 * of PositionTagModel entries, which TagListBinding stores.
 */
package com.garvolix.seekliving.network.http.position.tagList;

import com.garvolix.seekliving.db.position.PositionTagModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

public class TagListResult extends BaseHttpHeaderResult {
    /**
     * Null until set; TagListBinding checks it before touching the table.
     */
    private TagListResultData result;

    public TagListResultData getResult() {
        return result;
    }

    public void setResult(TagListResultData result) {
        this.result = result;
    }

    public class TagListResultData {
        /**
         * 0 unless set; TagListBinding saves it as the tag version through PreferenceConfig.
         */
        private long version;
        private ArrayList<PositionTagModel> list;

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public ArrayList<PositionTagModel> getList() {
            return list;
        }

        public void setList(ArrayList<PositionTagModel> list) {
            this.list = list;
        }
    }
}
