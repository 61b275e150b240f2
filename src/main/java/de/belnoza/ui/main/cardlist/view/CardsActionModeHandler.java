/*
 * Keeps the platform contextual action mode in step with the ActionModeState from the presenter.
 * setState starts the mode when the state is active and finishes it when inactive, and it
 * invalidates the menu when edit availability changes. Menu clicks are forwarded to the listener.
 * onDestroyActionMode clears the handler's reference and tells the listener, whether the mode
 * ended through setState, the home item or the platform.
 */
package de.belnoza.ui.main.cardlist.view;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import de.belnoza.belnoza.R;
import de.belnoza.ui.main.cardlist.listener.CardActionModeListener;
import de.belnoza.ui.main.cardlist.presenter.ActionModeState;

public class CardsActionModeHandler {

    private final CardActionModeListener listener;
    private final CardActionModeCallback actionModeCallback;
    private ActionMode actionMode;
    /**
     * Starts as true and is read by onPrepareActionMode. Only a change in it invalidates the mode.
     */
    private boolean editEnabled = true;

    CardsActionModeHandler(CardActionModeListener listener) {
        this.listener = listener;
        actionModeCallback = new CardActionModeCallback();
    }

    public void setState(ActionModeState state, Activity activity) {
        if (state.isActive()) {
            // This check means repeated active states reuse one mode instead of starting another.
            if (actionMode == null) {
                actionMode = activity.startActionMode(actionModeCallback);
            }
            if (editEnabled != state.isEditActionAvailable()) {
                editEnabled = state.isEditActionAvailable();
                // Invalidation makes the platform call onPrepareActionMode again, which shows or
                // hides the edit item.
                actionMode.invalidate();
            }
        } else {
            if (actionMode != null) {
                // finishing leads the platform to call onDestroyActionMode, which also notifies
                // the listener.
                actionMode.finish();
                actionMode = null;
            }
        }
    }

    private class CardActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.card_list_cab_menu, menu);
            // From API level 25 on, the shortcut item is hidden.
            if (Build.VERSION.SDK_INT >= 25) {
                menu.findItem(R.id.menu_button_shortcut).setVisible(false);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            menu.findItem(R.id.menu_button_edit).setVisible(editEnabled);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_button_edit:
                    listener.onEditActionClicked();
                    return true;
                case R.id.menu_button_delete:
                    listener.onDeleteActionClicked();
                    return true;
                case R.id.menu_button_shortcut:
                    listener.onCreateShortcutsClicked();
                    return true;
                // The home item ends the mode instead of reaching the listener.
                case android.R.id.home:
                    mode.finish();
                    return true;
            }
            // Unknown items are reported as unhandled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the reference lets the next active state start a fresh mode, even when the
            // user closed this one directly.
            actionMode = null;
            listener.onActionModeStopped();
        }
    }
}
