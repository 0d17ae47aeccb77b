// Stand-in for the NetEase NIM SDK: marker for a message attachment (kept as an object in the
// in-process store, so no JSON form is needed).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
