/*
 * Keeps each pending tracker as one row of the pending_trackers table and reads the rows back in
 * ascending id order.
 */
package io.voodoo.ads.sdk.data.api

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import io.voodoo.ads.sdk.data.database.DatabaseHelper.Companion.TABLE_TRACKERS
import io.voodoo.ads.sdk.domain.model.HttpMethod
import io.voodoo.ads.sdk.domain.model.PendingTracker

/**
 * Pending trackers in the SDK's database, oldest first.
 */
class SqliteLocalTrackerApi(private val db: SQLiteDatabase) : LocalApiService {

    /**
     * toList runs inside use, so every row is read before the cursor closes. The sequence ends at
     * the first null, which comes when moveToNext finds no more rows. Column indexes 0 to 5 follow
     * the order of COLUMNS.
     */
    override fun getPendingTrackers(): List<PendingTracker> =
        db.query(TABLE_TRACKERS, COLUMNS, null, null, null, null, "id").use { cursor ->
            generateSequence {
                if (!cursor.moveToNext()) null
                else PendingTracker(
                    id = cursor.getLong(0),
                    url = cursor.getString(1),
                    body = cursor.getString(2),
                    className = cursor.getString(3),
                    timestamp = cursor.getLong(4),
                    method = HttpMethod.valueOf(cursor.getString(5))
                )
            }.toList()
        }

    override fun insertTracker(pendingTracker: PendingTracker) {
        // id is left out so that AUTOINCREMENT assigns it. method is stored as the enum's name,
        // which valueOf reads back.
        db.insert(TABLE_TRACKERS, null, ContentValues().apply {
            put(COLUMNS[1], pendingTracker.url)
            put(COLUMNS[2], pendingTracker.body)
            put(COLUMNS[3], pendingTracker.className)
            put(COLUMNS[4], pendingTracker.timestamp)
            put(COLUMNS[5], pendingTracker.method.name)
        })
    }

    override fun deleteTracker(pendingTracker: PendingTracker) {
        // A tracker that was never stored keeps id 0, which matches no row, so nothing is deleted.
        db.delete(TABLE_TRACKERS, "id = ?", arrayOf(pendingTracker.id.toString()))
    }

    private companion object {
        val COLUMNS = arrayOf("id", "url", "body", "class_name", "timestamp", "method")
    }
}
