/*
 * Returns true for an OwnerScope whose isValidOwnerScope is false, and any other argument type
 * fails the cast.
 */
package layout.nodes

import kotlin.jvm.internal.Lambda

object DetachedOwnerFilter : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(obj: Any?): Boolean {
        return !(obj as OwnerScope).isValidOwnerScope
    }
}
