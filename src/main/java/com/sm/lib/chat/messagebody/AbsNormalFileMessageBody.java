/*
 * Generic file message body contract that adds only the file size, as a long, to the file body
 * fields.
 */
package com.sm.lib.chat.messagebody;

import java.io.File;

public abstract class AbsNormalFileMessageBody extends AbsFileMessageBody {

    public AbsNormalFileMessageBody() {
    }

    public AbsNormalFileMessageBody(File file) {
    }

    public abstract long getFileSize();

}
