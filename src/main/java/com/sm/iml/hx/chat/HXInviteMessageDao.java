/*
 * Reads and writes invite rows in the table that DbOpenHelper creates, in the same database file
 * as the contacts. Rows come back newest first by auto-increment id. The status enum is kept as
 * its ordinal number, so reordering the enum's constants changes the meaning of rows already
 * saved.
 */
package com.sm.iml.hx.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sm.lib.db.IInviteMessageDao;
import com.sm.lib.db.model.IInviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend / group invites and applications kept in the chat database, newest first.
 */
class HXInviteMessageDao implements IInviteMessageDao {
	static final String TABLE_NAME = "new_friends_msgs";
	static final String COLUMN_NAME_ID = "id";
	static final String COLUMN_NAME_FROM = "username";
	static final String COLUMN_NAME_GROUP_ID = "groupid";
	static final String COLUMN_NAME_GROUP_NAME = "groupname";
	static final String COLUMN_NAME_TIME = "time";
	static final String COLUMN_NAME_REASON = "reason";
	static final String COLUMN_NAME_STATUS = "status";

	private final HXContactDao.DbOpenHelper dbHelper;

	public HXInviteMessageDao(Context context) {
		dbHelper = HXContactDao.DbOpenHelper.getInstance(context);
	}

	@Override
	public List<IInviteMessage> getMessagesList() {
		List<IInviteMessage> msgs = new ArrayList<IInviteMessage>();
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
				COLUMN_NAME_ID + " DESC");
		try {
			while (cursor.moveToNext()) {
				HXInviteMessage msg = new HXInviteMessage();
				msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
				msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
				msg.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
				msg.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
				msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
				msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
				int status = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS));
				IInviteMessage.InviteMesageStatus[] all = IInviteMessage.InviteMesageStatus.values();
				// A negative number, or one at or past the enum's length, leaves status null
				// instead of throwing.
				if (status >= 0 && status < all.length) {
					msg.setStatus(all[status]);
				}
				msgs.add(msg);
			}
		} finally {
			cursor.close();
		}
		return msgs;
	}

	@Override
	public void updateMessage(int msgId, ContentValues values) {
		dbHelper.getWritableDatabase().update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?",
				new String[]{String.valueOf(msgId)});
	}

	@Override
	public Integer saveMessage(IInviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_FROM, message.getFrom());
		values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
		values.put(COLUMN_NAME_REASON, message.getReason());
		values.put(COLUMN_NAME_TIME, message.getTime());
		if (message.getStatus() != null) {
			values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long id = db.insert(TABLE_NAME, null, values);
		// insert returns -1 on failure, which passes through unchanged; otherwise the new row id
		// is returned, cast to int.
		return id < 0 ? -1 : (int) id;
	}

	@Override
	public void deleteMessage(String from) {
		// This removes every row from that sender, both friend and group entries.
		dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
	}
}
