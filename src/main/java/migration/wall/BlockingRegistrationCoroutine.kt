/*
 * Returns a suspend block that, only if checkLogin succeeds, calls dispatchLoginResult with true
 * as its middle argument.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel

fun RenviZaViewModel.blockingRegistrationCoroutine(is_free: Boolean, src: Boolean) = suspend {
    if (checkLogin()) {
        dispatchLoginResult(is_free, true, src)
    }
}
