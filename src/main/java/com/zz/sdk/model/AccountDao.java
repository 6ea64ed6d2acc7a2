/*
 * SQLite store of the accounts seen on this device, kept as one table keyed by user name. save
 * inserts or replaces a row, and every read goes through query. query orders by rowid descending,
 * so the account saved most recently comes first. The helper is a singleton tied to the
 * application context.
 */
package com.zz.sdk.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts that logged in on this device, newest first, in SQLite.
 */
public class AccountDao extends SQLiteOpenHelper {
    private static AccountDao instance;
    private final Context context;

    private AccountDao(Context context) {
        super(context, "zz_accounts.db", null, 1);
        this.context = context;
    }

    public static synchronized AccountDao getInstance(Context context) {
        // a new application (as each Robolectric test has) gets a new instance
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Keeps the application context so the helper does not hold on to an activity.
            instance = new AccountDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With user_name as the primary key there is one row per name, which lets save replace a
        // row rather than add a duplicate.
        db.execSQL("CREATE TABLE account (user_name TEXT PRIMARY KEY, password TEXT, type INTEGER,"
                + " uid TEXT, token TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the account or replaces its entry; a replaced row gets a new rowid, so it is the newest. */
    public void save(Account account) {
        ContentValues values = new ContentValues();
        values.put("user_name", account.userName);
        values.put("password", account.password);
        values.put("type", account.type);
        values.put("uid", account.uid);
        values.put("token", account.token);
        // A null uid or token is stored as SQL NULL and read back as null.
        getWritableDatabase().insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Account[] getAccounts(int type) {
        // Newest first; gives an empty array when no account has that type.
        return query("type = ?", new String[] { String.valueOf(type) }, null);
    }

    /** The newest account of any type, or null. */
    public Account getLastAccount() {
        // The limit of "1" makes the query return at most the newest row.
        Account[] accounts = query(null, null, "1");
        return accounts.length == 0 ? null : accounts[0];
    }

    private Account[] query(String where, String[] args, String limit) {
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = getReadableDatabase().query("account",
                new String[] { "user_name", "password", "type", "uid", "token" },
                where, args, null, null, "rowid DESC", limit)) {
            // The array is sized from the row count up front, and the loop fills it in cursor
            // order.
            Account[] accounts = new Account[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                accounts[i] = new Account(c.getString(0), c.getString(1), c.getInt(2));
                accounts[i].uid = c.getString(3);
                accounts[i].token = c.getString(4);
            }
            return accounts;
        }
    }
}
