/*
 * Maps one row of common_config_data: a string key, its data value, a separate local value, an
 * update time and an integer cid primary key. It implements Serializable with a fixed
 * serialVersionUID. CommonConfigTable finds these rows by keyValue.
 */
package com.garvolix.seekliving.db;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "common_config_data")
public class CommonConfigEntity implements Serializable {

    /**
     * Changing this value makes objects serialized earlier fail to deserialize into this class.
     */
    private static final long serialVersionUID = 1L;
    @Column(name = "cid", isId = true)
    private int cid;
    @Column(name = "keyValue")
    private String keyValue;
    @Column(name = "dataValue")
    private String dataValue;
    @Column(name = "updateTime")
    private long updateTime;
    /**
     * localValue starts as an empty string, so a new entity returns "" rather than null until it
     * is set otherwise.
     */
    @Column(name = "localValue")
    private String localValue = "";


    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocalValue() {
        return localValue;
    }

    public void setLocalValue(String localValue) {
        this.localValue = localValue;
    }
}
