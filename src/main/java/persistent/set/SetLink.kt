/*
 * Holds immutable prev and next neighbours for one set element, where Sentinel means there is
 * none. withNext and withPrev return changed copies.
 */
package persistent.set

import util.Sentinel

internal class SetLink(
        val prev: Any?,
        val next: Any?
) {
    constructor() : this(Sentinel, Sentinel)
    constructor(prev: Any?) : this(prev, Sentinel)

    fun withNext(next: Any?) = SetLink(prev, next)
    fun withPrev(prev: Any?) = SetLink(prev, next)
}
