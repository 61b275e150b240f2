package appstate

import io.reactivex.rxjava3.functions.Predicate

/**
 * Lets only completed sync states through.
 */
object SyncCompleteFilter : Predicate<Boolean> {
    override fun test(isComplete: Boolean): Boolean = isComplete
}
