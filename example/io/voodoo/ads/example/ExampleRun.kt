/*
 * Drives the example end to end under Robolectric. It plants the manifest meta-data and starts
 * ExampleActivity, then waits until both ads report onAdDisplayed. It starts the activity that the
 * full-screen ad asked for, then waits until the tracker store holds nothing pending.
 */
package io.voodoo.ads.example

import android.os.Bundle
import io.voodoo.ads.sdk.service.di.AppServices
import io.voodoo.ads.sdk.waitUntil
import io.voodoo.ads.sdk.ui.FullScreenAdActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs ExampleActivity under Robolectric against the server at -Dva.serverUrl until both ads
 * have shown and their trackers are sent (mvn -B test -Pexample, see the README).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // What the host app's manifest would carry
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString("VoodooAdsPublisherId", "com.example.game")
                putString("VoodooAdsServerUrl", System.getProperty("va.serverUrl"))
            }
        // setup takes the activity through create, start and resume, so onCreate initializes the
        // SDK with the meta-data set above.
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Each ad shows from its own request callback, so the count reaches 2 only after the
        // banner and the full-screen ad have both displayed.
        waitUntil { activity.events.count { it.endsWith("onAdDisplayed") } == 2 }
        // The full-screen ad asked for its activity: start it as Android would
        val shown = Robolectric.buildActivity(FullScreenAdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        println("[example] ${shown.get().javaClass.simpleName} is showing")
        Thread.sleep(1000)
        val trackers = AppServices.getInstance().trackerRepository
        // Trackers are recorded and sent on EventTracker's single thread. An empty store means
        // every recorded tracker was sent and deleted.
        waitUntil { trackers.getPendingTrackers().isEmpty() }
        println("[example] done: ${activity.events}")
    }
}
