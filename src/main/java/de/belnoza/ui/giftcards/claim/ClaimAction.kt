package de.belnoza.ui.giftcards.claim

import androidx.datastore.preferences.protobuf.o_2

sealed class ClaimAction : o_2() {

    /**
     * Whether the account is registered is recorded at the time of the click.
     */
    data class OnClaimClicked(
        val accountRegistered: Boolean
    ) : ClaimAction()
}
