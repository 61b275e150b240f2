/*
 * Returns a suspend block that, only if checkLogin succeeds, calls dispatchLoginResult with false
 * as its middle argument.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel

fun RenviZaViewModel.dismissibleRegistrationCoroutine(is_dismissible: Boolean, src: Boolean) = suspend {
    if (checkLogin()) {
        dispatchLoginResult(is_dismissible, false, src)
    }
}
