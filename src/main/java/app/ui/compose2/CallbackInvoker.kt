/*
 * Forwards each call, with no arguments, to the wrapped OpenTermsReference callback.
 */
package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.OpenTermsReference

class CallbackInvoker(private val callback: OpenTermsReference) : () -> Unit { override fun invoke() = callback() }
