package app.offers.stories

import logging.Logger
import b50.f_2

object SelroNiaLogger : f_2<SelroNiaGalleryUiState> {
    /**
     * Logs every emitted state, including the full story list.
     */
    override fun accept(value: SelroNiaGalleryUiState) {
        Logger.log("SelroNiaGalleryViewModel: next $value")
    }
}
