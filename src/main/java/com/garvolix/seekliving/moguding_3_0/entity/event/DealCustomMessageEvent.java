/*
 * EventBus event; HomeActivity re-fetches the unread notice count whenever one arrives, whatever
 * its type.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

public class DealCustomMessageEvent {
    private String type;
    public DealCustomMessageEvent(String type) { this.type = type; }
    public String getType() { return type; }
}
