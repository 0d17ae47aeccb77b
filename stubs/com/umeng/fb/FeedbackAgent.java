// Stand-in for UMeng Feedback (com.umeng.fb), which no registry serves (the service is discontinued): the default conversation (an id
// made once and kept) and the user info, both stored on the device. updateUserInfo uploads nothing and returns false.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FeedbackAgent {
    private final Context context;
    private final SharedPreferences prefs;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        String id = prefs.getString("default_conversation", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("default_conversation", id).apply();
        }
        return new Conversation(context, id);
    }

    public UserInfo getUserInfo() {
        if (!prefs.contains("user_gender") && !prefs.contains("user_contact")) return null;
        UserInfo info = new UserInfo();
        info.setGender(prefs.getString("user_gender", null));
        try {
            JSONObject o = new JSONObject(prefs.getString("user_contact", "{}"));
            Map<String, String> contact = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                contact.put(k, o.getString(k));
            }
            info.setContact(contact);
        } catch (JSONException ignored) {
            // unreadable contact: left unset
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        SharedPreferences.Editor e = prefs.edit().putString("user_gender", info.getGender());
        if (info.getContact() != null) e.putString("user_contact", new JSONObject(info.getContact()).toString());
        e.apply();
    }

    public boolean updateUserInfo() {
        return false;
    }
}
