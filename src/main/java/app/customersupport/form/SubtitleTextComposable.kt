/*
 * Shows a fixed subtitle string through DisplayText unless the call may be skipped.
 */
package app.customersupport.form

import app.units.Composer
import app.util2.DisplayText

class SubtitleTextComposable(
    private val text: String
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips only when changed masked by 0b1011 is 0b0010 and canSkip() is true; 0b0001 masks
        // to 0b0001, so it renders.
        if (changed and 0b1011 != 0b0010 || !composer.canSkip()) {
            DisplayText(
                text = text,
                composer
            )
        } else {
            composer.skipRest()
        }
    }
}
