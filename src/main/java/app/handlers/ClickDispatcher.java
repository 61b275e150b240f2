package app.handlers;

import android.view.View;

import com.facebook.login.DeviceAuthDialog;

import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.click.ClickAction;
import app.carddetail.LorlaRaModel;
import app.views.LoadingButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * One click listener for five actions chosen by mode: 0 cancels the device auth dialog, 1 enqueues
 * a work request, 2 drives a loading button, 3 runs an action, any other mode the forgot-password
 * action. target must match the mode's type, or a ClassCastException is thrown.
 */
public final class ClickDispatcher implements View.OnClickListener {

	public final int mode;
	public final Object target;

	public ClickDispatcher(final int mode, final Object target) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onClick(final View view) {
		switch (mode) {
			case 0:
				onCancelClick((DeviceAuthDialog) target, view);
				break;
			case 1:
				onEnqueueClick((DevJobActivity) target, view);
				break;
			case 2:
				onLoadingButtonClick((LoadingButton.LoadingButtonState) target, view);
				break;
			case 3:
				onActionClick((ClickAction) target, view);
				break;
			default:
				onModelActionClick((LorlaRaModel) target, view);
				break;
		}
	}

	private static void onCancelClick(final DeviceAuthDialog dialog, final View view) {
		if (dialog == null) {
			Intrinsics.throwParameterIsNullNPE("this$0");
			throw null;
		}
		dialog.onCancel();
	}

	private static void onEnqueueClick(final DevJobActivity activity, final View view) {
		if (activity == null) {
			Intrinsics.throwParameterIsNullNPE("this$0");
			throw null;
		}
		WorkManager workManager = activity.workManager;
		// An unset workManager throws instead of enqueueing.
		if (workManager == null) {
			Intrinsics.throwUninitializedPropertyAccessException("workManager");
			throw null;
		}

        // Each click builds a new one-time request, so repeated clicks queue repeated runs.
        final OneTimeWorkRequest location = new OneTimeWorkRequest.Builder(WifiLocationRefreshWorker.class).build();
        List<OneTimeWorkRequest> requests = Collections.singletonList(location);
        workManager.enqueue(requests);
	}

	private static void onLoadingButtonClick(final LoadingButton.LoadingButtonState state, final View view) {
		if (state == null) {
			Intrinsics.throwParameterIsNullNPE("$state");
			throw null;
		}
		// Clicks while loading are ignored.
		if (!state.loading) {
			state.listener.invoke();
		}
	}

	private static void onActionClick(final ClickAction action, final View view) {
		if (action == null) {
			Intrinsics.throwParameterIsNullNPE("$it");
			throw null;
		}
		action.invoke();
	}

	private static void onModelActionClick(final LorlaRaModel model, final View view) {
		if (model == null) {
			Intrinsics.throwParameterIsNullNPE("this$0");
			throw null;
		}
		final ClickAction<Unit> action = model.forgotPasswordAction;
		// Without an action set, the click does nothing.
		if (action != null) {
			action.invoke();
		}
	}
}
