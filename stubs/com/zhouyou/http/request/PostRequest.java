// Stand-in for RxEasyHttp 2.x's PostRequest (com.zhouyou.http), which no registry serves: a POST whose body is
// the upJson string, or the upObject object turned into JSON by EasyHttp's converter factory.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Converter;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private RequestBody body;
    private Object object;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    public PostRequest upObject(Object o) {
        object = o;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Request build(Request.Builder builder) throws IOException {
        RequestBody rb = body;
        if (rb == null && object != null) {
            Converter<Object, RequestBody> c = (Converter<Object, RequestBody>) EasyHttp.getInstance().getConverterFactory()
                    .requestBodyConverter(object.getClass(), new Annotation[0], new Annotation[0], null);
            rb = c != null ? c.convert(object) : RequestBody.create(JSON, String.valueOf(object));
        }
        // With no upJson or upObject, this posts an empty body and any params stay on the query
        // string, whereas RxEasyHttp posts them as a form body.
        return builder.post(rb != null ? rb : RequestBody.create(null, new byte[0])).build();
    }
}
