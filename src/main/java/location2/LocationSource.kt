package location2

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation

interface LocationSource {

    /**
     * Values are Options so a source can report no location without null.
     */
    fun locationUpdates(): Bk.f_2<Option<BelnozaLocation>>
}
