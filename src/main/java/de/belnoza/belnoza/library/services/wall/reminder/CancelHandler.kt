/*
 * Cancels the wrapped future without interruption when invoked; the given cause is ignored.
 */
package de.belnoza.belnoza.library.services.wall.reminder

import com.google.common.util.concurrent.ListenableFuture

internal class CancelHandler(private val future: ListenableFuture<*>) : (Throwable?) -> Unit {

	override operator fun invoke(cause: Throwable?) {
		future.cancel(false)
	}
}
