/*
 * Keeps a static map from signature method name to signer factory, filled by init with one
 * HMAC-SHA256 signer. ApiRequestMaker looks up the factory on every request and fails if init has
 * not run. Both methods lock the class, so init and lookups on different threads do not race.
 */
package com.garvolix.seekliving.network.aliyun.signature;

import android.util.Base64;

import com.garvolix.seekliving.network.aliyun.constant.SdkConstant;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Registry of request signers by signature method name ("HmacSHA256"). */
public class SignerFactoryManager {
    public static final String HMAC_SHA256 = "HmacSHA256";

    private static final Map<String, ISignerFactory> FACTORIES = new HashMap<String, ISignerFactory>();

    /** Registers the built-in signers; calling it again is harmless. */
    public static synchronized void init() {
        if (FACTORIES.containsKey(HMAC_SHA256)) {
            return;
        }
        // Keys HMAC-SHA256 with the UTF-8 bytes of the secret and signs the UTF-8 bytes of the
        // string. The result is Base64 without line breaks, so it fits in one header value.
        final ISinger hmacSha256 = (stringToSign, appSecret) -> {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(new SecretKeySpec(appSecret.getBytes(SdkConstant.CLOUDAPI_ENCODING), HMAC_SHA256));
            byte[] signed = mac.doFinal(stringToSign.getBytes(SdkConstant.CLOUDAPI_ENCODING));
            return Base64.encodeToString(signed, Base64.NO_WRAP);
        };
        // The factory hands out the same signer every time; a new Mac is made per call, so nothing
        // is shared between signings.
        FACTORIES.put(HMAC_SHA256, () -> hmacSha256);
    }

    /** The factory for a signature method, or null when none is registered (init not called). */
    public static synchronized ISignerFactory getSignerFactory(String signatureMethod) {
        return FACTORIES.get(signatureMethod);
    }
}
