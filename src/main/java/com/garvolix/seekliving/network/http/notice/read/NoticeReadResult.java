/*
 * Response shape for reading notices: the BaseHttpHeaderResult status fields plus a result object
 * holding two HttpMessageModel lists, one of notices and one of messages, which NoticeReadBinding
 * stores under different type tags.
 */
package com.garvolix.seekliving.network.http.notice.read;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpMessageModel;

import java.util.List;

public class NoticeReadResult extends BaseHttpHeaderResult {

    private NoticeReadResultData result;

    public NoticeReadResult() {
        super();
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing NoticeReadResult; either
     * list stays null until set, which is why NoticeReadBinding checks both.
     */
    public class NoticeReadResultData extends BaseHttpHeaderResult.BaseHttpResultData {
        private List<HttpMessageModel> notice;
        private List<HttpMessageModel> message;

        public List<HttpMessageModel> getNotice() {
            return notice;
        }

        public void setNotice(List<HttpMessageModel> notice) {
            this.notice = notice;
        }

        public List<HttpMessageModel> getMessage() {
            return message;
        }

        public void setMessage(List<HttpMessageModel> message) {
            this.message = message;
        }

    }

    public NoticeReadResultData getResult() {
        return result;
    }

    public void setResult(NoticeReadResultData result) {
        this.result = result;
    }
}
