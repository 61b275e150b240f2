/*
 * Contract for a one-shot location lookup whose result may be empty, delivered as a Single.
 */
package location2

import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Single

interface LocationProvider {
    fun observeLocation(): Single<Option<BelnozaLocation>>
}
