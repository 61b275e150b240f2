package app.util4

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay

/**
 * Receives one value, waits [delayMillis] and then takes every value that is still buffered in the channel.
 */
suspend fun <T> drainAllBufferedMessages(channel: ReceiveChannel<T>, delayMillis: Long): List<T> {
  // Suspends until the first value arrives, so the list is never empty.
  val valuesToDrain = mutableListOf(channel.receive())
  // The pause lets values sent meanwhile pile up so they come back as one batch.
  delay(delayMillis)
  while (!channel.isEmpty) valuesToDrain.add(channel.receive())
  return valuesToDrain
}
