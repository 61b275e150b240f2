/*
 * Reads columns 0 and 1 as Longs and hands them to SelveVioConfigPairFactory; a null column
 * throws.
 */
package fenvevel

import s6.c_2

public class SelveVioConfigPairMapper(
  creator: SelveVioConfigPairFactory
) : (c_2) -> Any {
  public val creator: (first_value: Long, second_value: Long) -> Any = creator

  public override fun invoke(cursor: c_2): Any = creator(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!
  )
}
