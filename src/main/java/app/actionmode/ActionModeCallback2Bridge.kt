/*
 * Forwards each floating action mode callback to an ActionModeController, and also reports the
 * controller's content rectangle, which Callback2 adds. Creation always returns true, so the mode
 * starts once the controller has filled the menu. Preparing, clicking and destruction return or
 * run whatever the controller decides.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallback2Bridge(val controller: ActionModeController) :
  ActionMode.Callback2() {

  override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
    return controller.dispatchItemClick(mode, item)
  }

  override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    controller.populateActionMode(mode, menu)
    return true
  }

  override fun onDestroyActionMode(mode: ActionMode?) {
    controller.onDestroy?.invoke()
  }

  /**
   * Reads the controller's current contentRect every time the framework asks, so updating that
   * field moves the floating mode; a null outRect leaves nothing written.
   */
  override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
    val contentRect = controller.contentRect
    if (outRect != null) {
      outRect.set(
        contentRect.a.toInt(), contentRect.b.toInt(), contentRect.c.toInt(), contentRect.d.toInt()
      )
    }
  }

  override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    return controller.refreshActionMode(mode, menu)
  }
}
