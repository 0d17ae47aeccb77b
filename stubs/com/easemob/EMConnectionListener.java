// Stand-in for the Easemob 2.x SDK: connection state listener.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
