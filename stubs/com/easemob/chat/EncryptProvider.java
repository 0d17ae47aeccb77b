// Stand-in for the Easemob 2.x SDK: message encryption hook.
package com.easemob.chat;

public interface EncryptProvider {
    byte[] encrypt(byte[] input, String toUserName);

    byte[] decrypt(byte[] input, String fromUserName);
}
