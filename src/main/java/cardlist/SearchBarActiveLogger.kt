/*
 * Logs every search bar active value it receives.
 */
package cardlist

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

object SearchBarActiveLogger : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        Logger.log("CardListViewModel searchBarActive $it") }
}
