// Stand-in for UMeng Feedback (com.umeng.fb), which no registry serves (the service is discontinued): a feedback thread kept on the
// device only (SharedPreferences); its replies are the user's own messages, as nothing is sent anywhere.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final SharedPreferences prefs;
    private final String id;

    public Conversation(Context context, String id) {
        this.prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Gives plain strings, whereas the real Conversation gives Reply objects that also carry the
     * sender type and time.
     */
    public List<String> getReplies() {
        List<String> out = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(prefs.getString("replies_" + id, "[]"));
            for (int i = 0; i < a.length(); i++) out.add(a.getString(i));
        } catch (JSONException ignored) {
            // unreadable history counts as empty
        }
        return out;
    }

    public void addUserReply(String text) {
        List<String> all = getReplies();
        all.add(text);
        prefs.edit().putString("replies_" + id, new JSONArray(all).toString()).apply();
    }
}
