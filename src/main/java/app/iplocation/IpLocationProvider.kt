/*
 * Declares a locate call that yields an optional BelnozaLocation inside s_2.
 */
package app.iplocation

import Bk.s_2
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation

interface IpLocationProvider {
    fun locate(): s_2<Option<BelnozaLocation>>
}
