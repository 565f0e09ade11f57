/*
 * Builds the SDK's dependency graph lazily from the attached context: HTTP clients and a database
 * feed the local and remote API services, which in turn back the ad, tracker and log-event
 * repository providers. Nothing is constructed until a repository is first read. Each lazy value
 * is then created once and shared, so one RemoteApi instance serves all three repositories.
 */
package io.voodoo.ads.sdk.service.di

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import io.voodoo.ads.sdk.data.api.LocalApiService
import io.voodoo.ads.sdk.data.api.NoOpLocalTrackerApi
import io.voodoo.ads.sdk.data.api.RemoteApiImpl
import io.voodoo.ads.sdk.data.api.RemoteApi
import io.voodoo.ads.sdk.data.api.SqliteLocalTrackerApi
import io.voodoo.ads.sdk.provider.AdRepositoryProvider
import io.voodoo.ads.sdk.provider.AdRepositoryProviderImpl
import io.voodoo.ads.sdk.provider.DatabaseProvider
import io.voodoo.ads.sdk.provider.DatabaseProviderImpl
import io.voodoo.ads.sdk.provider.HttpClientProviderImpl
import io.voodoo.ads.sdk.provider.LogEventRepositoryProvider
import io.voodoo.ads.sdk.provider.LogEventRepositoryProviderImpl
import io.voodoo.ads.sdk.provider.HttpClientProvider
import io.voodoo.ads.sdk.provider.TrackerRepositoryProvider
import io.voodoo.ads.sdk.provider.TrackerRepositoryProviderImpl
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.domain.repository.TrackerRepository
import kotlin.properties.Delegates

internal class AppServicesImpl : AppServices {

    /**
     * Throws IllegalStateException if read before attachContext sets it, and every lazy module
     * below reaches it on first use.
     */
    override var appContext: Context by Delegates.notNull()

    // -------------- App Services ---------------- //

    /**
     * App services - "private" elements
     */

    private val networkModule: HttpClientProvider by lazy { HttpClientProviderImpl(appContext) }
    private val databaseModule: DatabaseProvider by lazy { DatabaseProviderImpl(appContext) }

    // Falls back to a no-op tracker API when no database is available
    private val localTrackerApiService: LocalApiService by lazy {
        val database: SQLiteDatabase? = databaseModule.database
        if (database != null)
            SqliteLocalTrackerApi(database)
        else
            NoOpLocalTrackerApi()
    }
    private val remoteApiService: RemoteApi by lazy {
        // Requires both HTTP clients to be non-null; this runs on the first access of any
        // repository, since every module below depends on it.
        RemoteApiImpl(networkModule.apiHttpClient!!, networkModule.downloadHttpClient!!)
    }

    /**
     * Ad services
     */
    private val adModule: AdRepositoryProvider by lazy { AdRepositoryProviderImpl(remoteApiService) }
    /**
     * The getter delegates on each read, so the first read triggers construction of adModule and
     * the remote API chain behind it.
     */
    override val adRepository: AdRepository
        get() = adModule.adRepository


    /**
     * Tracker services
     */
    private val trackerModule: TrackerRepositoryProvider by lazy {
        // The tracker repository is the only one given the local API as well as the remote one.
        TrackerRepositoryProviderImpl(
            remoteApiService,
            localTrackerApiService
        )
    }
    override val trackerRepository: TrackerRepository
        get() = trackerModule.trackerRepository


    /**
     * Log event services
     */
    private val logEventModule: LogEventRepositoryProvider by lazy {
        LogEventRepositoryProviderImpl(remoteApiService)
    }
    override val logEventRepository: LogEventRepository
        get() = logEventModule.logEventRepository

}
