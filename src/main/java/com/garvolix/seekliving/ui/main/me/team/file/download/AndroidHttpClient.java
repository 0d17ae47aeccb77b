/*
 * Wraps a DefaultHttpClient, and newInstance is the only way to create one. newInstance builds the
 * shared parameters and a scheme registry for plain HTTP on port 80 and HTTPS on 443 with the
 * default SSL factory, then hands both to a thread-safe connection manager. execute passes
 * requests straight through. close shuts the manager down, after which no further requests should
 * be made on the client.
 */
package com.garvolix.seekliving.ui.main.me.team.file.download;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;

/**
 * Apache HTTP client for the download tasks: given user agent, 60 s timeouts, redirects followed,
 * and a thread-safe connection pool so one client can run several requests; close() frees it.
 */
public final class AndroidHttpClient {
    /**
     * The value is in milliseconds and is used for both the connect timeout and the socket read
     * timeout.
     */
    private static final int SOCKET_TIMEOUT = 60 * 1000;
    private final DefaultHttpClient delegate;

    private AndroidHttpClient(ClientConnectionManager manager, HttpParams params) {
        delegate = new DefaultHttpClient(manager, params);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        HttpParams params = new BasicHttpParams();
        // Turning off the stale check skips an extra read on every pooled connection before it is
        // reused.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, SOCKET_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpProtocolParams.setUserAgent(params, userAgent);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The same params object configures both the connection manager and the client, so both
        // use the timeouts and user agent set above.
        return new AndroidHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public void close() {
        delegate.getConnectionManager().shutdown();
    }
}
