/*
 * When invoked, passes id to statement.k at index 0 and url at index 1.
 */
package fenvevel

import s6.e_2

public class SelveVioLocationSourceBinder(
  public val id: String,
  public val url: String
) : (e_2) -> Unit {
  public override fun invoke(statement: e_2) {
    statement.k(0, id)
    statement.k(1, url)
  }
}
