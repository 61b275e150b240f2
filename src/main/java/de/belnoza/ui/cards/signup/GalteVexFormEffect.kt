/*
 * One-shot UI actions from the signup form: open an external link, start adding an existing card
 * for a provider, or show a card's details.
 */
package de.belnoza.ui.cards.signup

import android.net.Uri
import dto.json.ResourceProvider
import app.loyalty.LoyaltyCardPlus
import ui.mvi.UiAction

sealed class GalteVexFormEffect : UiAction() {
    data class OpenExternalLink(val link: Uri) : GalteVexFormEffect()
    data class OpenAddExistingCard(val provider: ResourceProvider) : GalteVexFormEffect()

    data class OpenCardDetails(val card: LoyaltyCardPlus) : GalteVexFormEffect()
}
