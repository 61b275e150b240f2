/*
 * Wraps a single MaterialCardView, stored as given with no lookup or check.
 */
package ui.bindings;

import com.google.android.material.card.MaterialCardView;

import P2.a_2;

public final class CardBinding implements a_2 {
    public final MaterialCardView cardView;

    public CardBinding(MaterialCardView cardView) {
        this.cardView = cardView;
    }
}
