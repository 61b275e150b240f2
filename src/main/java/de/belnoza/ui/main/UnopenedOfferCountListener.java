/*
 * Callback contract for receiving a count of unopened offers to show.
 */
package de.belnoza.ui.main;

public interface UnopenedOfferCountListener {

	public void displayUnopendOfferCount(int offerCount);

}
