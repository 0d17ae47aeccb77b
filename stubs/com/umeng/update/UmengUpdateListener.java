// Stand-in for UMeng auto-update (com.umeng.update), which no registry serves (the service is discontinued). Status: 0 update, 1 none, 2 no wifi, 3 time out.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
