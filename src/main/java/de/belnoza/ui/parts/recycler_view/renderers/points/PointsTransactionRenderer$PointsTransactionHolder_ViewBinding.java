/*
 * Binds the transaction holder's four text views from the row view (description, date, delta and
 * type), and nulls them again on unbind. The constructor must have run before unbind, and unbind
 * may run once per binding.
 */
package de.belnoza.ui.parts.recycler_view.renderers.points;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class PointsTransactionRenderer$PointsTransactionHolder_ViewBinding implements Unbinder {
  private PointsTransactionRenderer.PointsTransactionHolder target;

  public PointsTransactionRenderer$PointsTransactionHolder_ViewBinding(
      PointsTransactionRenderer.PointsTransactionHolder target, View source) {
    this.target = target;

    target.description = ViewFinder.find(source, R.id.card_points_list_item_description, "field 'description'", TextView.class);
    target.date = ViewFinder.find(source, R.id.card_points_list_item_date, "field 'date'", TextView.class);
    target.delta = ViewFinder.find(source, R.id.card_points_list_item_delta, "field 'delta'", TextView.class);
    target.type = ViewFinder.find(source, R.id.card_transaction_type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    PointsTransactionRenderer.PointsTransactionHolder target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.date = null;
    target.delta = null;
    target.type = null;
  }
}
