/*
 * Composable content that resolves the captured string resource through the current composer and
 * shows it in a Text. It skips the work when the changed bits and the composer allow it.
 */
package app.mfa2

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

internal class MfaTextLambda(private val stringResId: Int) :
    Function2<Composer?, Int, Unit> {

    override fun invoke(p1: Composer?, p2: Int) {
        // Only skip when nothing changed and the composer allows skipping
        if (p2 and 0xB != 2 || !p1!!.skipping) {
            // stringResource is resolved on each run that is not skipped. All Text arguments other
            // than the string and the composer are placeholders that the final mask marks as
            // defaults.
            androidx.compose.material.Text(
                stringResource(stringResId, p1),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, p1, 0x0, 0x0, 0x1FFFE
            )
        } else p1.skipToGroupEnd()
    }
}
