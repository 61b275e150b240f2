package app.handlers;

import android.view.View;

import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.account.ClickAction;
import app.views.LoadingButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

/**
 * One click listener for actions chosen by mode: 1 enqueues a work request, 2 drives a loading
 * button, 3 runs an action. target must match the mode's type, or a ClassCastException is thrown.
 * The device auth dialog's cancel and the points login's forgot-password clicks that were merged
 * in here live in their own classes (facebook-common's DeviceAuthDialog, LorlaRaModel).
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
			case 1:
				onEnqueueClick((DevJobActivity) target, view);
				break;
			case 2:
				onLoadingButtonClick((LoadingButton.State) target, view);
				break;
			case 3:
				onActionClick((ClickAction) target, view);
				break;
			default:
				break;
		}
	}

	private static void onEnqueueClick(final DevJobActivity activity, final View view) {
		if (activity == null) {
			Intrinsics.checkNotNullParameter(null, "this$0");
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

	private static void onLoadingButtonClick(final LoadingButton.State state, final View view) {
		if (state == null) {
			Intrinsics.checkNotNullParameter(null, "$state");
			throw null;
		}
		// Clicks while loading are ignored.
		if (!state.getLoading()) {
			state.getListener().invoke();
		}
	}

	private static void onActionClick(final ClickAction action, final View view) {
		if (action == null) {
			Intrinsics.checkNotNullParameter(null, "$it");
			throw null;
		}
		action.invoke();
	}
}
