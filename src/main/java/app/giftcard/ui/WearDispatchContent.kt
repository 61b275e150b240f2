/*
 * Re-invokes one of three composables with stored arguments, picked by kind. Kind 0 gives
 * FundingSourceItem, kind 1 gives RenviZaVisual, and any other kind gives SettingsWearables with
 * target2 as the back action. Each branch passes the composer and, as its last argument, P2.b_2.d
 * applied to flags with bit 0x1 set.
 */
package app.giftcard.ui

import a0.j_2
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaVisual
import de.belnoza.belnoza.feature.account.ui.wear.OnBackPressedAction
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearables
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesUiState
import app.funding2.FundingSourceItemState
import renviza.RenviZaSource

class WearDispatchContent(
    @JvmField val flags: Int,
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val target2: Any?,
) : sl.n_2<dl.C_2>(2), rl.p_2<j_2, Int, dl.C_2> {
    override fun n(composer: j_2, changed: Int): dl.C_2 {
        when (this.kind) {
            0 -> {
                // flags or 1 sets the low bit whatever flags holds, e.g. flags = 6 gives 7 and
                // flags = 7 stays 7, before P2.b_2.d is applied.
                val updatedFlags = P2.b_2.d(this.flags or 1)
                FundingSourceItem(this.target as FundingSourceItemState, this.target2 as n0.h_2, composer, updatedFlags)
                return dl.C_2.a
            }
            1 -> {
                val updatedFlags = P2.b_2.d(this.flags or 1)
                RenviZaVisual(this.target as RenviZaSource, this.target2 as n0.h_2, composer, updatedFlags)
                return dl.C_2.a
            }
            else -> {
                val updatedFlags = P2.b_2.d(this.flags or 1)
                // Here target2 holds the back action, whereas kinds 0 and 1 use it as the n0.h_2
                // value.
                val onBackPressed = this.target2 as OnBackPressedAction
                SettingsWearables(this.target as SettingsWearablesUiState, onBackPressed, composer, updatedFlags)
                return dl.C_2.a
            }
        }
    }
}
