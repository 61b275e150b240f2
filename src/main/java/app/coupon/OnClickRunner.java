/*
 * Click handler that makes the fragment show its copied toast, then runs an optional action.
 */
package app.coupon;

import android.view.View;

import o60.l_2;

public final class OnClickRunner implements View.OnClickListener {
    public final n60.a_2 action;
    public final OnlineCouponPageFragment fragment;

    public OnClickRunner(OnlineCouponPageFragment onlineCouponPageFragment, n60.a_2 action) {
        this.action = action;
        this.fragment = onlineCouponPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnlineCouponPageFragment.Companion companion = OnlineCouponPageFragment.Companion;
        OnlineCouponPageFragment onlineCouponPageFragment = this.fragment;
        if (onlineCouponPageFragment != null) {
            // The toast is shown before the action runs, and it is shown even when the action is
            // null; only a null fragment makes the click end in an exception.
            onlineCouponPageFragment.showCopiedToast();
            n60.a_2 action = this.action;
            if (action != null) {
                action.invoke();
                return;
            }
            return;
        }
        l_2.q("this$0");
        throw null;
    }
}
