/*
 * Waits 200 milliseconds, then calls a(null) on the given controller.
 */
package app.payment.form

import kotlinx.coroutines.delay
import app.relocation.d_2

suspend fun FormInputFieldCoroutine(controller: d_2) {
    delay(200)
    controller.a(null)
}
