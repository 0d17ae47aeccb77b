/*
 * Callback contract for call progress: each change reports the new SMCallState together with an
 * SMCallError describing it.
 */
package com.sm.lib.chat.listener;

public interface ICallStateChangeListener {
    void onCallStateChanged(SMCallState callState, SMCallError error);

    enum SMCallState {
        ACCEPTED, ANSWERING, CONNECTED, CONNECTING, DISCONNNECTED, IDLE, PAUSING, RINGING;
    }

    enum SMCallError {
        ERROR_BUSY(0), ERROR_INAVAILABLE(1), ERROR_NONE(2), ERROR_NORESPONSE(3), ERROR_TRANSPORT(4), REJECTED(5);
        private int value;

        SMCallError(int value) {
            this.value = value;
        }

        /**
         * Returns the numeric code fixed in the constant list; for example REJECTED yields 5.
         */
        public int getValue(String name) {
            return value;
        }

    }

}
