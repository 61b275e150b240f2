/*
 * Error sink the presenter calls with string resource ids, one method per address field.
 */
package de.belnoza.ui.adac.fragments;

public interface ADACAddressView {

    void displayStreeError(int messageId);

    void displayStreetNumberError(int messageId);

    void displayPostalCodeError(int messageId);

    void displayCityError(int messageId);
}
