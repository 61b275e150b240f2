package retry

import io.reactivex.rxjava3.functions.BiPredicate

/**
 * Retry predicate: resubscribes after an error until maxRetries retries were made.
 */
class RetryBackoff(private val maxRetries: Int) : BiPredicate<Int, Throwable> {
    override fun test(attempt: Int, error: Throwable): Boolean = attempt <= maxRetries
}
