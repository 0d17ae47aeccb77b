/*
 * Unchecked exception built from a message, a cause or both, so callers need not declare it.
 */
package com.garvolix.seekliving.network.aliyun.exception;

public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(Throwable e) {
        super(e);
    }
}
