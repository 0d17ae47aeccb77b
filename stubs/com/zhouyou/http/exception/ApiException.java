// Stand-in for RxEasyHttp 2.x's ApiException (com.zhouyou.http), which no registry serves.
// code: the HTTP status for a non-2xx answer, UNKNOWN for a failure with no HTTP answer (network, bad URL).
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public static final int UNKNOWN = -1;
    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
