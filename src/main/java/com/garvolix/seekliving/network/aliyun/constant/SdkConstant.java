/*
 * Holds the one charset shared by the gateway signing code; the class cannot be instantiated.
 */
package com.garvolix.seekliving.network.aliyun.constant;

import java.nio.charset.Charset;

public final class SdkConstant {
    /** Charset of signed strings, form values and response bodies. */
    public static final Charset CLOUDAPI_ENCODING = Charset.forName("UTF-8");

    private SdkConstant() {
    }
}
