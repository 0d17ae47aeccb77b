// Stand-in for UMeng auto-update (com.umeng.update), which no registry serves (the service is discontinued): an update check's answer.
package com.umeng.update;

public class UpdateResponse {
    public final String version;
    public final String updateLog;

    public UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
