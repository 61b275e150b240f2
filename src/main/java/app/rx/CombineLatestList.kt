package app.rx

import io.reactivex.rxjava3.core.Flowable

/**
 * Combines the latest value of every flowable into one list, in the order of this list. An empty
 * list gives a single empty list, because combineLatest over no sources completes without
 * emitting.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> List<Flowable<T>>.combineLatestList(): Flowable<List<T>> =
    if (isEmpty()) {
        Flowable.just(emptyList())
    } else {
        Flowable.combineLatest(this) { values -> values.map { it as T } }
    }
