// Stand-in for RxEasyHttp 2.x's request base (com.zhouyou.http), which no registry serves. The URL is the
// global base URL resolved against the path; common params, the request's params and (with timeStamp(true))
// "timeStamp" go on the query string; common headers then the request's headers are sent. The call runs on
// an IO thread with EasyHttp's retry settings (network failures only) and the body string reaches the
// callback on the main thread; a non-2xx answer arrives as ApiException with the HTTP status as code.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    private boolean timeStamp;

    BaseRequest(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders h) {
        headers.put(h);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        if (map != null) for (Map.Entry<String, String> e : map.entrySet()) params.put(e.getKey(), e.getValue());
        return (R) this;
    }

    public R timeStamp(boolean add) {
        timeStamp = add;
        return (R) this;
    }

    /** Sets the method (and body) on the prepared builder. */
    protected abstract Request build(Request.Builder builder) throws IOException;

    private Request request(EasyHttp http) throws Exception {
        String base = http.getBaseUrl();
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        HttpUrl u = baseUrl != null ? baseUrl.resolve(url) : HttpUrl.parse(url);
        if (u == null) throw new ApiException(ApiException.UNKNOWN, "Bad URL: " + base + " + " + url, null);
        HttpUrl.Builder ub = u.newBuilder();
        for (Map.Entry<String, String> e : http.getCommonParams().urlParamsMap.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
        if (timeStamp) ub.addQueryParameter("timeStamp", String.valueOf(System.currentTimeMillis()));
        Request.Builder rb = new Request.Builder().url(ub.build());
        for (Map.Entry<String, String> e : http.getCommonHeaders().headersMap.entrySet()) rb.header(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) rb.header(e.getKey(), e.getValue());
        return build(rb);
    }

    /**
     * onSuccess gets the body string cast to T with no parsing, unlike RxEasyHttp, which converts
     * the response into the callback's type.
     */
    public <T> Disposable execute(final SimpleCallBack<T> callBack) {
        final EasyHttp http = EasyHttp.getInstance();
        return Observable.<String>create(emitter -> {
            try {
                Request req = request(http);
                HttpLog.i(req.method() + " " + req.url());
                Call call = http.getOkHttpClient().newCall(req);
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    HttpLog.i(response.code() + " " + text);
                    if (!response.isSuccessful()) {
                        throw new ApiException(response.code(), "HTTP " + response.code() + " " + response.message(), null);
                    }
                    emitter.onNext(text);
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        }).retryWhen(errors -> {
            final int[] tries = {0};
            return errors.flatMap(e -> e instanceof IOException && tries[0] < http.getRetryCount()
                    ? Observable.timer(http.getRetryDelay() + (long) tries[0]++ * http.getRetryIncreaseDelay(), TimeUnit.MILLISECONDS)
                    : Observable.<Long>error(e));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> callBack.onSuccess((T) text),
                        e -> callBack.onError(e instanceof ApiException ? (ApiException) e
                                : new ApiException(ApiException.UNKNOWN, e.getMessage() != null ? e.getMessage() : e.toString(), e)));
    }
}
