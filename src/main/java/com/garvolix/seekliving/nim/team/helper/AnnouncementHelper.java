/*
 * Reads and writes the JSON text that a team's announcement or introduction field holds.
 * getAnnouncement keeps only content and time, and makeAnnounceJson stamps the current time.
 */
package com.garvolix.seekliving.nim.team.helper;

import com.garvolix.seekliving.nim.team.model.Announcement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The team announcement / introduction field holds one JSON object:
 * {"content": text, "time": "seconds since 1970", "creator": name, "avatar": url}.
 */
public class AnnouncementHelper {

    /** The stored announcement; null when the field is not such an object. */
    public static Announcement getAnnouncement(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // Both keys are required and creator and avatar are not read. A missing key or invalid
            // JSON gives null rather than an exception.
            if (!o.has("content") || !o.has("time")) {
                return null;
            }
            return new Announcement(o.getString("content"), o.getString("time"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The field text for new content written now by the given author. */
    public static String makeAnnounceJson(String content, String avatar, String creator) {
        try {
            JSONObject o = new JSONObject();
            o.put("content", content);
            // Dividing milliseconds by 1000 drops the fraction, so 12345678 ms becomes "12345".
            o.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
            o.put("creator", creator);
            o.put("avatar", avatar == null ? "" : avatar);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
