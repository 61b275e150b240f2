/*
 * Long-click counterpart of the copy handler: it shows the fragment's copied toast, then runs the
 * optional action.
 */
package app.coupon;

import android.view.View;

import o60.l_2;

public final class OnLongClickRunner implements View.OnLongClickListener {
    public final n60.a_2 action;
    public final OnlineCouponPageFragment fragment;

    public OnLongClickRunner(OnlineCouponPageFragment onlineCouponPageFragment, n60.a_2 action) {
        this.action = action;
        this.fragment = onlineCouponPageFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        OnlineCouponPageFragment.Companion companion = OnlineCouponPageFragment.Companion;
        OnlineCouponPageFragment onlineCouponPageFragment = this.fragment;
        if (onlineCouponPageFragment != null) {
            onlineCouponPageFragment.showCopiedToast();
            n60.a_2 action = this.action;
            if (action == null) {
                // Returning true in both branches tells Android the long press was consumed, so no
                // ordinary click is delivered for the same press.
                return true;
            }
            action.invoke();
            return true;
        }
        l_2.q("this$0");
        throw null;
    }
}
