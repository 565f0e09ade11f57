/*
 * Checks the SDK before and during initialize. Requests fail with VA_SDK_UNINITIALIZED, and the
 * warning is logged only once logging is on. initialize throws without a publisher id. A proper
 * start sends the sync with the device context headers and applies the settings that come back.
 */
package io.voodoo.ads.sdk

import android.util.Log
import io.voodoo.ads.sdk.service.SdkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun requestsWaitForInitializeWhichNeedsThePublisherIdAndSyncs() {
        val server = TestAdServer()
        val callback = RecordingCallback()
        val ad = SdkManagerImpl.createBannerAd(null)
        ad.setVoodooAdsCallback(callback)

        // Logged only once the host app turns logging on
        ad.requestAd()
        // The request made before logging was turned on leaves the tag's log empty, though its
        // callback still got the error.
        assertTrue(ShadowLog.getLogsForTag("io.voodooads.sdk").isEmpty())
        SdkManagerImpl.setLoggingEnabled(true)
        ad.requestAd()
        assertEquals(listOf("VA_SDK_UNINITIALIZED", "VA_SDK_UNINITIALIZED"), callback.events)
        val log = ShadowLog.getLogsForTag("io.voodooads.sdk").single()
        assertEquals(Log.WARN, log.type)
        assertTrue(log.msg.contains("NOT INITIALIZED"))

        // This removes the publisher id but still sets the server URL.
        server.setMetaData(null)
        assertThrows(RuntimeException::class.java) { SdkManagerImpl.initialize(server.app) }
        assertFalse(SdkManagerImpl.isInitialized())

        server.syncBody = """{"enabled": false, "requestTimeout": 3000}"""
        val sync = server.startSdk()
        assertTrue(SdkManagerImpl.isInitialized())
        assertEquals("/sync?publisherId=pub-1", sync.path)
        // The app and device context goes with every request
        assertEquals("phone", sync.getHeader("X-VA-Device-Type"))
        assertEquals("portrait", sync.getHeader("X-VA-Orientation"))
        assertEquals(server.app.packageName, sync.getHeader("X-VA-App-Name"))
        assertEquals("en-US", sync.getHeader("X-VA-Locale"))
        // The sync body turned the SDK off, and that takes effect only after the sync returns,
        // hence the wait.
        waitUntil { !SdkManagerImpl.isEnabled() }
    }
}
