/*
 * Exposes the ad, log-event and tracker repositories through one process-wide container;
 * getInstance creates it once under a lock, and attachContext must run before any repository is
 * read.
 */
package io.voodoo.ads.sdk.service.di

import android.content.Context
import io.voodoo.ads.sdk.provider.AdRepositoryProvider
import io.voodoo.ads.sdk.provider.LogEventRepositoryProvider
import io.voodoo.ads.sdk.provider.TrackerRepositoryProvider

internal interface AppServices : AdRepositoryProvider, LogEventRepositoryProvider, TrackerRepositoryProvider {


    var appContext: Context

    fun attachContext(context: Context) {
        // Keeps the application context rather than a passed Activity, so the singleton never
        // holds a short-lived screen.
        appContext = context.applicationContext
    }

    companion object AppServicesHolder {

        private val LOCK = Any()
        private var instance: AppServices? = null

        fun getInstance(): AppServices = synchronized(LOCK) {
            if (instance == null)
                instance = AppServicesImpl()

            instance!!
        }
    }


}
