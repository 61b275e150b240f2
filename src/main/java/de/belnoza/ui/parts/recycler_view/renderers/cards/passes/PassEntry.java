/*
 * Immutable row model pairing a Pass with whether it is shown as selected.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards.passes;

import de.belnoza.db.pass.Pass;
import de.belnoza.ui.parts.recycler_view.Renderable;

public class PassEntry implements Renderable {

    private final Pass pass;
    /**
     * Used by the renderer both to mark the card and to compare entries.
     */
    private final boolean selected;

    public PassEntry(Pass pass, boolean selected) {
        this.pass = pass;
        this.selected = selected;
    }

    public Pass getPass() {
        return pass;
    }

    public boolean isSelected() {
        return selected;
    }
}
