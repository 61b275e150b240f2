/*
 * Looks up the holder's views in the inflated card by id, assigns them to the holder's fields and
 * routes clicks on the positive button to the holder's onClickPositive; unbind reverses this. The
 * binding keeps the holder and the positive view so it can clear them later, and it can be unbound
 * only once.
 */
package de.belnoza.ui.parts.recycler_view.renderers.action_hint;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ActionHintRenderer$SpecialActionViewHolder_ViewBinding implements Unbinder {
  private ActionHintRenderer.SpecialActionViewHolder target;

  private View positiveView;

  public ActionHintRenderer$SpecialActionViewHolder_ViewBinding(
      final ActionHintRenderer.SpecialActionViewHolder target, View source) {
    this.target = target;

    View view;
    target.header = ViewFinder.findViewAsType(source, R.id.primary_text, "field 'header'", TextView.class);
    target.description = ViewFinder.findViewAsType(source, R.id.subtext, "field 'description'", TextView.class);
    target.negative = ViewFinder.findViewAsType(source, R.id.negative, "field 'negative'", AppCompatButton.class);
    // The positive view is fetched once as a plain View so the same instance both gets the click
    // listener and is cast into the field.
    view = ViewFinder.findView(source, R.id.positive, "field 'positive' and method 'onClickPositive'");
    target.positive = ViewFinder.castView(view, R.id.positive, "field 'positive'", AppCompatButton.class);
    // Kept so unbind can detach the listener after the holder's fields are cleared.
    positiveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositive();
      }
    });
    target.content = ViewFinder.findViewAsType(source, de.belnoza.common.R.id.content, "field 'content'", LinearLayout.class);
    target.hintIcon = ViewFinder.findViewAsType(source, R.id.hint_icon, "field 'hintIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActionHintRenderer.SpecialActionViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.description = null;
    target.negative = null;
    target.positive = null;
    target.content = null;
    target.hintIcon = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
