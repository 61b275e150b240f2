package rx

import common.monad.Option
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines two optional sources into one: the source at [preferred] (0 = first, 1 = second) wins
 * while it holds a value, otherwise the other source's value is used.
 */
class LatestCombiner<T : Any>(private val preferred: Int) : BiFunction<Option<T>, Option<T>, Option<T>> {
    override fun apply(first: Option<T>, second: Option<T>): Option<T> =
        if (preferred == 0) {
            if (first.isPresent) first else second
        } else {
            if (second.isPresent) second else first
        }
}
