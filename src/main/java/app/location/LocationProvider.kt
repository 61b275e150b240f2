package app.location

import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable

/**
 * Provides the users current location if available.
 *
 * It will emit [Some] instances with location information.
 * It will never complete or emit an item if no location information is available .
 *
 */
interface LocationProvider {
    /**
     * Locations arrive wrapped in Option; callers should not rely on the stream completing.
     */
    fun observeLocation(): Flowable<Option<BelnozaLocation>>
}
