/*
 * Stored by AnonymousAccountHeader, it calls that header again with flags i or 1 and ignores p2.
 */
package app.account.ui

import app.units.c2_2
import app.units.k_2

class AnonymousAccountUpdate(
    private val i : Int
) : (k_2, Int) -> Unit {
    override fun invoke(com: k_2, p2: Int) {
        AccountScreens.AnonymousAccountHeader(com, c2_2.a(i or 1))
    }
}
