/*
 * Reads the status part of a 1.x reply: Gson fills code and a message field. setStatus turns these
 * into BaseHttpResult's ok flag and error text, preferring the server's own message over a built
 * one. The inner class only carries paging fields for list bodies.
 */
package com.garvolix.seekliving.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the 1.x command API: a result code and message, and in subclasses a "result" body.
 * setStatus must be called once code is known (the response parser does so); it sets the ok flag
 * and the message shown on failure.
 */
public class BaseHttpHeaderResult extends BaseHttpResult {

    /** Code of a request the server carried out. */
    public static final String CODE_OK = "000000";
    /** Code set locally when no reply could be read (network failure or unreadable reply). */
    public static final String CODE_PARSE_FAILED = "099999";

    private String code;
    /**
     * Gson fills this from memo, or from msg or message when the reply uses one of those names
     * instead.
     */
    @SerializedName(value = "memo", alternate = {"msg", "message"})
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMemo() {
        return msg;
    }

    public void setStatus() {
        setOk(CODE_OK.equals(code));
        // A server message is kept even on success, so the error text may be set when the ok flag
        // is true.
        if (msg != null && msg.length() > 0) {
            setErrorMsg(msg);
        } else if (!isOk()) {
            // Code 012345 with no message gives 请求失败(012345); a null code or 099999 gives the
            // generic retry text.
            setErrorMsg(CODE_PARSE_FAILED.equals(code) || code == null ? "请求失败，请稍后重试" : "请求失败(" + code + ")");
        }
    }

    /**
     * Paging part of a list body: whether this is the first / last page, the number of items on
     * it and the number of pages.
     */
    public class BaseHttpResultData {
        private boolean first;
        private boolean last;
        private int numberOfElements;
        private int totalPages;

        public boolean isFirst() {
            return first;
        }

        public boolean isLast() {
            return last;
        }

        public int getNumberOfElements() {
            return numberOfElements;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }
}
