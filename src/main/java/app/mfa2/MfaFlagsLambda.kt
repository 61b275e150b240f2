/*
 * Composable callback that calls MfaLoading again with the current composer and the flags captured
 * at construction, and ignores p2.
 */
package app.mfa2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.mfa.MfaLoading

internal class MfaFlagsLambda(private val flags: Int) :
    Function2<Composer?, Int, Unit> {

    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // The flags are ORed with 1 and adjusted by updateChangedFlags before they are passed on.
        MfaLoading(
            p1, updateChangedFlags(flags.or(1))
        )

    }
}
