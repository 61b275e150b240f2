/*
 * Runs the click for either the phone verification screen or the rating card, with kind choosing
 * the branch. The phone branch records an offer event with the fragment's auth source before it
 * tries to register the entered number. The rating branch reads the bar's current value. It then
 * either rejects a zero rating with a shake or reports the rating to the adapter.
 */
package app.rating;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;

import de.belnoza.belnoza.R;

import accountrecovery.AuthSource;

import app.analytics.events.OfferEvent;
import app.ui.cardlist.RatingAdapter;
import app.factories.EventSink;

import callbacks.ClickAction;

import checks.Intrinsics;

import lazy.Unit;

import mfasetup.GalreTroNumberState;

/**
 * One listener type serves two screens, and kind picks the screen. Kind 0 expects a
 * PhoneVerificationFragment owner with an GalreTroNumberState. Every other kind expects a
 * RatingHolder owner with a RatingAdapter. A mismatched pairing throws ClassCastException.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;

    public SwitchingClickListener(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object data = this.data;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                PhoneVerificationFragment phoneVerificationFragment = (PhoneVerificationFragment) owner;
                GalreTroNumberState galreTroNumberState = (GalreTroNumberState) data;
                PhoneVerificationFragment.Companion companion = PhoneVerificationFragment.Companion;
                if (phoneVerificationFragment == null) {
                    Intrinsics.throwParameterIsNull("this$0");
                    throw null;
                } else if (galreTroNumberState == null) {
                    Intrinsics.throwParameterIsNull("$state");
                    throw null;
                } else {
                    // Both coordinator and authSource must be set on the fragment before a click,
                    // or the click throws an uninitialized-property error. A missing coordinator
                    // is reported under the name analytics.
                    EventSink coordinator = phoneVerificationFragment.coordinator;
                    if (coordinator != null) {
                        AuthSource authSource = phoneVerificationFragment.authSource;
                        if (authSource != null) {
                            // The event is sent before the phone number check, so it is recorded
                            // even when no number was entered and nothing gets registered.
                            coordinator.dispatch(new OfferEvent(authSource));
                            // Registration runs only when both a phone number and the
                            // onRegisterPhoneNumber action are present; otherwise the click ends
                            // quietly.
                            if (galreTroNumberState.phoneNumber != null) {
                                ClickAction<Unit> clickAction = galreTroNumberState.onRegisterPhoneNumber;
                                if (clickAction != null) {
                                    clickAction.invoke();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedProperty("authSource");
                        throw null;
                    }
                    Intrinsics.throwUninitializedProperty("analytics");
                    throw null;
                }
            default:
                final RatingAdapter.RatingHolder ratingHolder = (RatingAdapter.RatingHolder) owner;
                final RatingAdapter ratingAdapter = (RatingAdapter) data;
                if (ratingHolder == null) {
                    Intrinsics.throwParameterIsNull("$holder");
                    throw null;
                } else if (ratingAdapter == null) {
                    Intrinsics.throwParameterIsNull("this$0");
                    throw null;
                } else {
                    // RatingBar returns a float and the int cast truncates it: 3.5 stars gives 3,
                    // and 0.5 gives 0, which counts as no rating.
                    int rating = (int) ((RatingBar) ratingHolder.ratingBar.getValue()).getRating();
                    if (rating == 0) {
                        // A zero rating shakes the whole item view and skips the callback, so
                        // onRatingSelected receives only nonzero values.
                        Animation loadAnimation = AnimationUtils.loadAnimation(ratingHolder.getView().getContext(), R.anim.shake_horizontal);
                        ratingHolder.getView().startAnimation(loadAnimation);
                        return;
                    }
                    // The adapter's consumer receives the truncated whole-star value, not the raw
                    // float.
                    ratingAdapter.onRatingSelected.accept(rating);
                    return;
                }
        }
    }
}
