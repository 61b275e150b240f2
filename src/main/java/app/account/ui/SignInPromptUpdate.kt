/*
 * Stored by AlreadyHaveAccountPrompt, it calls the prompt again with the same onClick and flags i
 * or 1, ignoring p2.
 */
package app.account.ui

import app.units.c2_2
import app.units.k_2

class SignInPromptUpdate(
    private val i: Int,
    private val onClick: () -> Unit
) : (k_2, Int) -> Unit {

    override fun invoke(com: k_2, p2: Int) {
        AccountScreens.AlreadyHaveAccountPrompt(onClick, com, c2_2.a(i or 1))
    }

}
