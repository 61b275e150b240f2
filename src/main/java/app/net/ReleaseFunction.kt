/*
 * Registers an entry in the owner's store, sets the owner's flag, and returns a Disposer that
 * later removes it.
 */
package app.net

import app.units.Disposable
import app.units.DisposableScope

class ReleaseFunction(
    val owner: Registry,
    val entry: Registry.Entry<Any, Any>
) : (DisposableScope) -> Disposable {

    override fun invoke(scope: DisposableScope): Disposable {
        owner.store.add(entry)

        owner.flag.value = true

        return Disposer(owner, entry)
    }
}
