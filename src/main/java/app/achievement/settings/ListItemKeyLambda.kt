/*
 * Turns a list index into a key by applying keyProvider to items[index]. An index outside items
 * throws from List.get.
 */
package app.achievement.settings

import kotlin.jvm.internal.Lambda

class ListItemKeyLambda(@JvmField val items: List<*>, @JvmField val keyProvider: Function1<Any?, Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return keyProvider.invoke(items.get(index))
    }
}
