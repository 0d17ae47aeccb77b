/*
 * Holds one gateway request in the shape ApiRequestMaker reads and fills in. The method and path
 * are fixed at construction, and the scheme defaults to HTTPS. Form parameters are optional, and
 * query parameters are kept sorted by key. Headers and body come from ApiHttpMessage. getUrl joins
 * scheme, host, path and query into the address.
 */
package com.garvolix.seekliving.network.aliyun.model;

import com.garvolix.seekliving.network.aliyun.enums.HttpMethod;
import com.garvolix.seekliving.network.aliyun.enums.Scheme;
import com.garvolix.seekliving.network.aliyun.util.HttpCommonUtil;

import java.util.Map;
import java.util.TreeMap;

/** A gateway request: method, scheme, host, path, query and form parameters, headers and body. */
public class ApiRequest extends ApiHttpMessage {
    private final HttpMethod method;
    private final String path;
    private Scheme scheme = Scheme.HTTPS;
    private String host;
    /**
     * Null means no form. ApiRequestMaker sets it to null for a GET after copying its entries into
     * the query.
     */
    private Map<String, String> formParams;
    /**
     * A TreeMap, so query keys stay sorted with one value each. The field is final, so callers add
     * to it through getQuerys and cannot replace it.
     */
    private final Map<String, String> querys = new TreeMap<String, String>();

    public ApiRequest(HttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public ApiRequest(HttpMethod method, String path, byte[] body) {
        this(method, path);
        this.body = body;
    }

    public HttpMethod getMethod() { return method; }

    public String getPath() { return path; }

    public Scheme getScheme() { return scheme; }

    public void setScheme(Scheme scheme) { this.scheme = scheme; }

    public String getHost() { return host; }

    public void setHost(String host) { this.host = host; }

    public Map<String, String> getFormParams() { return formParams; }

    public void setFormParams(Map<String, String> formParams) { this.formParams = formParams; }

    public Map<String, String> getQuerys() { return querys; }

    /** scheme://host/path (a host naming its own scheme keeps it), plus the url-encoded query string if any. */
    public String getUrl() {
        StringBuilder url = new StringBuilder(host.contains("://") ? "" : scheme.getValue() + "://").append(host).append(path);
        if (!querys.isEmpty()) {
            // A path that already holds a query gets & appended instead of a second ?.
            url.append(path.contains("?") ? "&" : "?").append(HttpCommonUtil.buildParamString(querys));
        }
        return url.toString();
    }
}
