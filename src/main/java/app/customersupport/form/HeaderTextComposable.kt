/*
 * Shows a fixed header string through DisplayText, or calls skipRest when skipping is allowed.
 */
package app.customersupport.form

import app.units.Composer
import app.util2.DisplayText

class HeaderTextComposable(
    private val text: String
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips only for masked bits 0b0010 together with canSkip() returning true; a changed
        // value of 0 always renders.
        if (changed and 0b1011 != 0b0010 || !composer.canSkip()) {
            DisplayText(
                text,
                composer
            )
        } else {
            composer.skipRest()
        }
    }
}
