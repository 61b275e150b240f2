/*
 * A lambda that calls ScreenHeader, ignoring the changed value it receives and passing the stored
 * parentChanged with bit 0 set instead.
 */
package app.customersupport.form

import app.units.ChangedFlags
import app.units.Composer

class PreviewComposable(
    private val parentChanged: Int
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        ScreenHeader(
            composer,
            ChangedFlags(parentChanged or 0b1)
        )
    }
}
