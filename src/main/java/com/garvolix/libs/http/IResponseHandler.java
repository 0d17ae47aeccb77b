/*
 * Contract for exposing a handler object whose type each implementation picks.
 */
package com.garvolix.libs.http;

public interface IResponseHandler<HandlerType> {
	HandlerType getResponseHandler();
}
