/*
 * Holds only a tag string, which stays null until setTag is called.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

/** EventBus message sent after a score was submitted (tag "submitScore"), so score screens reload. */
public class GradeScoreEventMsg {
    private String tag;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
