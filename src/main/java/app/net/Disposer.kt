/*
 * Removes its entry from the owner's store when disposed, undoing a registration.
 */
package app.net

import app.units.Disposable

class Disposer(
    val owner: Registry,
    val entry: Registry.Entry<Any, Any>
) : Disposable {

    override fun dispose() {
        owner.store.remove(entry)
    }
}
