package app.wear

import io.reactivex.rxjava3.core.Flowable

/**
 * Exposes state as a Flowable; implementations decide when it emits.
 */
interface StateProvider {
    val state: Flowable<Boolean>
}
