/*
 * Gives table-generic insert, query, delete and raw SQL access to one writable SQLite database,
 * with each call picking its column list by an index into tableColumns. open() must run first,
 * because it builds the OperatorDbHelper and sets the database field that every other method
 * reads. close() closes that helper. The insert, query and delete methods are synchronized on the
 * instance, while execute and deleteFirstCachedVideo are not.
 */
package com.tellalin.pocketmoney.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAccess {

    private SQLiteDatabase database;

    private OperatorDbHelper dbHelper;

    private Context context = null;

    // column names of each table, selected by the "columns" index of the methods below
    public static String[][] tableColumns = {

            {"sr_no", "number", "operator", "circle", "operator_code",
                    "circle_code",
                    "status"},

            {"sr_no", "number"},

            {"sr_no", "video_id", "video_url", "video_downloaded_url",
                    "video_free"},

            {"sr_no", "offer_id", "video_url", "video_cached_url",
                    "video_cached_time", "isActive"}};

    /**
     * Removes all rows that share the offer_id of the one row chosen by the limit 1 subquery. With
     * no ORDER BY, SQLite does not promise which row that is.
     */
    public void deleteFirstCachedVideo() {

        database
                .execSQL("delete from tbl_video_cached where offer_id in  (select offer_id from tbl_video_cached limit 1)");

    }

    public DatabaseAccess(Context context) {
        this.context = context;
    }

    /**
     * Fills column tableColumns[columns][i + 1] from values[i], skipping index 0 because sr_no is
     * autoincrement. For example, columns 1 with values {"x"} sets number to "x". Passing more
     * values than there are remaining columns throws ArrayIndexOutOfBoundsException. Returns the
     * new row id, or -1 when SQLite rejects the insert.
     */
    public synchronized long insertRow(String tableName, int columns,
                                       String[] values) {

        long lastId = 0;
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            contentValues.put(tableColumns[columns][i + 1], values[i]);
        }
        lastId = database.insert(tableName, null, contentValues);

        return lastId;
    }

    /**
     * Unlike queryOrdered and queryWhere, this leaves the cursor before its first row, and it
     * returns null instead of throwing when the query fails.
     */
    public synchronized Cursor queryAll(String tableName, int columns) {
        Cursor c = null;
        try {
            c = database.query(tableName, tableColumns[columns], null, null,
                    null, null, null);
        } catch (Exception e) {
            c = null;
        }
        return c;
    }

    /**
     * where and order are raw SQL clauses with no bound arguments. The cursor is moved to its
     * first row, so callers can read at once; on an empty result it has no current row.
     */
    public synchronized Cursor queryOrdered(String tableName, int columns,
                                            String where, String order) {
        Cursor c = database.query(tableName, tableColumns[columns], where,
                null, null, null, order);
        if (c != null) {
            c.moveToFirst();
        }
        return c;

    }

    public DatabaseAccess open() {
        dbHelper = new OperatorDbHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void execute(String query) {
        database.execSQL(query);
    }

    /**
     * Returns true only when at least one row was deleted; a null whereID deletes every row of the
     * table.
     */
    public synchronized boolean deleteRows(String tableName, int columns,
                                           String whereID) {
        return database.delete(tableName, whereID, null) > 0;
    }

    public synchronized Cursor queryWhere(String tableName, int columns,
                                          String query) {
        Cursor c = database.query(tableName, tableColumns[columns], query,
                null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Closing the helper also closes the database, so open() must be called again before any
     * further use.
     */
    public void close() {
        dbHelper.close();
    }

}
