/*
 * Holds a success flag and an error message for an HTTP result. A fresh instance reports not ok
 * with a null message until the setters fill them.
 */
package com.garvolix.seekliving.network.base;

import com.garvolix.libs.http.IHttpResult;

public class BaseHttpResult implements IHttpResult {

    /**
     * Charset name exposed to code that encodes or decodes with this result type. It is not used
     * inside this class.
     */
    public static final String ENCODING_CHARSET = "utf-8";

    private boolean mOk = false;
    private String mErrMsg;

    @Override
    public boolean isOk() {
        return mOk;
    }

    @Override
    public String errorMsg() {
        return mErrMsg;
    }

    public void setOk(boolean ok) {
        mOk = ok;
    }

    public void setErrorMsg(String errorMsg) {
        mErrMsg = errorMsg;
    }
}
