/*
 * Declares a closed set of UI actions, each a data class holding just the values needed to carry
 * it out.
 */
package de.belnoza.ui.giftcards.overview.details

import de.belnoza.syncclient.path.ResourcePath
import app.model.Link
import ui.mvi.UiAction

/**
 * Being sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed class DetailsAction : UiAction() {
    data class Share(val link: Link?) : DetailsAction()
    data class Next(val orderIdentity: ResourcePath) : DetailsAction()
    data class OpenTerms(val termsText: String, val primaryColor: Int?) : DetailsAction()
    data class OpenUrl(val url: String) : DetailsAction()
    data class OpenBuyAgain(val productIdentity: ResourcePath?) : DetailsAction()
}
