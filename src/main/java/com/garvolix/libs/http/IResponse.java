/*
 * Contract for turning raw response data into a typed result, read back through getResult.
 */
package com.garvolix.libs.http;

public interface IResponse<ResultType> {
    void parse(Object data, Class<ResultType> clazz) throws ResponseParserException;

    ResultType getResult();
}
