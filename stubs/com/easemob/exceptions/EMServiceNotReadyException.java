// Stand-in for the Easemob 2.x SDK: chat service not ready.
package com.easemob.exceptions;

public class EMServiceNotReadyException extends EaseMobException {
    public EMServiceNotReadyException(String message) {
        super(-1, message);
    }
}
