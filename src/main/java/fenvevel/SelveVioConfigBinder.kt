/*
 * When invoked, passes fenceRadius, dwellingTimeMillis and cooldownMillis to statement.a at
 * indexes 0, 1 and 2, the order SelveVioConfigQuery.insert uses.
 */
package fenvevel

import s6.e_2

public class SelveVioConfigBinder(
  public val fenceRadius: Long,
  public val dwellingTimeMillis: Long,
  public val cooldownMillis: Long
) : (e_2) -> Unit {
  public override fun invoke(statement: e_2) {
    statement.a(0, fenceRadius)
    statement.a(1, dwellingTimeMillis)
    statement.a(2, cooldownMillis)
  }
}
