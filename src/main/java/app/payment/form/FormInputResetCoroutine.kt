/*
 * Calls a(null) on the controller at once, with no delay first.
 */
package app.payment.form

import app.relocation.d_2

suspend fun FormInputResetCoroutine(controller: d_2) {
    controller.a(null)
}
