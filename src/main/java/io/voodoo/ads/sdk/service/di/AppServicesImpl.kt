package io.voodoo.ads.sdk.service.di

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import io.voodoo.ads.sdk.data.api.LocalTrackerApiService
import io.voodoo.ads.sdk.data.api.NoOpLocalTrackerApi
import io.voodoo.ads.sdk.data.api.RemoteApiImpl
import io.voodoo.ads.sdk.data.api.RemoteApiService
import io.voodoo.ads.sdk.data.api.SqliteLocalTrackerApi
import io.voodoo.ads.sdk.data.module.AdModule
import io.voodoo.ads.sdk.provider.AdRepositoryProviderImpl
import io.voodoo.ads.sdk.data.module.DatabaseModule
import io.voodoo.ads.sdk.provider.DatabaseProviderImpl
import io.voodoo.ads.sdk.provider.HttpClientProviderImpl
import io.voodoo.ads.sdk.data.module.LogEventModule
import io.voodoo.ads.sdk.provider.LogEventRepositoryProviderImpl
import io.voodoo.ads.sdk.data.module.NetworkModule
import io.voodoo.ads.sdk.data.module.TrackerModule
import io.voodoo.ads.sdk.provider.TrackerRepositoryProviderImpl
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.domain.repository.TrackerRepository
import kotlin.properties.Delegates

/**
 * Holds the SDK's modules; each is built lazily on first use and kept for the life of this
 * instance.
 */
internal class AppServicesImpl : AppServices {

    /**
     * Reading this before attachContext throws IllegalStateException, and every module below reads
     * it when created, so attachContext must run before any repository is used.
     */
    override var appContext: Context by Delegates.notNull()

    // -------------- App Services ---------------- //

    /**
     * App services - "private" elements
     */

    private val networkModule: NetworkModule by lazy { HttpClientProviderImpl(appContext) }
    private val databaseModule: DatabaseModule by lazy { DatabaseProviderImpl(appContext) }

    // Falls back to a no-op tracker API when no database is available
    private val localTrackerApiService: LocalTrackerApiService by lazy {
        // Read once: if no database is available at first use, the no-op tracker API stays for the
        // life of this instance.
        val database: SQLiteDatabase? = databaseModule.database
        if (database != null)
            SqliteLocalTrackerApi(database)
        else
            NoOpLocalTrackerApi()
    }
    /**
     * One remote API, and so one pair of HTTP clients, is shared by the ad, tracker and log event
     * modules.
     */
    private val remoteApiService: RemoteApiService by lazy {
        RemoteApiImpl(networkModule.apiHttpClient, networkModule.downloadHttpClient)
    }

    /**
     * Ad services
     */
    private val adModule: AdModule by lazy { AdRepositoryProviderImpl(remoteApiService) }
    override val adRepository: AdRepository
        get() = adModule.adRepository


    /**
     * Tracker services
     */
    private val trackerModule: TrackerModule by lazy {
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
    private val logEventModule: LogEventModule by lazy {
        LogEventRepositoryProviderImpl(remoteApiService)
    }
    override val logEventRepository: LogEventRepository
        get() = logEventModule.logEventRepository

}
