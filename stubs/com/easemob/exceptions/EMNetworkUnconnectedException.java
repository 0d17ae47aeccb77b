// Stand-in for the Easemob 2.x SDK: no network connection.
package com.easemob.exceptions;

public class EMNetworkUnconnectedException extends EaseMobException {
    public EMNetworkUnconnectedException(String message) {
        super(-1001, message);
    }
}
