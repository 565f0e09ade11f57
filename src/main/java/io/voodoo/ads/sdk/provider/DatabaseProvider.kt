/*
 * Supplies a SQLite database that may be null; callers must check.
 */
package io.voodoo.ads.sdk.provider

import android.database.sqlite.SQLiteDatabase

interface DatabaseProvider {
    val database: SQLiteDatabase?
}
