/*
 * Callback contract: carries a coroutine context and receives a result through resumeWith.
 */
package coroutines

interface Continuation<in T> {
    val context: CoroutineContext
    fun resumeWith(result: Any?)
}
