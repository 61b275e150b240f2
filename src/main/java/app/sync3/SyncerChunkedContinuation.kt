/*
 * Groups upstream items into lists of the given size and emits the remainder last.
 */
package app.sync3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.chunked(size: Int): Flow<List<T>> = flow {
    var list = mutableListOf<T>()
    this@chunked.collect {
        list.add(it)
        if (list.size == size) {
            emit(list.toList())
            list = mutableListOf()
        }
    }
    // Runs after upstream completes; emits an empty list when the item count is a multiple of
    // size.
    emit(list.toList())
}
