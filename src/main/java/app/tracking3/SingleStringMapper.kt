/*
 * Returns cursor.getString(0) and throws a NullPointerException if that is null.
 */
package app.tracking3

import k3.c_2

private object SingleStringMapper : ((c_2) -> String) {
  override operator fun invoke(cursor: c_2): String = cursor.getString(0)!!
}
