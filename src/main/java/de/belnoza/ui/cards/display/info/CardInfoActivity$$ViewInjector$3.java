/*
 * Click listener that forwards clicks on the homepage button to the activity's
 * homepageButtonClicked handler.
 */
package de.belnoza.ui.cards.display.info;

import android.view.View;

final class CardInfoActivity$$ViewInjector$3 implements View.OnClickListener {
  final CardInfoActivity target;

  CardInfoActivity$$ViewInjector$3(CardInfoActivity target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.homepageButtonClicked();
  }
}
