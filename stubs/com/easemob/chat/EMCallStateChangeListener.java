// Stand-in for the Easemob 2.x SDK: voice call state listener.
package com.easemob.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        IDLE, CONNECTING, CONNECTED, ACCEPTED, ANSWERING, PAUSING, RINGING, DISCONNNECTED
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_BUSY, ERROR_INAVAILABLE, ERROR_NORESPONSE, ERROR_TRANSPORT
    }

    void onCallStateChanged(CallState callState, CallError error);
}
