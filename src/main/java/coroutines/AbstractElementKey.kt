/*
 * Key whose top key is the base key itself or, when the base is also this type, that key's own top
 * key.
 */
package coroutines

import coroutines.CoroutineContext.Element
import coroutines.CoroutineContext.ElementKey

abstract class AbstractElementKey<B : Element, E: B>(
    baseKey: ElementKey<B>,
    private val safeCast: (Element) -> E?
): ElementKey<E>{
    private val topKey: ElementKey<*> = if(baseKey is AbstractElementKey<*,*>) baseKey.topKey else baseKey
}
