/*
 * Click listener that forwards clicks on the card front image to the activity's cardFrontClicked
 * handler.
 */
package de.belnoza.ui.cards.display.info;

import android.view.View;

final class CardInfoActivity$$ViewInjector$1 implements View.OnClickListener {
  final CardInfoActivity target;

  CardInfoActivity$$ViewInjector$1(CardInfoActivity target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.cardFrontClicked();
  }
}
