/*
 * Drives the card list's contextual action mode. The callback inflates its menu, shows or hides
 * the edit item from editEnabled when the mode is prepared, and passes delete and edit taps to the
 * listener. The home item finishes the mode. Destruction clears actionMode and notifies the
 * listener. Nothing here assigns a started mode to actionMode.
 */
package app.cards.list

import actionmode.SupportActionMode
import android.view.MenuItem
import androidx.appcompat.view.menu.f_2
import cardlist.CardActionModeListener
import de.belnoza.belnoza.R

class CardActionModeController(private val cardActionModeListener: CardActionModeListener) {

    inner class ActionModeCallback : SupportActionMode.Callback {
        override fun onCreateActionMode(mode: SupportActionMode, menu: f_2): Boolean {
            mode.menuInflater.inflate(R.menu.card_list_action_mode_menu, menu)
            return true
        }

        override fun onDestroyActionMode(mode: SupportActionMode) {
            this@CardActionModeController.actionMode = null
            cardActionModeListener.onActionModeDestroyed()
        }

        override fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                android.R.id.home -> {
                    mode.finish()
                    true
                }

                R.id.menu_button_delete -> {
                    cardActionModeListener.onDeleteClicked()
                    true
                }
                R.id.menu_button_edit -> {
                    cardActionModeListener.onEditClicked()
                    true
                }
                else -> false
            }
        }

        override fun onPrepareActionMode(mode: SupportActionMode, menu: f_2): Boolean {
            // editEnabled is read only here, so a change shows up the next time the mode is
            // prepared.
            menu.findItem(R.id.menu_button_edit).isVisible = editEnabled
            return true
        }
    }

    var actionMode: SupportActionMode? = null
    var editEnabled: Boolean = true
    val callback = ActionModeCallback()
}
