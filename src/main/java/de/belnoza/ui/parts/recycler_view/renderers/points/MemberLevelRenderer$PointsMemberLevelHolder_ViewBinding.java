/*
 * Binds the member-level holder's title and state text views from the card view passed as source,
 * and clears them again on unbind. The constructor fills the holder's fields through
 * ViewFinder.find and unbind nulls them, so each binding can be torn down only once.
 */
package de.belnoza.ui.parts.recycler_view.renderers.points;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class MemberLevelRenderer$PointsMemberLevelHolder_ViewBinding implements Unbinder {
  private MemberLevelRenderer.PointsMemberLevelHolder target;

  public MemberLevelRenderer$PointsMemberLevelHolder_ViewBinding(
      MemberLevelRenderer.PointsMemberLevelHolder target, View source) {
    this.target = target;

    target.title = ViewFinder.find(source, R.id.card_points_overview_memberlevel_title, "field 'title'", TextView.class);
    target.state = ViewFinder.find(source, R.id.card_points_overview_memberlevel_state, "field 'state'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberLevelRenderer.PointsMemberLevelHolder target = this.target;
    // A second unbind finds target already null and throws, so a repeated teardown fails loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.state = null;
  }
}
