/*
 * Accepts a TLS hostname only when it appears within the configured server address, then defers to
 * the platform's default hostname verifier.
 */
package com.garvolix.seekliving.http;

import com.zhouyou.http.utils.HttpLog;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UnSafeHostnameVerifier implements HostnameVerifier {
    private String host;

    public UnSafeHostnameVerifier(String host) {
        this.host = host;
        HttpLog.i("###############\u3000UnSafeHostnameVerifier " + host);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        HttpLog.i("############### verify " + hostname + " " + host);
        // ServiceFactory passes the base URL, which includes the scheme, so a substring test
        // rather than equality lets the bare hostname match; a null or empty value rejects every
        // host.
        if (host != null && !"".equals(host) && host.contains(hostname)) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
        return false;
    }
}
