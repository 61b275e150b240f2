/*
 * Click listener that forwards clicks on the card back image to the activity's cardBackClicked
 * handler.
 */
package de.belnoza.ui.cards.display.info;

import android.view.View;

final class CardInfoActivity$$ViewInjector$2 implements View.OnClickListener {
  final CardInfoActivity target;

  CardInfoActivity$$ViewInjector$2(CardInfoActivity target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.cardBackClicked();
  }
}
