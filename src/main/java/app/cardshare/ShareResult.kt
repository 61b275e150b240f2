/*
 * Models a card share's outcome: a shared uri on success, or a forbidden or failed state carrying
 * a user-facing message.
 */
package app.cardshare

import android.net.Uri
import app.imagery.ArgedString
import app.asset.TextKey

sealed class ShareResult {

    data class Success(
        /**
         * The uri of the shared card.
         */
        val shareUri: Uri
    ) : ShareResult()

    /**
     * Defaults to a text key reference, so a caller that passes no argument gets the standard
     * message.
     */
    data class Forbidden(
        val message: ArgedString = ArgedString.Reference(TextKey.CARD_SHARE_FORBIDDEN_MESSAGE)
    ) : ShareResult()

    data class Error(
        val message: ArgedString = ArgedString.Reference(TextKey.CARD_SHARE_FAILED_MESSAGE)
    ) : ShareResult()
}
