/*
 * Lists the offer list's sync states; the constants carry no data.
 */
package de.belnoza.ui.main.offerlist.presenter;

public enum SyncState {
    INACTIVE,
    REFRESHING,
    OFFLINE
}
