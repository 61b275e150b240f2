/*
 * Contract for any component that publishes a stream of optional locations.
 */
package location2

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable

interface LocationSource {

    fun locationUpdates(): Flowable<Option<BelnozaLocation>>
}
