package io.voodoo.ads.sdk.service.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import io.voodoo.ads.sdk.R
import java.util.Locale

fun <T1, T2, R> ifBothNonNull(obj1: T1?, obj2: T2?, block: (T1, T2) -> R): R? {
    return when {
        obj1 != null && obj2 != null -> block(obj1, obj2)
        else -> null
    }
}

/**
 * Every failure, including a missing or empty value, surfaces as a RuntimeException; the one
 * thrown inside the try is caught and wrapped again. Non-string meta-data values are converted
 * with toString.
 */
fun Context.getApplicationMetaData(key: String): String =
    try {
        packageManager
            ?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            ?.metaData
            ?.get(key)
            ?.toString()
            ?.takeIf { value -> value.isNotEmpty() }
            ?: throw RuntimeException("Missing required VoodooAdsPublisherId")
    } catch (e: Exception) {
        throw RuntimeException("Missing required VoodooAdsPublisherId", e)
    }

fun Activity.hideNavigationUI() {
    window.decorView.apply {
        // Assigns the whole flag set, clearing any visibility flags set earlier.
        systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE)
    }
}

fun Context.startExternalIntent(intent: Intent) {
    try {
        intent.apply {
            // NEW_TASK is required when this is not an Activity context. The flags are added to
            // the caller's own intent.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        startActivity(intent)
    } catch (ignored: Exception) { // ActivityNotFoundException can be thrown
    }
}

fun Context.isConnected(): Boolean {
    return (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        ?.activeNetworkInfo
        ?.isConnected
        ?: false
}

fun Context.getOrientation(): Int {
    return resources.configuration.orientation
}

fun Context.openExternalLink(link: String) {
    try {
        val linkUri = Uri.parse(link)
        var isAppOnStore = false
        val appId = linkUri.getQueryParameter("id")
        if (appId != null) {
            // The store path needs both an id query parameter and a store host or the market
            // scheme; every other link goes through ACTION_VIEW.
            if ("play.google.com" == linkUri.host ||
                "market.android.com" == linkUri.host ||
                "market" == linkUri.scheme
            ) {
                isAppOnStore = true
            }
        }
        if (isAppOnStore) {
            // If the id is defined, we will try to use the "market" scheme.
            openAppOnStore(appId as String)
        } else {
            // Use implicit intent as we don't know what's behind the url
            val clickIntent = Intent(Intent.ACTION_VIEW, linkUri)
            startExternalIntent(clickIntent)
        }
    } catch (ignored: Exception) {
    }
}

fun Context.getOrientationString(): String {
    // Everything that is not landscape, including an undefined orientation, reports "portrait".
    return when (getOrientation()) {
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> "portrait"
    }
}

fun Context.openAppOnStore(appId: String) {
    try {
        // Intent used to open the Play Store app
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId"))

        // Flag indicating if the Play Store exists on the device
        var isStoreInDevice = false

        // In order to know if the Play Store exists, we query through the package manager
        // all package that match with this intent. We iterate this list looking for the store
        val list = this.packageManager.queryIntentActivities(intent, 0)
        var i = 0
        while (i < list.size && !isStoreInDevice) {
            // Pinning the store's component opens it directly instead of letting another app that
            // handles the market scheme answer.
            if (list[i].activityInfo.applicationInfo.packageName == "com.android.vending") {
                intent.setComponent(
                    ComponentName(
                        list[i].activityInfo.applicationInfo.packageName,
                        list[i].activityInfo.name
                    )
                )
                isStoreInDevice = true
                break
            }
            i++
        }

        // Now we have all we need to decide how to open the store.
        // If it exist, we open it; otherwise, use the web interface.
        var storeIntent = intent
        // Without the store app, the same id is opened as a web page.
        if (!isStoreInDevice) { // In this case we can't find the store, we open through web
            storeIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appId")
                )
        }
        startExternalIntent(storeIntent)
    } catch (e: Exception) {
    }
}

fun Context.getLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) resources.configuration.locales[0]
    else resources.configuration.locale
}

fun Context.getAppName(): String {

    var applicationName = packageName
    // labelRes is 0 when the label is a literal string, so the package name is used then as well
    // as for an empty label.
    val stringID = applicationInfo.labelRes

    if (stringID != 0) {
        val label = getString(stringID)
        if (label.isNotEmpty()) applicationName = label
    }

    return applicationName
}

fun Context.getAppVersion(): String {
    return try {
        // Any failure reading the package info gives "unknown".
        packageManager.getPackageInfo(packageName, 0).versionName ?: "unknown"
    } catch (e: Exception) {
        "unknown"
    }
}

fun Context.getDeviceType(): String {
    return getString(R.string.va__device_type)
}

fun Context.getConnectivity(): String {
    return try {

        val connectivityManager =
            (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)

        connectivityManager?.let {
            it.activeNetworkInfo?.let {
                val netTypeName = it.typeName

                if (!netTypeName.isNullOrBlank()) {
                    // Exact, case-sensitive match; the type name itself is returned.
                    if (netTypeName == "WIFI") {
                        // Returns from getConnectivity, not just from the let block.
                        return netTypeName
                    } else {
                        // Query cellular network type
                        val telephonyManager =
                            (this.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)

                        telephonyManager?.let {
                            val simNetworkType = it.networkType
                            // Network types at or past the table's size fall through to the first
                            // entry.
                            if (simNetworkType < NetworkTypeNames.names().size)
                                return NetworkTypeNames.names()[simNetworkType]
                        }
                    }
                }
            }
        }

        // Fall back to the first entry
        NetworkTypeNames.names()[0]
    } catch (e: Exception) {
        // Any failure, such as a SecurityException from a missing permission, also gives the first
        // entry.
        NetworkTypeNames.names()[0]
    }
}
