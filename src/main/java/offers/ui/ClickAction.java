/*
 * On click, shows the fragment's snackbar and then runs the optional callback; a null callback
 * leaves only the snackbar.
 */
package offers.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAction implements View.OnClickListener {
    public final Function0<Unit> callback;
    public final OnlineCouponPageFragment fragment;

    public ClickAction(OnlineCouponPageFragment onlineCouponPageFragment, Function0<Unit> callback) {
        this.fragment = onlineCouponPageFragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        OnlineCouponPageFragment onlineCouponPageFragment = this.fragment;
        // The snackbar is shown before the callback, so it appears even if the callback throws.
        onlineCouponPageFragment.showSnackbar();
        Function0<Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
