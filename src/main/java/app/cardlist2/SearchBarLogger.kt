/*
 * Logs each searchBarActive value; null is accepted, and any other non-Boolean value throws
 * ClassCastException.
 */
package app.cardlist2

import logging.Logger

class SearchBarLogger<T> : Fk.f_2<T> {
    override fun accept(t: T) {
        Logger.log("CardListViewModel searchBarActive ${t as Boolean?}")
    }
}
