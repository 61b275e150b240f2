package deeplink

import android.net.Uri

/**
 * Handles deep links whose authority is one of [hosts].
 */
interface DeepLinkProcessor {
    val hosts: List<String>

    /**
     * Null when this processor has nothing for the link.
     */
    suspend fun process(uri: Uri): DeepLinkResult?
}
