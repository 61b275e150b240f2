package de.belnoza.ui.parts;

import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;

import de.belnoza.R;

/**helper for the custom action bars that have a done and a cancel button
 */
public class CancelDoneActionBarHelper {
	
	/**
	 * Inflates the done/cancel layout itself and wires its buttons to cb. The listeners hold cb
	 * for as long as the view lives.
	 */
	public static void applyTo(ActionBar ab, LayoutInflater inflater, final CancelDoneActionBarCb cb) {
		View view = inflater.inflate(R.layout.actionbar_done_cancel, null);
		
		view.findViewById(R.id.ab_dc_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.onDoneClicked();
			}
		});
		
		view.findViewById(R.id.ab_dc_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.onCancelClicked();
			}
		});
		
		// Inside the mask only the custom view is switched on. Title, home and the up arrow are
		// switched off, and other display options are left as they are.
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
		// MATCH_PARENT params are given explicitly because the view was inflated without a parent,
		// so its root layout params were not applied.
		ab.setCustomView(view, new ActionBar.LayoutParams(
	              ActionBar.LayoutParams.MATCH_PARENT,
	              ActionBar.LayoutParams.MATCH_PARENT));
	}
	
	/**sets the done/cancel layout as custom view of the action bar
	 * and wires its buttons to the given callback
	 */
	public static void smartApplyTo(ActionBar ab, final CancelDoneActionBarCb cb) {
		
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
		
		ab.setCustomView(R.layout.actionbar_done_cancel);
		
		// The custom view only exists after setCustomView has inflated it, so the buttons can only
		// be wired from here on.
		View view = ab.getCustomView();
		
		view.findViewById(R.id.ab_dc_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.onDoneClicked();
			}
		});
		
		view.findViewById(R.id.ab_dc_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.onCancelClicked();
			}
		});

	}
	
	public static interface CancelDoneActionBarCb {
		/**called if the done button is clicked*/
		public void onDoneClicked();
		/**called if the cancel button is clicked*/
		public void onCancelClicked();
	}

}
