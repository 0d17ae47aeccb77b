// Stand-in for the Easemob 2.x SDK: command (pass-through) message body.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
