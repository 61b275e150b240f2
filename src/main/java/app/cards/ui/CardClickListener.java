/*
 * Click listener for a pass card item that sends the holder's root MaterialCardView to the model's
 * onClicked. The model and the holder are both null-checked, and a missing one ends in throw null.
 */
package app.cards.ui;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import o60.l_2;

public final class CardClickListener implements View.OnClickListener {
    public final PassModel.PassHolder holder;
    public final PassModel model;

    public CardClickListener(PassModel passModel, PassModel.PassHolder passHolder) {
        this.model = passModel;
        this.holder = passHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PassModel passModel = this.model;
        if (passModel != null) {
            PassModel.PassHolder passHolder = this.holder;
            if (passHolder != null) {
                // The root view is read from itemRoot when the click happens, and the view that
                // was clicked is ignored.
                passModel.onClicked.e(((MaterialCardView) passHolder.itemRoot.getValue()));
                return;
            } else {
                l_2.q("$holder");
                throw null;
            }
        }
        l_2.q("this$0");
        throw null;
    }
}
