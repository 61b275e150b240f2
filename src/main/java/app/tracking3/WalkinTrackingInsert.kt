/*
 * Binds timestampMillis to slot 0 and durationMillis to slot 1 of the given statement.
 */
package app.tracking3

import k3.e_2

private class WalkinTrackingInsert(
  private val timestampMillis: Long,
  private val durationMillis: Long,
) : ((e_2) -> Unit) {
  override operator fun invoke(statement: e_2) {
    statement.a(0, timestampMillis)
    statement.a(1, durationMillis)
  }
}
