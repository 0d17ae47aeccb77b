/*
 * An immutable tag set in the constructor is the event's only state; a receiver tells the audit
 * lists apart by comparing it with the codes documented on the class.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

/**
 * Posted on the EventBus after a rejection was submitted, so audit lists reload. tag: "10"
 * free-sign, "20" internship post (or its update), "30" internship end, "40" free internship,
 * "50" retro-sign.
 */
public class RejectPostEvent {
    private final String tag;

    public RejectPostEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
