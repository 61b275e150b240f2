/*
 * Returns column 0 of the cursor as a string; a null value throws.
 */
package fenvevel

import s6.c_2

object StringCursorMapper : (c_2) -> String by { cursor ->
    cursor.getString(0)!!
}
