/*
 * Closed set of actions the store screen emits: open a URL or product detail, go back, or retry.
 */
package app.giftcard.ui

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class ViewEvent : UiAction() {
    data class OpenUrl(val url: String) : ViewEvent()

    data class OpenProductDetail(val productIdentity: ResourcePath) : ViewEvent()

    object Back : ViewEvent()

    object Retry : ViewEvent()
}
