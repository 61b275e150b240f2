/*
 * Wraps a continuation so it can be resumed once, settling the race between resumeWith and the
 * caller's getOrThrow. The result field starts UNDECIDED and changes only by compare-and-set;
 * whichever side arrives first decides whether the value is returned directly or forwarded to the
 * delegate.
 */
package coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import jl.a_2.COROUTINE_SUSPENDED
import jl.a_2.RESUMED
import jl.a_2.UNDECIDED

class SafeContinuation<T> internal constructor(private val delegate: Continuation<T>,
    @Volatile private var result: Any?): Continuation<T>, kl.d_2 {

    @PublishedApi
    internal constructor(delegate: Continuation<T>): this(delegate, UNDECIDED)

    private companion object {
        private val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
            SafeContinuation::class.java, Any::class.java, "result"
        )
    }

    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Any?) {
        while(true){
            val current = this.result
            when{
                current === UNDECIDED -> {
                    // Resumed before getOrThrow ran: keep the result for getOrThrow to return
                    // directly; a failed compare-and-set loops and rereads.
                    if(RESULT_UPDATER.compareAndSet(this, UNDECIDED, result)) return
                }
                current === COROUTINE_SUSPENDED -> {
                    // Only the thread that changes SUSPENDED to RESUMED forwards the result, so
                    // the delegate is resumed once.
                    if(RESULT_UPDATER.compareAndSet(this, COROUTINE_SUSPENDED, RESUMED)){
                        delegate.resumeWith(result)
                        return
                    }
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    // Marks the continuation as suspended when no result has arrived yet, otherwise returns or throws the result
    @PublishedApi
    internal fun getOrThrow(): Any? {
        var result = this.result
        if (result === UNDECIDED) {
            do {
                // A failed compare-and-set means resumeWith stored a value concurrently; the loop
                // ends once the field leaves UNDECIDED, then the stored value is read.
                if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            } while (RESULT_UPDATER.get(this) === UNDECIDED)
            result = this.result
        }
        return when {
            result === RESUMED -> COROUTINE_SUSPENDED
            result is dl.n_2.a_2 -> throw result.a
            else -> result
        }
    }

    override fun e(): kl.d_2? = delegate as? kl.d_2

    override fun toString(): String = "SafeContinuation for $delegate"
}
