/*
 * Click listener for the back overlay view, which calls the same cardBackClicked handler as the
 * image.
 */
package de.belnoza.ui.cards.display.info;

import android.view.View;

final class CardInfoActivity$$ViewInjector$5 implements View.OnClickListener {
  final CardInfoActivity target;

  CardInfoActivity$$ViewInjector$5(CardInfoActivity target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.cardBackClicked();
  }
}
