/*
 * Thin static wrappers that attach an indicator to a ScrollBarView or remove it, passing the
 * animate flag through unchanged.
 */
package de.belnoza.util;

import unnamed.ScrollBarView;
import unnamed.ScrollIndicator;

public class MaterialScrollBarHelper {
	
	public static void setIndicator(ScrollBarView scroller, ScrollIndicator indicator, boolean animate) {
		scroller.attachIndicator(indicator, animate);
	}
	
	public static void removeIndicator(ScrollBarView scroller) {
		scroller.removeIndicator();
	}

}
