/*
 * Checks that each runs every function and reports to done an error from an earlier function even
 * when the last one succeeds, for both Async and Asnyc.
 */
package de.belnoza.asnyc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AsyncEachTest {

    @Test
    fun earlierErrorReachesDoneWhenLastFunctionSucceeds() {
        val failure = RuntimeException("first")
        // Captured by the callback; they stay null if done is never called.
        var doneError: Throwable? = null
        var doneResults: List<String>? = null
        // The assertions follow run directly, so done must be called before run returns.
        Async.each(
            object : AsyncFunc<Unit, String>() {
                override fun apply(arg: Unit, callback: Callback<String>) = callback.done(failure, null)
            },
            object : AsyncFunc<Unit, String>() {
                override fun apply(arg: Unit, callback: Callback<String>) = callback.done(null, "b")
            }
        ).run(Unit, object : Callback<List<String>>() {
            override fun done(e: Throwable?, loyaltyCard: List<String>?) {
                doneError = e
                doneResults = loyaltyCard
            }
        })
        assertSame(failure, doneError)
        // Results keep the functions' order, with null in the failed function's slot.
        assertEquals(listOf(null, "b"), doneResults)
    }

    @Test
    fun asnycEachPassesEarlierErrorWhenLastFunctionSucceeds() {
        val failure = RuntimeException("first")
        var doneError: Throwable? = null
        // Asnyc's version is checked only for the error, not for the results.
        Asnyc.each(
            object : AsnycFunc<Unit, String>() {
                override fun apply(`in`: Unit, callback: Callback<String>) = callback.done(failure, null)
            },
            object : AsnycFunc<Unit, String>() {
                override fun apply(`in`: Unit, callback: Callback<String>) = callback.done(null, "b")
            }
        ).run(Unit, object : Callback<List<String>>() {
            override fun done(e: Throwable?, loyaltyCard: List<String>?) {
                doneError = e
            }
        })
        assertSame(failure, doneError)
    }
}
