package streams

import io.reactivex.rxjava3.core.Flowable

/**
 * Combines the latest value of every source into one list, in source order. An empty list of
 * sources emits one empty list instead of never emitting.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> List<Flowable<out T>>.combineAll(): Flowable<List<T>> =
    if (isEmpty()) Flowable.just(emptyList())
    else Flowable.combineLatest(this) { values -> values.map { it as T } }
