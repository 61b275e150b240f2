/*
 * Wraps one LinearLayout as the root layout, stored as given with no lookup or check.
 */
package ui.bindings;

import android.widget.LinearLayout;

import P2.a_2;

public final class LinearLayoutBinding implements a_2 {
    public final LinearLayout rootLayout;

    public LinearLayoutBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
}
