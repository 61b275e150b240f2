package app.util.rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

/**
 * Maps any item to the same flowable, so a switchMap with it resubscribes [flowable] on each item.
 */
class ConstantFlowable<T : Any, R : Any>(private val flowable: Flowable<R>) : Function<T, Flowable<R>> {
    override fun apply(item: T): Flowable<R> = flowable
}
