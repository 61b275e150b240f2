/*
 * Contract for turning a deep-link Uri into a DeepLinkAction, alongside a list of path strings.
 */
package app.deeplink2

import android.net.Uri

interface DeepLinkHandler {
    suspend fun handle(
        uri: Uri,
    ): DeepLinkAction

    val paths: List<String>
}
