/*
 * Receives taps and long presses on pass cards.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards.passes;

import android.view.View;

import de.belnoza.db.pass.Pass;

public interface PassListener {

    void onPassLongClicked(Pass pass);

    /**
     * clickedView is the card's root layout.
     */
    void onPassClicked(Pass pass, View clickedView);

}
