// Stand-in for the Easemob 2.x SDK: voice clip body (length in seconds).
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(File file, int length) {
        super(file);
        this.length = length;
    }

    public int getLength() { return length; }
}
