/*
 * RxJava 3 consumer that logs every gallery UI state it receives, using the data class's generated
 * toString.
 */
package if_

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2

object SelroNiaGalleryUiStateLogger : Consumer<SelroNiaGalleryUiState> {
    override fun accept(uiState: SelroNiaGalleryUiState) {
        Logger2.log("SelroNiaGalleryViewModel: next $uiState")
    }
}
