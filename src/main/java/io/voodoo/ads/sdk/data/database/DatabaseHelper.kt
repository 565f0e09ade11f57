/*
 * Opens the SDK's SQLite file through SQLiteOpenHelper, which creates the trackers table the first
 * time the file is opened.
 */
package io.voodoo.ads.sdk.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's own database, which keeps the trackers that wait to be sent.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // These columns must match SqliteLocalTrackerApi.COLUMNS. url and body may be null because
        // GET trackers carry only a url and POST trackers only a body.
        db.execSQL(
            "CREATE TABLE $TABLE_TRACKERS (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, " +
                    "body TEXT, class_name TEXT NOT NULL, timestamp INTEGER NOT NULL, method TEXT NOT NULL)"
        )
    }

    // Only one version so far
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val TABLE_TRACKERS = "pending_trackers"
        private const val NAME = "voodoo_ads.db"
        private const val VERSION = 1
    }
}
