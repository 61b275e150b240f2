/*
 * Long-click listener that invokes the pass model's onLongClicked action and then reports the long
 * click as handled.
 */
package app.cards.ui;

import android.view.View;

import o60.l_2;

public final class CardLongClickListener implements View.OnLongClickListener {
    public final PassModel model;

    public CardLongClickListener(PassModel passModel) {
        this.model = passModel;
    }

    @Override
    public final boolean onLongClick(View view) {
        PassModel passModel = this.model;
        if (passModel != null) {
            passModel.onLongClicked.invoke();
            // Returning true tells Android the long click was consumed.
            return true;
        }
        l_2.q("this$0");
        throw null;
    }
}
