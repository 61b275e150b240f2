package offers.ui;

import android.view.View;

import callbacks.Callback;

/**
 * Tap on the online code. The fragment handler always runs first, then the callback if one was
 * given; a null callback is skipped.
 */
public final class ClickAction implements View.OnClickListener {
    public final Callback callback;
    public final OnlineCouponPageFragment fragment;

    public ClickAction(OnlineCouponPageFragment onlineCouponPageFragment, Callback callback) {
        this.fragment = onlineCouponPageFragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        OnlineCouponPageFragment onlineCouponPageFragment = this.fragment;
        onlineCouponPageFragment.handleOnlineCodeClick();
        Callback callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
