/*
 * Handles taps in one of two ways chosen by the kind given at construction. Kind 0 copies a
 * formatted number to the clipboard through a card detail activity. Any other kind passes the
 * stored card view, not the tapped one, to e on the gift card model's onClicked. The same two
 * untyped fields carry the inputs for both ways and are cast only in the branch that uses them.
 */
package app.card.detail;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import app.result.FormattedNumber;
import app.ui.cardlist.GiftCardModel;
import de.belnoza.ui.cards.detail.CardDetailActivity;

public final class CardClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;
  public final KeyEvent.Callback view;

  public CardClickListener(Object obj, KeyEvent.Callback view, int kind) {
    this.kind = kind;
    this.target = obj;
    this.view = view;
  }

  @Override
  public final void onClick(View view2) {
    switch (kind) {
      case 0:
          FormattedNumber formattedNumber = (FormattedNumber) this.target;
          CardDetailActivity activity = (CardDetailActivity) this.view;
          int i = CardDetailActivity.defaultIndex;
          if (activity == null) {
            o60.l_2.q("this$0");
            throw null;
          }
          // A null number is skipped silently, while a null activity stops the click with an
          // exception.
          if (formattedNumber != null) {
            activity.copyToClipboard(formattedNumber);
            return;
          }
          return;
      default:
          Object target2 = this.target;
          KeyEvent.Callback view3 = this.view;

          GiftCardModel giftCardModel = (GiftCardModel) target2;
          MaterialCardView materialCardView = (MaterialCardView) view3;
          if (giftCardModel == null) {
            o60.l_2.q("this$0");
            throw null;
          }
          if (materialCardView == null) {
            o60.l_2.q("$this_apply");
            throw null;
          }
          giftCardModel.onClicked.e(materialCardView);
          return;
    }
  }
}
