/*
 * Maps a network type value to its name by array position, so index 13 gives "LTE"; names()
 * returns the array itself, not a copy.
 */
package io.voodoo.ads.sdk.service.util

/**
 * Names of the cellular network types, indexed by TelephonyManager's NETWORK_TYPE_* values.
 */
object NetworkTypeNames {
    private val NAMES = arrayOf(
        "UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT", "HSDPA", "HSUPA",
        "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA", "IWLAN", "LTE_CA", "NR"
    )

    fun names(): Array<String> = NAMES
}
