// Stand-in for RxEasyHttp 2.x's GetRequest (com.zhouyou.http), which no registry serves: a GET of BaseRequest's URL.
package com.zhouyou.http.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request build(Request.Builder builder) {
        return builder.get().build();
    }
}
