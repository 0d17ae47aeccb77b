// Stand-in for the Easemob 2.x SDK: intent opened by a tapped notification.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
