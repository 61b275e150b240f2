/*
 * Shows a fixed footer string through DisplayText unless the composer allows the call to be
 * skipped.
 */
package app.customersupport.form

import app.units.Composer
import app.util2.DisplayText

class FooterTextComposable(
    private val text: String
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Rendering happens unless changed and 0b1011 equals 0b0010 while canSkip() returns true;
        // for example, 0b1010 masks to 0b1010, so it renders.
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
