/*
 * Stores notification messages as JSON text in one SQLite table keyed by message id, and rebuilds
 * them as notification objects when read. A clear time kept in the default shared preferences acts
 * as a cut-off: addMessages and getMessages both stop at the first message dated before it.
 * Creating the table resets the clear time to now. Through onCreate or reset, a welcome message is
 * then seeded, and its type selects the welcome entry in Notification.create. The constructor
 * opens the database handle, and every method shares it.
 */
package com.app.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.app.common.KeyValueStore;
import com.crash.report.CrashReporter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageStore extends SQLiteOpenHelper {
    /**
     * Built in the constructor before the database is opened, because opening a new database file
     * runs onCreate, which inserts the welcome message through this statement on API 17 and later.
     */
    private String insertSql = null;
    private String tableName = "messages";
    private Context context;
    private SQLiteDatabase database;

    public MessageStore(Context context) {
        super(context, "__messages__.db", null, 1);
        insertSql = KeyValueStore.buildInsertSql(tableName, new String[]{"key", "time", "content"});
        this.context = context;
        // On a new database file this call runs onCreate, which sets the database field itself and
        // needs the context and insertSql assigned above.
        database = getWritableDatabase();
        // Checks sqlite_master directly, so a database file that lacks the messages table still
        // gets the table and its welcome message even when the open helper did not run onCreate.
        Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                onCreate(database);
            }
            cursor.close();
        }
    }

    private void createTable() {
        try {
            String sql = "CREATE TABLE " + tableName + " ("
                    + " key VARCHAR(100) PRIMARY KEY"
                    + ","
                    + " time DATETIME NOT NULL"
                    + ","
                    + " content TEXT"
                    + " )";
            // If this statement fails, for example because the table exists, the exception is
            // swallowed and the clear time is left unchanged.
            database.execSQL(sql);
            // Stamping the clear time at creation means messages dated before the table existed
            // are skipped on insert and on read.
            setClearTime(new Date());
        } catch (Exception e) {
        }
    }

    private boolean insertWelcomeMessage() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Id and type 9999999 match the welcome type in Notification.create, and the timestamp is
        // taken after createTable stored the clear time.
        String json = "[{\"id\":9999999,\"type\":9999999,\"title\":\"\",\"message\":\"\",\"time\":\""
                + format.format(new Date()) + "\"}]";
        boolean inserted = false;
        try {
            addMessages(new JSONArray(json));
            inserted = true;
        } catch (JSONException e) {
        }
        return inserted;
    }

    private Date getClearTime() {
        // Null when no clear time is stored or the stored text does not parse; callers then apply
        // no cut-off. The pattern and zone must match setClearTime.
        Date clearTime = null;
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("message_mennager_clear_time", null);
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (value != null) {
                clearTime = format.parse(value);
            }
        } catch (ParseException e) {
        }
        return clearTime;
    }

    public final boolean clear() {
        // Deletes every message and, through createTable, moves the clear time to now; unlike
        // reset, it adds no welcome message.
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTable();
        return true;
    }

    public final boolean setClearTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String value = format.format(date);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("message_mennager_clear_time", value);
        return editor.commit();
    }

    // Stops at the first message older than the last clear time
    final boolean addMessages(JSONArray messages) {
        boolean added = false;
        try {
            if (database != null) {
                // No time zone is set on this format, so the time column is written in the
                // device's default zone, while the cut-off compares parsed Date objects.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                new StringBuilder("adding ").append(messages.length()).append(" messages");
                Date clearTime = getClearTime();
                // Below API 17, rows go through InsertHelper with replace semantics, so a repeated
                // id overwrites its row; newer versions use the compiled insertSql inside one
                // transaction.
                if (Build.VERSION.SDK_INT < 17) {
                    DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, tableName);
                    int keyColumn = helper.getColumnIndex("key");
                    int timeColumn = helper.getColumnIndex("time");
                    int contentColumn = helper.getColumnIndex("content");
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject message = messages.optJSONObject(i);
                        if (message != null) {
                            String id = message.optString("id");
                            String time = message.optString("time");
                            if (time != null && id != null) {
                                Date date = AppContext.parseDate(time);
                                // Input is expected newest first: with a clear time of 10:00 and
                                // message times 10:05, 09:59, 10:10, only the 10:05 message is
                                // stored.
                                if (clearTime != null && date.before(clearTime)) {
                                    break;
                                }
                                helper.prepareForReplace();
                                helper.bind(keyColumn, id);
                                helper.bind(timeColumn, format.format(date));
                                helper.bind(contentColumn, message.toString());
                                helper.execute();
                            }
                        }
                    }
                    helper.close();
                } else {
                    SQLiteStatement statement = database.compileStatement(insertSql);
                    // Rows written before a break are committed, but an exception in the loop
                    // skips setTransactionSuccessful, so endTransaction rolls back the whole
                    // batch.
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < messages.length(); i++) {
                            JSONObject message = messages.optJSONObject(i);
                            if (message != null) {
                                String id = message.optString("id");
                                String time = message.optString("time");
                                if (time != null && id != null) {
                                    Date date = AppContext.parseDate(time);
                                    if (clearTime != null && date.before(clearTime)) {
                                        break;
                                    }
                                    statement.clearBindings();
                                    statement.bindString(1, id);
                                    statement.bindString(2, format.format(date));
                                    statement.bindString(3, message.toString());
                                    // executeInsert runs while this call's arguments are
                                    // evaluated, so this line is what writes the row.
                                    String.format("rawId:%d id=%s time=%s statment=%s",
                                            Long.valueOf(statement.executeInsert()), id, date.toString(),
                                            statement.toString());
                                }
                            }
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        statement.close();
                    }
                }
                // True means the batch was processed, even if the cut-off stopped it early; an
                // exception is reported to the crash reporter and gives false, as does a null
                // database.
                added = true;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return added;
    }

    public final boolean reset() {
        clear();
        insertWelcomeMessage();
        return true;
    }

    final List getMessages() {
        List list = new ArrayList<>();
        // Newest rows come first, so the loop can stop at the first message dated before the clear
        // time; rows whose content is not valid JSON are skipped.
        Cursor cursor = database.rawQuery("select content from " + tableName + " order by time desc", null);
        if (cursor.moveToFirst()) {
            Date clearTime = getClearTime();
            do {
                try {
                    ItemInfo message = Notification.create(new JSONObject(cursor.getString(0)));
                    if (clearTime != null && message.getPublishDate().before(clearTime)) {
                        break;
                    }
                    list.add(message);
                } catch (JSONException e) {
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        this.database = database;
        createTable();
        insertWelcomeMessage();
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * With schema version 1 there is nothing to migrate, so upgrade and downgrade do nothing.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
