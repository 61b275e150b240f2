/*
 * Combines two booleans with logical OR for use in RxJava zips.
 */
package app.push

import io.reactivex.functions.BiFunction

internal object OrBooleanCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t: Boolean, u: Boolean): Boolean {
        return t || u
    }
}
