/*
 * Inflates a layout against the sign-up container with attachToRoot false. The new view gets that
 * parent's layout parameters but is not added to it, so the caller must add it.
 */
package de.belnoza.ui.cards.signup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class SignUpFieldInflater {
    private LinearLayout container;
    private LayoutInflater inflater;

    public SignUpFieldInflater(LinearLayout container, LayoutInflater inflater) {
        this.container = container;
        this.inflater = inflater;
    }

    public View inflate(int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }
}
