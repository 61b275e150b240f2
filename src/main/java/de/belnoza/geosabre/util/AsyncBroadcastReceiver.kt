/*
 * Runs broadcast handling off the main thread: onReceive takes a pending result and launches a
 * coroutine that calls the subclass's onReceiveAsync under a time limit. It calls onTimeout if the
 * limit passes and finishes the pending result in every case.
 */
package de.belnoza.geosabre.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

abstract class AsyncBroadcastReceiver(
    private val timeout: Long,
    private val timeoutUnit: TimeUnit): BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // keeps the broadcast alive until the work is done or the timeout hits
    val asyncProcessing = goAsync()
    GlobalScope.launch {
      try {
        // The block waits for its async child, so the time limit covers the whole of
        // onReceiveAsync.
        withTimeout(timeoutUnit.toMillis(timeout)) {
          async {
            onReceiveAsync(context, intent)
          }
        }
      } catch (exception: TimeoutCancellationException) {
        onTimeout(context, intent)
      } finally {
        asyncProcessing.finish()
      }

    }

  }

  open fun onTimeout(context: Context, intent: Intent) {

  }

  abstract suspend fun onReceiveAsync(context: Context, intent: Intent)

}
