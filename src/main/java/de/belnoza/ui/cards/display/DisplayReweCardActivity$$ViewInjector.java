/*
 * Binds the activity's five views from the inflated layout and wires two click handlers to
 * activity methods. inject looks up each view by id through the Finder, casts it to the field's
 * type and stores it. reset clears the same fields to null.
 */
package de.belnoza.ui.cards.display;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;

import de.belnoza.R;

/**
 * A class implementing the injection process
 */
public class DisplayReweCardActivity$$ViewInjector {
  
  /**
   * findRequiredView fails, using the given description, when an id is absent from source, so
   * every id used here must exist in the layout before injection runs.
   */
  public static void inject(ButterKnife.Finder finder, final DisplayReweCardActivity target, Object source) {	  
    target.storeLogoBanner = (ImageView) finder.findRequiredView(source, R.id.storelogobnrcard, "field 'storeLogoBanner'");
    target.pinEditText = (EditText) finder.findRequiredView(source, R.id.reweetpin, "field 'pinEditText'");
    target.reweInfoText = (TextView) finder.findRequiredView(source, R.id.reweinfo_cardstate, "field 'reweInfoText'");

    View view;
    // The same view serves both as the field and as the click source; its listener calls the
    // matching method on target.
    view = finder.findRequiredView(source, R.id.reweinfo_moreinfos, "field 'moreInfosButton' and method 'moreInfosButtonClicked'");
    target.moreInfosButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.moreInfosButtonClicked();
        }
      });

    view = finder.findRequiredView(source, R.id.rewepinsubmit, "field 'submitPinButton' and method 'submitPinButtonClicked'");
    target.submitPinButton = (ActionProcessButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.submitPinButtonClicked();
        }
      });
  }
  
  /**
   * Nulls each view field; the click listeners stay attached to the views themselves.
   */
  public static void reset(DisplayReweCardActivity target) {
    target.storeLogoBanner = null;
    target.pinEditText = null;
    target.reweInfoText = null;
    target.moreInfosButton = null;
    target.submitPinButton = null;
  }
}
