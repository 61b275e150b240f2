/*
 * Writes a debug line when a card add succeeds and ignores the pair it receives.
 */
package deeplink2

import Fk.f_2
import logging.Logger

object AddSchemeSuccessLogger : f_2<Pair<*, *>> {

    override fun accept(it: Pair<*, *>) {
        Logger.debug("CardDeepLinkProcessor: card add scheme successful, opening the card")
    }
}
