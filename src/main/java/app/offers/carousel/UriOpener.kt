/*
 * Callback that opens the Uri given at construction through the fragment's activity.
 */
package app.offers.carousel

import android.net.Uri
import links.openUri

class UriOpener(private val fragment: SelroNiaCarouselFragment, private val uri: Uri) :
    (android.net.Uri) -> Unit {

    override fun invoke(it: Uri) {
        fragment.requireActivity().openUri(uri)
    }
}
