package app.layout

import kotlin.coroutines.CoroutineContext

/**
 * A [kotlin.coroutines.CoroutineContext.Element] carrying a float value.
 */

interface Progressive : CoroutineContext.Element {

    fun progress(): Float

    /**
     * The companion key lets coroutineContext[Progressive] look up this element.
     */
    companion object Key : CoroutineContext.Key<Progressive>
}
