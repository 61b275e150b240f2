/*
 * RxJava consumer that logs each gallery state it receives under a fixed prefix.
 */
package app.offers.stories

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

object SelroNiaLogger : Consumer<SelroNiaGalleryUiState> {
    override fun accept(value: SelroNiaGalleryUiState) {
        Logger.log("SelroNiaGalleryViewModel: next $value")
    }
}
