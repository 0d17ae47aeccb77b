/*
 * Row of free_sign_data keyed by freeSigninId. Every field has a setter and none has a getter, so
 * the class itself offers no way to read the values of a saved record.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "free_sign_data")
public class FreeSignDbEntity {
    /**
     * The key is a String, so it is not generated on insert, and setFreeSigninId must be called
     * before saving.
     */
    @Column(name = "freeSigninId", isId = true)
    private String freeSigninId;
    @Column(name = "planId")
    private String planId;
    @Column(name = "userId")
    private String userId;
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;
    @Column(name = "createTime")
    private String createTime;
    public void setFreeSigninId(String freeSigninId) { this.freeSigninId = freeSigninId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
