/*
 * Keeps only the PassPlus elements of an untyped array, in order, dropping all others.
 */
package app.pass

import io.reactivex.functions.Function

class PassPlusFilter : Function<Array<out Any>, List<PassPlus>> {
    override fun apply(all: Array<out Any>): List<PassPlus> =
        all.filterIsInstance(PassPlus::class.java)
}
