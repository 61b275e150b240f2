/*
 * Calls the wrapped OpenPrivacyReference callback each time this click action is invoked.
 */
package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.OpenPrivacyReference

class ForwardingClickAction(private val callback: OpenPrivacyReference) : () -> Unit { override fun invoke() = callback() }
