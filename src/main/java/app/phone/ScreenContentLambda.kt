/*
 * Wraps VerificationCodeContent for the given VerifyState in a (Composer, Int) lambda that ignores
 * its int argument. It passes changedFlags or 1 through updateChangedFlags.
 */
package app.phone

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.compose.VerifyState
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.VerificationCodeContent

fun ScreenContentLambda(
    state: VerifyState,
    changedFlags: Int,
): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    VerificationCodeContent(state, composer, updateChangedFlags(changedFlags or 1))
}
