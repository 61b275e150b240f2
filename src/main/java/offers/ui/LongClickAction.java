/*
 * On long press, shows the fragment's snackbar and then runs the optional callback, the same steps
 * as the plain click action.
 */
package offers.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LongClickAction implements View.OnLongClickListener {
    public final Function0<Unit> callback;
    public final OnlineCouponPageFragment fragment;

    public LongClickAction(OnlineCouponPageFragment onlineCouponPageFragment, Function0<Unit> callback) {
        this.fragment = onlineCouponPageFragment;
        this.callback = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        OnlineCouponPageFragment onlineCouponPageFragment = this.fragment;
        onlineCouponPageFragment.showSnackbar();
        Function0<Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // for it.
        return true;
    }
}
