/*
 * Closed set of destinations, each a data class holding the ids, optional analytics source and
 * optional fence data needed to open it, with Error carrying a message and Unknown the raw Uri.
 */
package de.belnoza.services.stimulus

import android.net.Uri

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppStartFromSourceSource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.SignupDisplaySource

/**
 * Being sealed, a `when` over Scheme can cover every subclass without an else branch.
 */
sealed class Scheme {

    data class Cards(val id: String, val source: AppStartFromSourceSource?, val fenceId: String?, val fenceSource: String?): Scheme()

    data class CardShare(val shareToken: String, val source: AppStartFromSourceSource?): Scheme()

    /**
     * Differs from CardAdd only in carrying a provider token instead of a provider id.
     */
    data class CardAddWithToken(val inputId: String, val providerToken: String, val source: AppStartFromSourceSource?): Scheme()

    data class CardAdd(val inputId: String, val providerId: String, val source: AppStartFromSourceSource?): Scheme()

    data class Offers(val id: String, val source: AppStartFromSourceSource?, val fenceId: String?): Scheme()

    data class Passes(val id: String, val source: AppStartFromSourceSource?): Scheme()

    data class SignUps(val id: String, val source: SignupDisplaySource?): Scheme()

    data class OfferList(val source: AppStartFromSourceSource?): Scheme()

    data class CardList(val source: AppStartFromSourceSource?): Scheme()

    data class Error(val error: String): Scheme()

    /**
     * Keeps the whole Uri when it matches no other case.
     */
    data class Unknown(val uri: Uri): Scheme()

}
