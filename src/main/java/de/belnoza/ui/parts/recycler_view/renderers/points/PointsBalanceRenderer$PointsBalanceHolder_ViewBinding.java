/*
 * Binds the balance holder's views from the card view: four text views, three
 * PointsTransactionView rows, the show-all layout and the show-transactions button. A click on the
 * button is forwarded to the holder's onTransactionsClicked. The button view is also kept in a
 * field of its own, so unbind can remove the click listener after the holder's fields have been
 * cleared.
 */
package de.belnoza.ui.parts.recycler_view.renderers.points;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.PointsTransactionView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PointsBalanceRenderer$PointsBalanceHolder_ViewBinding implements Unbinder {
  private PointsBalanceRenderer.PointsBalanceHolder target;

  /**
   * Kept separately because unbind nulls target.showTransactionsButton, yet the click listener
   * still has to be removed from this same view afterwards.
   */
  private View showTransactionsButtonView;

  public PointsBalanceRenderer$PointsBalanceHolder_ViewBinding(
      final PointsBalanceRenderer.PointsBalanceHolder target, View source) {
    this.target = target;

    target.title = ViewFinder.find(source, R.id.card_points_overview_balance_title, "field 'title'", TextView.class);
    target.pointsBalance = ViewFinder.find(source, R.id.card_points_overview_balance_points_text_view, "field 'pointsBalance'", TextView.class);
    target.balanceExpiringInformation = ViewFinder.find(source, R.id.card_points_overview_balance_expiring_text_view, "field 'balanceExpiringInformation'", TextView.class);
    target.tvLifetimeBalance = ViewFinder.find(source, R.id.lifetime_balance_points_text_view, "field 'tvLifetimeBalance'", TextView.class);
    target.transactionView1 = ViewFinder.find(source, R.id.transaction1, "field 'transactionView1'", PointsTransactionView.class);
    target.transactionView2 = ViewFinder.find(source, R.id.transaction2, "field 'transactionView2'", PointsTransactionView.class);
    target.transactionView3 = ViewFinder.find(source, R.id.transaction3, "field 'transactionView3'", PointsTransactionView.class);
    target.showTransactionsLayout = ViewFinder.find(source, R.id.show_all_transactions_layout, "field 'showTransactionsLayout'", LinearLayout.class);
    View view;
    // Looked up once as a plain View, then cast to Button for the field and reused for the
    // listener, so the field and the listener both refer to one view.
    view = ViewFinder.find(source, R.id.card_points_overview_show_transactions_button, "field 'showTransactionsButton' and method 'onTransactionsClicked'");
    target.showTransactionsButton = ViewFinder.castView(view, R.id.card_points_overview_show_transactions_button, "field 'showTransactionsButton'", Button.class);
    showTransactionsButtonView = view;
    // The listener captures the final target parameter, so clicks keep reaching the holder even
    // after this.target is cleared, until unbind removes the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onTransactionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PointsBalanceRenderer.PointsBalanceHolder target = this.target;
    // Repeated unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pointsBalance = null;
    target.balanceExpiringInformation = null;
    target.tvLifetimeBalance = null;
    target.transactionView1 = null;
    target.transactionView2 = null;
    target.transactionView3 = null;
    target.showTransactionsLayout = null;
    target.showTransactionsButton = null;

    // Removing the listener drops the anonymous ClickListener and, with it, its reference to the
    // holder.
    showTransactionsButtonView.setOnClickListener(null);
    showTransactionsButtonView = null;
  }
}
