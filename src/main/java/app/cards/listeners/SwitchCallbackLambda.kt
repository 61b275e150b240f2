/*
 * Kind 0 launches the logo activity's gallery launcher and returns Unit. Kind 1 returns a new
 * L.a0_2 built from a k0.h_2 and an empty list. Any other kind returns the j1_2 value cast to
 * Z.i_2.
 */
package app.cards.listeners

import a0.j1_2
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity

class SwitchCallbackLambda(
    private val switchKind: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (switchKind != 0) {
        false -> {
            (target as CustomStoreLogoActivity).galleryResultCallback.a(Unit, null)
            Unit
        }
        else ->
            when (switchKind != 1) {
                false -> L.a0_2(target as k0.h_2, emptyList())
                else -> (target as j1_2).getValue_2() as Z.i_2
            }
    }
}
