/*
 * Wraps LoadingContent in a (Composer, Int) lambda that ignores its int argument and passes
 * changedFlags or 1 through updateChangedFlags.
 */
package app.phone

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.LoadingContent

fun PhoneNumberPreviewLambda(
    changedFlags: Int,
): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    LoadingContent(composer, updateChangedFlags(changedFlags or 1))
}
