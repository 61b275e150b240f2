/*
 * Composable callback that calls MfaHeader again with the captured VerifyState, the current
 * composer and the captured flags, and ignores p2.
 */
package app.mfa2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.mfa.MfaHeader
import app.ui.compose.VerifyState

internal class MfaStateLambda(private val state: VerifyState, private val flags: Int) :
    Function2<Composer?, Int, Unit> {

    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // The state is the value captured at construction, not one read at call time. The flags
        // get their lowest bit set and pass through updateChangedFlags.
        MfaHeader(
            state, p1,
            updateChangedFlags(flags.or(1))
        )

    }
}
