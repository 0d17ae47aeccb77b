/*
 * Base for response handler factories; it keeps the HttpCommand so that the library callbacks it
 * creates can report completion to that command.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.ResponseHandlerInterface;

public abstract class AbsResponseHandler implements
		IResponseHandler<ResponseHandlerInterface> {
	private HttpCommand mCmd = null;

	public AbsResponseHandler(HttpCommand cmd) {
		mCmd = cmd;
	}

	protected HttpCommand getHttpCommand() {
		return mCmd;
	}
}
