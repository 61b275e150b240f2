/*
 * Holds one config row and, when invoked, binds fenceRadius, dwellingTimeMillis and cooldownMillis
 * to statement slots 0, 1 and 2.
 */
package app.tracking3

import k3.e_2

private class SelveVioConfigInsert(
  private val fenceRadius: Long,
  private val dwellingTimeMillis: Long,
  private val cooldownMillis: Long,
) : ((e_2) -> Unit) {
  override operator fun invoke(statement: e_2) {
    statement.a(0, fenceRadius)
    statement.a(1, dwellingTimeMillis)
    statement.a(2, cooldownMillis)
  }
}
