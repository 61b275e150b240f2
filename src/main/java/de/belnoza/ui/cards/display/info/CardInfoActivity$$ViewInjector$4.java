/*
 * Click listener for the front overlay view, which calls the same cardFrontClicked handler as the
 * image.
 */
package de.belnoza.ui.cards.display.info;

import android.view.View;

final class CardInfoActivity$$ViewInjector$4 implements View.OnClickListener {
  final CardInfoActivity target;

  CardInfoActivity$$ViewInjector$4(CardInfoActivity target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.cardFrontClicked();
  }
}
