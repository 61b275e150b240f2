/*
 * Defines the closed set of actions the card detail screen can emit, each as a subtype of Action
 * carrying only the data its handler needs. Because the class is sealed, a `when` over it can
 * cover every variant without an else branch.
 */
package de.belnoza.ui.cards.detail

import android.net.Uri
import android.view.View
import android.widget.Toast
import app.base.Action
import app.imagery.ArgedString
import de.belnoza.syncclient.path.ResourcePath

sealed class CardDetailAction : Action() {
    /**
     * The url is nullable, so whoever handles this action must deal with a missing address.
     */
    data class OpenUrl(val url: String?) : CardDetailAction()
    data class ShareCard(val shareUri: Uri) : CardDetailAction()

    object NoArgActionOne : CardDetailAction()
    object NoArgActionTwo : CardDetailAction()

    data class OpenStoresDetail(val legacyStoreId: String) : CardDetailAction()
    data class OpenSingleOfferDetail(
        val offerIdentity: ResourcePath,
        val view: View
    ) : CardDetailAction()
    data class OpenCouponsDetail(val view: View) : CardDetailAction()
    data class OpenOffersDetail(val view: View) : CardDetailAction()
    data class OpenPointsDetail(val view: View) : CardDetailAction()
    data class OpenNotesDetail(val view: View) : CardDetailAction()
    data class OpenTakePicsActivity(val isFront: Boolean, val view: View) : CardDetailAction()
    data class OpenDisplayPicsActivity(val isFront: Boolean, val picView: View) : CardDetailAction()

    /**
     * timeLength defaults to Toast.LENGTH_SHORT, so callers pass a value only when they want a
     * different duration.
     */
    data class ShowToast(
        val message: ArgedString,
        val timeLength: Int = Toast.LENGTH_SHORT
    ) : CardDetailAction()
}
