/*
 * Commands sent to the web fragment: write one input value into the form, or load a product's form
 * page.
 */
package de.belnoza.ui.adac.fragments;

import de.belnoza.ui.adac.ADACProduct;
import de.belnoza.ui.adac.ADACSignupInputEvent;

public interface ADACWebFragmentView {
    void fillFormField(ADACSignupInputEvent.Type type, String value);

    void switchToProduct(ADACProduct product);
}
