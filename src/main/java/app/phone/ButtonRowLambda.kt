/*
 * Wraps a PhoneNumberTopBar call in a (Composer, Int) lambda that ignores its int argument.
 */
package app.phone

import androidx.annotation.StringRes
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.PhoneNumberTopBar

fun ButtonRowLambda(
    @StringRes labelResId: Int,
    changedFlags: Int,
    onClick: () -> Unit,
): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    PhoneNumberTopBar(labelResId, updateChangedFlags(changedFlags or 1), composer, onClick)
}
