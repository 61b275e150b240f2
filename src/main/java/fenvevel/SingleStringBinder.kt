/*
 * When invoked, passes its value to statement.k at index 0.
 */
package fenvevel

import s6.e_2

class SingleStringBinder(public val value: String) : (e_2) -> Unit by { statement ->
    statement.k(0, value)
}
