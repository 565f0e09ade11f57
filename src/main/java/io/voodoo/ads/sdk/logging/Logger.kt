/*
 * Writes Android log messages at five levels through one private writeLog routine that decides
 * whether anything is emitted. Each public call passes a show flag: v, d, i and e default it to
 * DEBUG, which starts false, while w needs it given explicitly and always logs under the fixed
 * tag.
 */
package io.voodoo.ads.sdk.logging

import android.util.Log

object Logger {
    private val TAG = "io.voodooads.sdk"
    private var DEBUG = false

    // Levels understood by writeLog
    private const val LEVEL_VERBOSE = 1
    private const val LEVEL_DEBUG = 2
    private const val LEVEL_INFO = 3
    private const val LEVEL_WARN = 4
    private const val LEVEL_ERROR = 5

    fun v(tag: String, msg: String, show: Boolean = DEBUG) {
        writeLog(tag, msg, LEVEL_VERBOSE, show)
    }


    fun d(tag: String, msg: String, show: Boolean = DEBUG) {
        writeLog(tag, msg, LEVEL_DEBUG, show)
    }

    fun i(tag: String, msg: String, show: Boolean = DEBUG) {
        writeLog(tag, msg, LEVEL_INFO, show)
    }

    fun w(msg: String, show: Boolean) {
        writeLog(TAG, msg, LEVEL_WARN, show)
    }

    fun e(tag: String, t: Throwable, show: Boolean = DEBUG) {
        writeLog(tag, t.message ?: t.toString(), LEVEL_ERROR, show)
    }


    private fun writeLog(tag : String, msg: String, level: Int, show: Boolean) {
        var msg: String = msg

        // An empty error text, as from Exception("") whose message is "" rather than null, becomes
        // the fallback text; a whitespace-only message is not replaced and is then dropped by the
        // blank check.
        if (level == LEVEL_ERROR && msg.isEmpty()) {
            msg = "An unknown error has occurred"
        }

        if (msg.isNotBlank() && show) {
            when (level) {
                LEVEL_VERBOSE -> {
                    Log.v(tag, msg)
                }
                LEVEL_DEBUG -> {
                    Log.d(tag, msg)
                }
                LEVEL_INFO -> {
                    Log.i(tag, msg)
                }
                LEVEL_WARN -> {
                    Log.w(tag, msg)
                }
                LEVEL_ERROR -> {
                    Log.e(tag, msg)
                }
            }
        }
    }
}
