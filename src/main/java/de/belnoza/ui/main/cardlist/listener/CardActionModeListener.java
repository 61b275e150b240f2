/*
 * Callbacks for the card list's action mode: stopping, edit, delete and shortcuts.
 */
package de.belnoza.ui.main.cardlist.listener;

public interface CardActionModeListener {
    void onActionModeStopped();

    void onEditActionClicked();

    void onDeleteActionClicked();

    void onCreateShortcutsClicked();

}
