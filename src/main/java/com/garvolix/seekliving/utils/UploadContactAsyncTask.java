package com.garvolix.seekliving.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the phone's address book (name and number of every phone entry) in the background and
 * sends it to the server as a user log of type "contact", so friends can be found by number.
 */
public class UploadContactAsyncTask extends AsyncTask<Void, Integer, String> {

    private final Context context;

    public UploadContactAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONArray contacts = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.put(contact);
            }
        } catch (SecurityException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts.length() == 0 ? null : contacts.toString();
    }

    /** Sent from the main thread, which the request's callback handler needs. */
    @Override
    protected void onPostExecute(String contactsJson) {
        if (contactsJson == null) {
            return;
        }
        UserApiClient.getInstance().sendLog(context, contactsJson, "contact", new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
            }
        });
    }
}
