/*
 * Suspending wrapper that only calls e() on the given j4_2 sheet state.
 */
package app.customersupport.form

import app.util2.j4_2

suspend fun openSuccessSheetCoroutine(sheetState: j4_2) {
    sheetState.e()
}
