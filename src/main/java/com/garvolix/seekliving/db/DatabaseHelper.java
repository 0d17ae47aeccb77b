/*
 * Sets up and migrates the app's local SQLite database through OrmLite. Before the helper first
 * opens the database, copyInitDatabaseIfNecessory can place a prebuilt database from a raw
 * resource at the database path. The open helper then runs onCreate or onUpgrade against that
 * file. Both callbacks create missing tables from model classes, and onUpgrade also adds columns
 * by hand with ALTER TABLE. checkColumnExists backs each of those choices by reading the table's
 * stored CREATE text from sqlite_master.
 */
package com.garvolix.seekliving.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.db.district.histoty.city.HistoryCityModel;
import com.garvolix.seekliving.db.friend.FriendApplyModel;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.jobshow.ActivityModel;
import com.garvolix.seekliving.db.jobshow.ActivityUserModel;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.db.jobshow.TagModel;
import com.garvolix.seekliving.db.message.MessageModel;
import com.garvolix.seekliving.db.position.PositionTagModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.db.team.TeamFileModel;
import com.garvolix.seekliving.db.team.TeamMemberModel;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.db.team.TeamNotifyModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "SeekLiving.db";
    /**
     * Raising this number makes the framework call onUpgrade on devices whose stored version is
     * lower, so onUpgrade must then add every table or column the newer models need.
     */
    private static final int DATABASE_VERSION = 5;

    public DatabaseHelper(Context context) {
        // The raw resource holds OrmLite's table configuration, so DAOs are configured from that
        // file instead of by reflecting on model annotations at run time.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Copies the bundled database only when no file exists at the database path, so an existing
     * user database is never overwritten. It has to run before any helper opens the database,
     * because opening creates the file and the copy would then be skipped. Any I/O failure is
     * logged and swallowed, and whatever was already written stays in place.
     */
    public static void copyInitDatabaseIfNecessory(Context ctx) {
        File databaseFile = ctx.getDatabasePath(DATABASE_NAME);
        boolean isExists = databaseFile.exists();
        try {
            if (!isExists) {
                File parentFile = databaseFile.getParentFile();
                // On a fresh install the databases directory may not exist yet, and
                // FileOutputStream would fail to create the file without it.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                InputStream is = ctx.getResources()
                        .openRawResource(R.raw.seekliving);
                FileOutputStream fos = new FileOutputStream(databaseFile);

                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream, so the loop copies up to 8192 bytes per pass
                // until the resource is exhausted.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fos.close();
                is.close();
            }
        } catch (Exception e) {
            Log.e(DATABASE_NAME, e.toString());
        }
    }

    /**
     * Runs when the database has no stored version yet. The IfNotExists forms let it run over the
     * prebuilt copy, whose tables may already exist. SQLiteOpenHelper wraps this callback in a
     * transaction, and rethrowing unchecked makes the open fail and roll back instead of keeping
     * part of the schema.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTableIfNotExists(connectionSource, HistoryCityModel.class);
            TableUtils.createTableIfNotExists(connectionSource, MessageModel.class);
            TableUtils.createTableIfNotExists(connectionSource, FriendModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamChatModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamMemberModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ActivityModel.class);
            TableUtils.createTableIfNotExists(connectionSource, CommentModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TagModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ActivityUserModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamNotifyModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamFileModel.class);
            TableUtils.createTableIfNotExists(connectionSource, PositionTagModel.class);
            // The bundled copy's friend application table has no id column. Nothing writes to it,
            // so it is built again with the id.
            if (!checkColumnExists(sqLiteDatabase, "friendapplymodel", "id")) {
                // The final true tells OrmLite to ignore errors from the drop.
                TableUtils.dropTable(connectionSource, FriendApplyModel.class, true);
            }
            TableUtils.createTableIfNotExists(connectionSource, FriendApplyModel.class);
            TableUtils.createTable(getConnectionSource(), CollegeModel.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * SQLiteOpenHelper calls this when DATABASE_VERSION is above the stored version, inside a
     * transaction. Unlike onCreate, a failure is only logged here, so the steps that finished
     * before the error are committed and the open goes on.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            // Every step below is idempotent, so the same block serves any jump between versions,
            // for example 1 to 5 or 4 to 5.
            if (newVersion > oldVersion) {
                TableUtils.createTableIfNotExists(connectionSource, TeamNotifyModel.class);
                TableUtils.createTableIfNotExists(connectionSource, TeamFileModel.class);
                // Each column is added only when missing, because SQLite's ALTER TABLE ADD fails
                // on a duplicate column name. Rows already stored take the declared default, so
                // here they read NULL.
                if (!checkColumnExists(sqLiteDatabase, "comment_table", "commentToUserImageUrl")) {
                    sqLiteDatabase.execSQL("alter table comment_table add commentToUserImageUrl varchar(255) default null");
                }
                if (!checkColumnExists(sqLiteDatabase, "comment_table", "commentUserImageUrl")) {
                    sqLiteDatabase.execSQL("alter table comment_table add commentUserImageUrl varchar(255) default null");
                }
                if (!checkColumnExists(sqLiteDatabase, "jobshow_table", "privacy")) {
                    sqLiteDatabase.execSQL("alter table jobshow_table add privacy varchar(255) default null");
                }
                if (!checkColumnExists(sqLiteDatabase, "jobshow_table", "priceInfo")) {
                    sqLiteDatabase.execSQL("alter table jobshow_table add priceInfo varchar(255) default null");
                }
                if (!checkColumnExists(sqLiteDatabase, "jobshow_table", "actLikeCount")) {
                    // Rows stored before this column existed read back 0 rather than NULL.
                    sqLiteDatabase.execSQL("alter table jobshow_table add actLikeCount int default 0");
                }
                if (!checkColumnExists(sqLiteDatabase, "jobshow_table", "actCommentCount")) {
                    sqLiteDatabase.execSQL("alter table jobshow_table add actCommentCount int default 0");
                }
                if (!checkColumnExists(sqLiteDatabase, "jobshow_table", "topicID")) {
                    sqLiteDatabase.execSQL("alter table jobshow_table add topicID varchar(255) default null\t");
                }
                if (!checkColumnExists(sqLiteDatabase, "jobshow_table", "topicName")) {
                    sqLiteDatabase.execSQL("alter table jobshow_table add topicName varchar(255) default null");
                }
                TableUtils.createTableIfNotExists(connectionSource, PositionTagModel.class);
                if (!checkColumnExists(sqLiteDatabase, "friendapplymodel", "id")) {
                    TableUtils.dropTable(connectionSource, FriendApplyModel.class, true);
                }
                TableUtils.createTableIfNotExists(connectionSource, FriendApplyModel.class);
                TableUtils.createTable(getConnectionSource(), CollegeModel.class);
            }
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't onUpgrade database", e);
            e.printStackTrace();
        }
    }

    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                isExists = true;
            }
        } catch (Exception e) {
            isExists = false;
            Log.e(DatabaseHelper.class.getSimpleName(), "checkColumnExists2..." + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on the found, not-found and error paths
            // alike.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExists;
    }

}
