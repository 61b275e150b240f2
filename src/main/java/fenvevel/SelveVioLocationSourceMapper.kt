/*
 * Reads columns 0 and 1 as strings and builds a SelveVioLocationSource through the factory; null
 * columns throw.
 */
package fenvevel

import s6.c_2

public class SelveVioLocationSourceMapper(
  creator: SelveVioLocationSourceFactory
) : (c_2) -> Any {
  public val creator: (id: String, url: String) -> Any = creator

  public override fun invoke(cursor: c_2): Any = creator(
    cursor.getString(0)!!,
    cursor.getString(1)!!
  )
}
