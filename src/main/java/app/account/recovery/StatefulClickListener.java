/*
 * Handles clicks that need two captured objects, target and extra, for two uses picked by kind.
 * Kind 0 submits a one-time password from the email login screen: it records an analytics event,
 * switches the screen to a validating state, and starts code verification, whose success and error
 * go to dedicated consumers. Any other kind forwards the click to an offer list item and hides its
 * new-offer marker.
 */
package app.account.recovery;

import android.view.View;

import app.analytics.events.AccountLoginSubmittedEvent;
import app.draganddrop.PlatformUtilsKt;
import accountrecovery.AuthMethod;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginEmailActivity;
import de.belnoza.belnoza.feature.account.ui.auth.login.OtpErrorConsumer;
import de.belnoza.belnoza.feature.account.ui.auth.login.OtpValidationConsumer;
import kotlin.jvm.internal.Intrinsics;
import offers.ui.OfferEpoxyModel;
import account.AccountService;

/**
 * Click listener shared by several handlers; {@code kind} selects which action runs on
 * {@code target} and {@code extra}.
 */
public final class StatefulClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    public StatefulClickListener(final int kind, final Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                String str;
                AccountLoginEmailActivity activity = (AccountLoginEmailActivity) target;
                AccountLoginEmailActivity.State.EnterOneTimePassword enterOTP =
                        (AccountLoginEmailActivity.State.EnterOneTimePassword) extra;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(enterOTP, "$state");
                PlatformUtilsKt.hideKeyboard(activity);
                // The code is read from the input as text. An empty field yields an empty string,
                // which is still submitted.
                str = String.valueOf(activity.getBinding().codeInput.getText());
                activity.getAnalytics().dispatch(new AccountLoginSubmittedEvent(activity.authSource, AuthMethod.EMAIL));
                // The validating state is shown before the request starts, so the screen reflects
                // the pending check.
                activity.showState(AccountLoginEmailActivity.State.Validating.INSTANCE);
                activity.disposables.d();
                AccountService service = activity.accountService;
                String processId = enterOTP.processId;
                // Verification uses the processId carried by the EnterOneTimePassword state. The
                // same id and the state's email are handed to the success consumer.
                x40.s_2 verifyCode = service.verifyCode(processId, str).h(w40.a_2.a());
                String email = enterOTP.email;
                activity.disposables.c(verifyCode.i(
                        new OtpValidationConsumer<>(activity, email, processId),
                        new OtpErrorConsumer<>(activity)));
                break;
            default:
                OfferEpoxyModel model = (OfferEpoxyModel) target;
                OfferEpoxyModel.OfferEpoxyHolder holder = (OfferEpoxyModel.OfferEpoxyHolder) extra;

                Intrinsics.checkNotNullParameter(model, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // The view must be non-null here because it is passed on to the offer's click
                // handler.
                Intrinsics.checkNotNull(view);
                model.onClick.e(view);
                // GONE also removes the indicator from the layout once the offer is clicked.
                holder.newOfferIndicator.getValue().setVisibility(View.GONE);
                break;
        }
    }
}
