/*
 * When invoked, passes firstValue and secondValue to statement.a at indexes 0 and 1.
 */
package fenvevel

import s6.e_2

public class SelveVioConfigPairBinder(
  public val firstValue: Long,
  public val secondValue: Long
) : (e_2) -> Unit {
  public override fun invoke(statement: e_2) {
    statement.a(0, firstValue)
    statement.a(1, secondValue)
  }
}
