/*
 * Event carrying a tag and a cancel type, both supplied through the only constructor.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

public class CancelClickEvent {
    /**
     * The fields are package-private, so classes in this package can read or change them without
     * the setters.
     */
    String tag;
    String  cancelType;
    public CancelClickEvent(String tag,String cancelType){
        this.tag=tag;
        this.cancelType=cancelType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCancelType() {
        return cancelType;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }
}
