/*
 * Turns a text response body into an object of the requested class with Gson and logs both the raw
 * text and the parsed result. Any exception during parsing is caught and logged, so `parse` never
 * actually throws `ResponseParserException`. When parsing fails, `getResult` returns whatever was
 * there before, null on a fresh instance.
 */
package com.garvolix.seekliving.network.base;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.ResponseParserException;

public class BaseHttpResponse<T> implements IResponse<T> {

    private T mResult = null;
    private static final String TAG = "BaseHttpResponse";

    @Override
    public T getResult() {
        return mResult;
    }

    @Override
    public void parse(Object object, Class<T> gettedClass)
        throws ResponseParserException {
        try {
            // A non-String body makes this cast throw, and the catch below absorbs it.
            String objStr = (String) object;
            Log.i(TAG, objStr);
            if (objStr != null) {
                Gson gson = new Gson();
                mResult = gson.fromJson(objStr, gettedClass);
                // If Gson returns null, this `toString` call throws, and the catch logs a parse
                // error even though `mResult` is already set to null.
                Log.i(TAG, mResult.toString());
            }
        } catch(Exception ex) {
            Log.i(TAG, "parse error!");
            ex.printStackTrace();
        }
    }
}
