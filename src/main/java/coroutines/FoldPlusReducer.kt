/*
 * Step function for merging contexts: drops any element sharing the new element's key, then joins
 * the rest with the new one, moving an element found under Job.JobKey to the first argument of the
 * outer CombinedContext.
 */
package coroutines

import coroutines.CoroutineContext.Element

object FoldPlusReducer : Function2<CoroutineContext, Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: Element): CoroutineContext {
        val removed = acc.minusKey(element.key)
        // If only the replaced element was there, the new one is returned alone instead of a
        // combination.
        if (removed === EmptyCoroutineContext) return element

        val interceptor = removed[Job.JobKey]
        return if (interceptor == null) CombinedContext(element, removed) else {
            val left = removed.minusKey(Job.JobKey)
            if (left === EmptyCoroutineContext) CombinedContext(
                interceptor,
                element
            ) else CombinedContext(
                interceptor,
                CombinedContext(element, left)
            )
        }
    }
}
