/*
 * Context element keyed by its companion object JobKey, with hooks for registering continuations
 * and completion.
 */
package coroutines

import coroutines.CoroutineContext.Element
import coroutines.CoroutineContext.ElementKey

interface Job : Element{

    fun registerContinuation(continuation:Continuation<*>)

    fun invokeOnCompletion(continuation: kl.c_2) : Ml.i_2

    companion object JobKey : ElementKey<Job> {
        const val KEY_VALUE = 0
    }
}
