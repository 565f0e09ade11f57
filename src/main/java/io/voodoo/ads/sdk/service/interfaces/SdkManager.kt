/*
 * Implemented by SdkManagerImpl, which passes itself to each ad it creates.
 */
package io.voodoo.ads.sdk.service.interfaces

/**
 * The SDK's state, as the ads read it.
 */
interface SdkManager {
    fun isEnabled(): Boolean
    fun isInitialized(): Boolean
    fun isLoggingEnabled(): Boolean
}
