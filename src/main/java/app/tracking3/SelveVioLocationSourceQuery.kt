/*
 * Subclasses i_2 with a d_2 driver, adding no members of its own.
 */
package app.tracking3

import j3.i_2
import l3.d_2

class SelveVioLocationSourceQuery(
  driver: d_2,
) : i_2(driver)
