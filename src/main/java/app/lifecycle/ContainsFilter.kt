/*
 * Passes only values that, cast to ActivityEvent, are in the allowed list; empty rejects all.
 */
package app.lifecycle

import app.functions.ThrowingPredicate

internal class ContainsFilter<T>(
        private val allowedEvents: List<ActivityEvent>
) : ThrowingPredicate<T> {
    override fun test(t: T): Boolean {
        return (t as ActivityEvent) in allowedEvents
    }
}
