/*
 * Immutable pair of an announcement's text and its write time, built by
 * AnnouncementHelper.getAnnouncement from the field's JSON; the time stays a string.
 */
package com.garvolix.seekliving.nim.team.model;

/**
 * A team announcement / introduction as stored in the team field: its text and the time it was
 * written (seconds since 1970, as text).
 */
public class Announcement {
    private final String content;
    private final String time;

    public Announcement(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() { return content; }
    public String getTime() { return time; }
}
