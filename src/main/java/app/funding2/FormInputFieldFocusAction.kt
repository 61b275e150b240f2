package app.funding2

import Hl.T_2
import O.b_2

/**
 * Calls T_2.b(200L) first; the submit variant makes the same a(null) call without it.
 */
suspend fun b_2.formInputFieldFocusAction() {
  T_2.b(200L)

  a(null)
}
