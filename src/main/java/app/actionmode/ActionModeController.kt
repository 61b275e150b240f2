/*
 * Keeps up to four optional callbacks, each tied to a numbered slot whose menu id, order and label
 * come from MenuItemSlots. The create step adds one menu entry per callback that is set, the
 * prepare step adds or removes entries to match later changes, and a click on an entry runs that
 * slot's callback and closes the mode. The bridges call these methods from the framework, and the
 * Callback2 bridge also reads contentRect.
 */
package app.actionmode

import actionmenu.MenuItemSlots
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import o1.d_2

class ActionModeController(val onDestroy: (() -> Unit)?) {

  var item1Action: (() -> Unit)? = null
  var item2Action: (() -> Unit)? = null
  var item3Action: (() -> Unit)? = null
  var item4Action: (() -> Unit)? = null

  /**
   * Reported to the framework by ActionModeCallback2Bridge when it asks for the content area.
   */
  var contentRect: d_2 = d_2.e

  /**
   * Adds or removes the action mode entries so that they match the currently set actions.
   */
  fun refreshActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    if (mode == null || menu == null) {
      return false
    }
    updateMenuItem(menu, 1, item1Action)
    updateMenuItem(menu, 2, item2Action)
    updateMenuItem(menu, 3, item3Action)
    updateMenuItem(menu, 4, item4Action)
    return true
  }

  /**
   * Both arguments must be non-null, or require throws IllegalArgumentException before any entry
   * is added.
   */
  fun populateActionMode(mode: ActionMode?, menu: Menu?) {
    require(menu != null) {
      "onCreateActionMode requires a non-null menu"
    }
    require(mode != null) {
      "onCreateActionMode requires a non-null mode"
    }

    if (item1Action != null) {
      addMenuItem(menu, 1)
    }
    if (item2Action != null) {
      addMenuItem(menu, 2)
    }
    if (item3Action != null) {
      addMenuItem(menu, 3)
    }
    if (item4Action != null) {
      addMenuItem(menu, 4)
    }
  }

  /**
   * An id that matches a slot counts as handled even if that slot's callback has been cleared, and
   * the mode is then finished. For example, an item with itemIdForSlot(3) runs item3Action, then
   * finish is called. Ids outside the four slots return false and leave the mode open.
   */
  fun dispatchItemClick(mode: ActionMode?, item: MenuItem?): Boolean {
    val itemId = item!!.itemId
    when {
      itemId == MenuItemSlots.itemIdForSlot(1) -> {
        item1Action?.invoke()
      }
      itemId == MenuItemSlots.itemIdForSlot(2) -> {
        item2Action?.invoke()
      }
      itemId == MenuItemSlots.itemIdForSlot(3) -> {
        item3Action?.invoke()
      }
      itemId == MenuItemSlots.itemIdForSlot(4) -> {
        item4Action?.invoke()
      }
      else -> {
        return false
      }
    }
    mode?.finish()
    return true
  }

  companion object {
    private fun addMenuItem(menu: Menu, slot: Int) {
      // Every entry goes in group 0, and SHOW_AS_ACTION_IF_ROOM puts it on the bar when there is
      // space and in the overflow menu otherwise.
      menu.add(
          0,
          MenuItemSlots.itemIdForSlot(slot),
          MenuItemSlots.orderInCategoryForSlot(slot),
          MenuItemSlots.labelResourceForSlot(slot)
        )
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    private fun updateMenuItem(menu: Menu, slot: Int, action: (() -> Unit)?) {
      // When the menu already matches the action, neither branch runs, so calling refresh
      // repeatedly never duplicates or drops entries.
      when {
        action != null && menu.findItem(MenuItemSlots.itemIdForSlot(slot)) == null -> {
          addMenuItem(menu, slot)
        }
        action == null && menu.findItem(MenuItemSlots.itemIdForSlot(slot)) != null -> {
          menu.removeItem(MenuItemSlots.itemIdForSlot(slot))
        }
      }
    }
  }
}
