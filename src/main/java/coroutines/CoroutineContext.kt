/*
 * A context maps keys to elements; each Element is a context holding only itself, so lookup,
 * folding, merging and removal work alike on one element or many.
 */
package coroutines

interface CoroutineContext {
    interface Element : CoroutineContext {
        val key: ElementKey<*>
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Merging with the empty context keeps this element; otherwise each element of the other
         * context is folded onto this one by FoldPlusReducer.
         */
        override operator fun plus(context: CoroutineContext): CoroutineContext = if (context === EmptyCoroutineContext) this else context.fold(
                this, FoldPlusReducer
        )

        override fun minusKey(key: ElementKey<*>): CoroutineContext = if (this.key == key) EmptyCoroutineContext else this

        @Suppress("UNCHECKED_CAST")
        override operator fun <E : Element> get(key: ElementKey<E>): E? = if (this.key == key) this as E else null
    }

    interface ElementKey<E: Element>
    operator fun <E: Element> get(key: ElementKey<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    operator fun plus(context: CoroutineContext): CoroutineContext
    fun minusKey(key: ElementKey<*>) : CoroutineContext
}
