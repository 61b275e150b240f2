/*
 * Wraps EnterNewNumberContent in a (Composer, Int) lambda that ignores its int argument. The first
 * flags get bit 1 set before updateChangedFlags, and changedFlags2 is passed unchanged.
 */
package app.phone

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.EnterNewNumberContent

fun PhoneNumberFieldLambda(
    onValueChange: (String) -> Unit,
    labelResId: Int?,
    changedFlags: Int,
    changedFlags2: Int,
): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    EnterNewNumberContent(onValueChange, labelResId, composer, updateChangedFlags(changedFlags or 1), changedFlags2)
}
