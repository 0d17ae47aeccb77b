/*
 * Checked exception carrying only a message, declared by IResponse.parse for parse failures.
 */
package com.garvolix.libs.http;

import android.util.AndroidException;

public class ResponseParserException extends AndroidException {

    private static final long serialVersionUID = -299185067089112336L;

    public ResponseParserException(String detailMessage) {
        super(detailMessage);
    }

}
