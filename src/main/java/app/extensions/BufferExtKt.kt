package app.extensions

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay

suspend fun <T> ReceiveChannel<T>.drainAllBufferedMessages(
    delayMillis: Long,
): List<T> {
    // Suspends until a first message arrives, so the list is never empty.
    val messages = mutableListOf(receive())

    // Give further messages time to arrive, then take all that are already buffered.
    delay(delayMillis)

    while (!isEmpty)
        messages.add(receive())

    return messages
}
