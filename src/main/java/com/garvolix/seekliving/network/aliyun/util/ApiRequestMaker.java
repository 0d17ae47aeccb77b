/*
 * Prepares an ApiRequest for the gateway. It adds date, accept, content-type, optional content-md5
 * and x-ca-* headers. It then joins those values and the sorted path and parameters into a
 * newline-separated string and stores that string's HMAC-SHA256 signature in x-ca-signature. Only
 * the signature leaves with the request; appSecret is used solely as the key.
 * SignerFactoryManager.init must run before make, and each call stamps a new nonce and timestamp.
 */
package com.garvolix.seekliving.network.aliyun.util;

import android.util.Base64;

import com.garvolix.seekliving.network.aliyun.constant.SdkConstant;
import com.garvolix.seekliving.network.aliyun.enums.HttpMethod;
import com.garvolix.seekliving.network.aliyun.exception.SdkException;
import com.garvolix.seekliving.network.aliyun.model.ApiRequest;
import com.garvolix.seekliving.network.aliyun.signature.ISignerFactory;
import com.garvolix.seekliving.network.aliyun.signature.SignerFactoryManager;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Adds the gateway headers to a request and signs it with HMAC-SHA256 over
 * method, accept, content-md5, content-type, date, the x-ca-* headers and path with sorted params.
 */
public class ApiRequestMaker {
    private static final String LF = "\n";
    private static final String ACCEPT = "application/json";
    /**
     * Names of the signed headers, in signing order. The same list is sent as
     * x-ca-signature-headers, and the loop below signs them in this order.
     */
    private static final String SIGNED_HEADERS = "x-ca-key,x-ca-nonce,x-ca-signature-method,x-ca-timestamp";

    public static void make(ApiRequest request, String appKey, String appSecret) {
        // A GET carries no body, so its parameters travel in the query string.
        if (request.getMethod() == HttpMethod.GET && request.getFormParams() != null) {
            request.getQuerys().putAll(request.getFormParams());
            request.setFormParams(null);
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US and
        // GMT keep English day and month names and a GMT zone whatever the device settings are.
        SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
        // One clock reading feeds both the date header and x-ca-timestamp, so the two always
        // agree.
        long now = System.currentTimeMillis();
        String date = rfc1123.format(new Date(now));
        String contentType = request.getMethod().getRequestContentType();
        // Stays empty for form requests and empty bodies; it is then signed as an empty line and
        // no content-md5 header is sent.
        String contentMd5 = "";
        boolean hasForm = request.getFormParams() != null && !request.getFormParams().isEmpty();
        // A JSON body with no form parameters gets an MD5, but a form request never does, even if
        // it also has a body.
        if (!hasForm && request.getBody() != null && request.getBody().length > 0) {
            contentMd5 = base64Md5(request.getBody());
            request.addHeader("content-md5", contentMd5);
        }
        request.addHeader("date", date);
        request.addHeader("accept", ACCEPT);
        request.addHeader("content-type", contentType);
        request.addHeader("x-ca-key", appKey);
        request.addHeader("x-ca-nonce", UUID.randomUUID().toString());
        request.addHeader("x-ca-signature-method", SignerFactoryManager.HMAC_SHA256);
        request.addHeader("x-ca-timestamp", String.valueOf(now));
        request.addHeader("x-ca-signature-headers", SIGNED_HEADERS);

        // Layout: method, accept, content-md5, content-type and date each end with a newline,
        // followed by one name:value line per signed header, then path and params with no trailing
        // newline. For a GET of /a with query b=1, the last line is /a?b=1.
        StringBuilder toSign = new StringBuilder(request.getMethod().getValue()).append(LF)
                .append(ACCEPT).append(LF).append(contentMd5).append(LF)
                .append(contentType).append(LF).append(date).append(LF);
        for (String name : SIGNED_HEADERS.split(",")) {
            // Reads back the values added above, so the signed text matches the headers sent.
            toSign.append(name).append(':').append(request.getFirstHeaderValue(name)).append(LF);
        }
        toSign.append(pathAndParams(request));

        ISignerFactory factory = SignerFactoryManager.getSignerFactory(SignerFactoryManager.HMAC_SHA256);
        // Null when init was never called; throwing here stops make before any signature header is
        // set.
        if (factory == null) {
            throw new SdkException("SignerFactoryManager.init() has not been called");
        }
        try {
            // Any signer failure, such as an unavailable algorithm, is rethrown as SdkException
            // with the cause kept.
            request.addHeader("x-ca-signature", factory.getSigner().sign(toSign.toString(), appSecret));
        } catch (Exception e) {
            throw new SdkException("signing failed", e);
        }
    }

    /** path?k1=v1&k2 with query and form parameters merged and sorted by key, values not encoded. */
    private static String pathAndParams(ApiRequest request) {
        // A copy, so the merge leaves the request unchanged, and a form value overwrites a query
        // value with the same key. Query {b=2} and form {a=1, c=""} give /p?a=1&b=2&c.
        Map<String, String> all = new TreeMap<String, String>(request.getQuerys());
        if (request.getFormParams() != null) {
            all.putAll(request.getFormParams());
        }
        StringBuilder sb = new StringBuilder(request.getPath());
        String sep = "?";
        for (Map.Entry<String, String> e : all.entrySet()) {
            sb.append(sep).append(e.getKey());
            // A key with a null or empty value is signed bare, without "=".
            if (e.getValue() != null && e.getValue().length() > 0) {
                sb.append('=').append(e.getValue());
            }
            sep = "&";
        }
        return sb.toString();
    }

    /**
     * Base64 of the raw 16-byte MD5 digest, with no line breaks; a missing MD5 provider becomes an
     * SdkException.
     */
    private static String base64Md5(byte[] body) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("MD5").digest(body), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }
}
