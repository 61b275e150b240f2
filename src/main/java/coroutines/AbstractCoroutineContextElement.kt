/*
 * Base for context elements that take their key through the constructor.
 */
package coroutines

import coroutines.CoroutineContext.Element
import coroutines.CoroutineContext.ElementKey

abstract class AbstractCoroutineContextElement(override val key: ElementKey<*>): Element
