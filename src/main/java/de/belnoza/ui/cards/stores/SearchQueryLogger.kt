/*
 * Writes each search query it receives to the debug log, unchanged.
 */
package de.belnoza.ui.cards.stores

import app.functions.ThrowingConsumer
import logging.Logger

object SearchQueryLogger : ThrowingConsumer<String> {
    override fun accept(query: String) {
        Logger.debug("SelectProviderViewModel updateSearchQuery $query")
    }
}
