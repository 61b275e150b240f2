/*
 * Callback receiving a WrappedProvider together with its Boolean checked state.
 */
package de.belnoza.ui.cards.stores.listener;

import de.belnoza.common.data.WrappedProvider;

public interface StoreSelectionListener {
    void providerSelected(WrappedProvider provider, Boolean checked);
}
