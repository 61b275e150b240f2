package app.cardlist

import actionmode.CardActionModeListener
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import de.belnoza.belnoza.R

// Contextual action bar
class CardActionModeController(private val listener: CardActionModeListener) {
    /**
     * Null while no mode is active. onDestroyActionMode resets it.
     */
    var actionMode: ActionMode? = null
    val callback = ActionModeCallback()
    /**
     * Read only in onPrepareActionMode, so a change shows after the mode is invalidated.
     */
    var itemVisible = true

    inner class ActionModeCallback : ActionMode.Callback {
        // Called when the action mode is created; startActionMode() was called
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Inflate a menu resource providing context menu items
            val inflater: MenuInflater = mode.menuInflater
            inflater.inflate(R.menu.menu_cardlist_context, menu)
            // Returning true lets the mode start. False would abort it.
            return true
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.findItem(R.id.menu_cardlist_context_primary_action).isVisible = itemVisible
            // True reports that the menu may have changed and should be refreshed.
            return true
        }

        // Called when the user selects a contextual menu item
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.menu_cardlist_context_delete -> {
                    listener.showConfirmDialog()
                    true
                }

                R.id.menu_cardlist_context_primary_action -> {
                    listener.onPrimaryActionClick()
                    true
                }

                android.R.id.home -> {
                    // Finishing the mode leads to onDestroyActionMode, which clears actionMode and
                    // refreshes.
                    mode.finish()
                    true
                }

                else -> false
            }
        }

        // Called when the user exits the action mode
        override fun onDestroyActionMode(mode: ActionMode) {
            // Cleared so a later check sees no active mode and can start a new one.
            actionMode = null
            listener.refresh()
        }
    }
}
