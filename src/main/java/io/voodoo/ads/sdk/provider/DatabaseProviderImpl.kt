/*
 * Opens a writable database through DatabaseHelper on first access and keeps it.
 */
package io.voodoo.ads.sdk.provider

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import io.voodoo.ads.sdk.data.database.DatabaseHelper

class DatabaseProviderImpl(context: Context) : DatabaseProvider {

    // Null when the database cannot be opened
    override val database: SQLiteDatabase? by lazy {
        try {
            DatabaseHelper(context).writableDatabase
        } catch (e: Exception) {
            null
        }
    }
}
