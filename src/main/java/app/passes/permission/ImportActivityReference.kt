/*
 * Adapts a PkPassActivity's finishWithError into a no-argument function object.
 */
package app.passes.permission

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity

class ImportActivityReference(private val activity: PkPassActivity) : () -> Unit {
    override fun invoke() {
        activity.finishWithError()
    }
}
