/*
 * Models the outcome of sharing a card: a share Uri on success, or a string resource id for
 * forbidden or failed shares.
 */
package de.belnoza.services.share

import android.net.Uri

import de.belnoza.belnoza.R

sealed class SharedCardState {

    data class Success(val shareUri: Uri) : SharedCardState()

    data class Forbidden(
        val message: Int = R.string.card_share_forbidden_message
    ) : SharedCardState()

    data class Error(val message: Int = R.string.card_share_failed_message) : SharedCardState()
}
