// Stand-in for the Easemob 2.x SDK: SDK configuration constants.
package com.easemob.chat;

public class EMChatConfig {
    public enum EMEnvMode {
        EMSandboxMode, EMProductMode
    }
}
