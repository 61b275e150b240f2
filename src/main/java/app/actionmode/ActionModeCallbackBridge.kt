/*
 * Forwards plain ActionMode.Callback events to an ActionModeController, like the Callback2 bridge
 * but without a content rectangle.
 */
package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Connects an [ActionModeController] with an [ActionMode.Callback].
 */
class ActionModeCallbackBridge(val controller: ActionModeController) :
  ActionMode.Callback {

  override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
    return controller.dispatchItemClick(mode, item)
  }

  override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    controller.populateActionMode(mode, menu)
    return true
  }

  /**
   * onDestroy is optional, so a controller built with null does nothing when the mode ends.
   */
  override fun onDestroyActionMode(mode: ActionMode?) {
    controller.onDestroy?.invoke()
  }

  override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    return controller.refreshActionMode(mode, menu)
  }
}
