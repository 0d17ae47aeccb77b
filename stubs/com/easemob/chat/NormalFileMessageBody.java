// Stand-in for the Easemob 2.x SDK: plain file message body.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
    private long fileSize;

    public NormalFileMessageBody() {
    }

    public NormalFileMessageBody(File file) {
        super(file);
        fileSize = file.length();
    }

    public long getFileSize() { return fileSize; }
}
