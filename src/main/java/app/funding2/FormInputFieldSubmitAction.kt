package app.funding2

import O.b_2

/**
 * Same a(null) call as the focus action, but without the 200L wait.
 */
suspend fun b_2.formInputFieldSubmitAction() {
  a(null)
}
