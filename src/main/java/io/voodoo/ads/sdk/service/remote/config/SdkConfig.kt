/*
 * One shared Settings instance. SdkManagerImpl.initialize and its sync thread write the volatile
 * fields, and any thread may read them.
 */
package io.voodoo.ads.sdk.service.remote.config

/**
 * The SDK's settings: server and publisher from the app's manifest at initialize, the rest from
 * the latest sync.
 */
object SdkConfig {

    class Settings {
        @Volatile var serverUrl = ""
        @Volatile var publisherId = ""
        @Volatile var enabled = true
        /**
         * Stays at 5000 until a sync succeeds.
         */
        @Volatile var requestTimeoutMs = 5000L

        /** In milliseconds. */
        fun requestTimeout(): Long = requestTimeoutMs
    }

    private val settings = Settings()

    fun settings(): Settings = settings
}
