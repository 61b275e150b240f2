/*
 * Declares a single hook that exposes a handler as an untyped Flowable.
 */
package app.fence

import io.reactivex.rxjava3.core.Flowable


interface FenceActionHandlerProvider {
    fun getHandler(): Flowable<*>
}
