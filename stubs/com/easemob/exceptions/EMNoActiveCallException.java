// Stand-in for the Easemob 2.x SDK: no active call.
package com.easemob.exceptions;

public class EMNoActiveCallException extends EaseMobException {
    public EMNoActiveCallException(String message) {
        super(-1, message);
    }
}
