/*
 * Keeps the chat contact list as username and nick rows in a local SQLite database. That database
 * is shared with the invite-message store through one DbOpenHelper singleton. Reads rebuild
 * contact objects keyed by username. Writes either replace the whole list in one transaction or
 * add, overwrite or remove a single contact. The helper's onCreate also creates the invite table,
 * so both stores depend on the schema defined here.
 */
package com.sm.iml.hx.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sm.lib.db.BaseDBOpenHelper;
import com.sm.lib.db.IContactDao;
import com.sm.lib.chat.IContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local copy of the chat contact list (username and nick) in the chat database.
 */
class HXContactDao implements IContactDao {
	static final String TABLE_NAME = "uers";
	static final String COLUMN_NAME_ID = "username";
	static final String COLUMN_NAME_NICK = "nick";

	private final DbOpenHelper dbHelper;

	public HXContactDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	@Override
	public Map<String, IContact> getContactList() {
		// Username is the primary key, so each row gives one map entry. An empty table gives an
		// empty map, not null.
		Map<String, IContact> users = new HashMap<String, IContact>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_NAME_ID, COLUMN_NAME_NICK},
				null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				String username = cursor.getString(0);
				HXContact user = new HXContact(username);
				user.setUsername(username);
				user.setNick(cursor.getString(1));
				users.put(username, user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	@Override
	public void saveContactList(List<IContact> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Clearing first makes contacts that are absent from the new list disappear. If any
			// write throws, the transaction is never marked successful and the old list stays.
			db.delete(TABLE_NAME, null, null);
			for (IContact user : contactList) {
				// replace on an existing username deletes the old row and inserts a new one.
				db.replace(TABLE_NAME, null, toValues(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void saveContact(IContact user) {
		dbHelper.getWritableDatabase().replace(TABLE_NAME, null, toValues(user));
	}

	@Override
	public void deleteContact(String username) {
		dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[]{username});
	}

	private static ContentValues toValues(IContact user) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, user.getUsername());
		// A null nick leaves the column out, so it is stored as NULL. Because replace rewrites the
		// whole row, this also clears any nick saved earlier for that username.
		if (user.getNick() != null) {
			values.put(COLUMN_NAME_NICK, user.getNick());
		}
		return values;
	}

	/** The chat database: contacts and invite messages. */
	static class DbOpenHelper extends BaseDBOpenHelper {
		private static DbOpenHelper instance;

		private DbOpenHelper(Context context) {
			super(context, "hx_chat.db", null, 1);
		}

		static synchronized DbOpenHelper getInstance(Context context) {
			if (instance == null) {
				// The application context is kept, so the singleton does not hold on to the
				// activity that first asked for it.
				instance = new DbOpenHelper(context.getApplicationContext());
			}
			return instance;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
					+ COLUMN_NAME_NICK + " TEXT)");
			db.execSQL("CREATE TABLE " + HXInviteMessageDao.TABLE_NAME + " ("
					+ HXInviteMessageDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ HXInviteMessageDao.COLUMN_NAME_FROM + " TEXT, "
					+ HXInviteMessageDao.COLUMN_NAME_GROUP_ID + " TEXT, "
					+ HXInviteMessageDao.COLUMN_NAME_GROUP_NAME + " TEXT, "
					+ HXInviteMessageDao.COLUMN_NAME_REASON + " TEXT, "
					+ HXInviteMessageDao.COLUMN_NAME_STATUS + " INTEGER, "
					+ HXInviteMessageDao.COLUMN_NAME_TIME + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
