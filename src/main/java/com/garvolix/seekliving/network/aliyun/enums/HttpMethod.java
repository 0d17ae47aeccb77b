/*
 * Pairs each request method with the Content-Type that ApiRequestMaker sends as a header and also
 * signs.
 */
package com.garvolix.seekliving.network.aliyun.enums;

/**
 * Request method plus the Content-Type its body is sent with. POST_FORM is used by the async
 * client and POST_FORM1 by the OkHttp client; both send UTF-8 url-encoded forms.
 */
public enum HttpMethod {
    /**
     * GET keeps a form Content-Type, even though ApiRequestMaker moves its form parameters into
     * the query string.
     */
    GET("GET", "application/x-www-form-urlencoded; charset=UTF-8"),
    POST_FORM("POST", "application/x-www-form-urlencoded; charset=UTF-8"),
    POST_FORM1("POST", "application/x-www-form-urlencoded; charset=UTF-8"),
    /**
     * When a request of this kind has a non-empty body and no form parameters, ApiRequestMaker
     * signs the body's MD5 as content-md5.
     */
    POST_JSON("POST", "application/json; charset=UTF-8");

    private final String value;
    private final String requestContentType;

    HttpMethod(String value, String requestContentType) {
        this.value = value;
        this.requestContentType = requestContentType;
    }

    public String getValue() { return value; }

    public String getRequestContentType() { return requestContentType; }
}
