/*
 * Reads columns 0 to 2 of the cursor as Longs and passes them to SelveVioConfigFactory; any null
 * column throws at the !! check.
 */
package fenvevel

import s6.c_2

public class SelveVioConfigMapper(
  creator: SelveVioConfigFactory
) : (c_2) -> Any {
  public val creator: (fenceRadius: Long, dwellTimeMs: Long, cooldownMs: Long) -> Any = creator

  public override fun invoke(cursor: c_2): Any = creator(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getLong(2)!!
  )
}
