/*
 * Handles a view click by the type code fixed at construction. Code 0 throws a null-parameter
 * exception without using the target. Any other code casts the target to a RatingEpoxyModel and
 * runs the onClick callback held in its state.
 */
package app.countries;

import android.view.View;

import checks.Intrinsics;

import com.airbnb.epoxy.z_2;

import rating.RatingEpoxyModel;

public final class ActionClickListener implements View.OnClickListener {
  public final int type;
  public final z_2 target;

  public ActionClickListener(final z_2 target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    int type = this.type;
    z_2 target = this.target;
    switch(type) {
      case 0:
        Intrinsics.throwParameterIsNullNPE("this$0");
        throw null;
      default:
        RatingEpoxyModel model = (RatingEpoxyModel)target;
        // A null target throws here before the model's state is read.
        if (model == null) {
          Intrinsics.throwParameterIsNullNPE("this$0");
          throw null;
        }
        model.state.onClick.invoke();
        return;
    }
  }
}
