/*
 * Regroups a flow's values into lists of 128, emitting each full list as it fills and the leftover
 * when collection ends.
 */
package syncer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T : Any> Flow<T>.chunked(): Flow<List<T>> = flow {
    val chunkSize = 128
    val chunk = mutableListOf<T>()
    this@chunked.collect { value ->
        chunk.add(value)
        if (chunk.size == chunkSize) {
            emit(chunk.toList())
            chunk.clear()
        }
    }
    emit(chunk.toList())
}
