/*
 * Runs one of two deferred actions chosen by kind: 0 finishes a native-app login by exchanging a
 * code and reporting success or error to its handler, and any other kind shows a bitmap in a
 * CardPicActivity's image view. The constructor takes target, argument, extra and kind in that
 * order, and run casts them to the kind's types.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.FacebookRequestError;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;

import de.belnoza.ui.cards.detail.pictures.CardPicActivity;

import app.sdk.FacebookException;
import app.sdk.FacebookServiceException;

import checks.Intrinsics;

import lazy.Pair2;

public final class ActionRunnable implements Runnable {
	public final int kind;
	public final Parcelable argument;

	public final Object target;
	public final Object extra;

	public ActionRunnable(final Object target, final Parcelable argument, final Object pair, final int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
		this.extra = pair;
	}

	@Override
	public void run() {
		switch (this.kind) {
			case 0:
				completeLogin(
						(NativeAppLoginMethodHandler) this.target,
						(LoginClient.Request) this.argument,
						(Bundle) this.extra
				);
				break;
			default:
				showPicture(
						(CardPicActivity) this.target,
						(Bitmap) this.argument,
						(Pair2) this.extra
				);
				break;
		}
	}

	private static void completeLogin(final NativeAppLoginMethodHandler handler, final LoginClient.Request request, final Bundle extras) {
		if (handler == null) {
			Intrinsics.throwParameterIsNullNPE("this$0");
			throw null;
		}
		if (request == null) {
			Intrinsics.throwParameterIsNullNPE("$request");
			throw null;
		}
		if (extras == null) {
			Intrinsics.throwParameterIsNullNPE("$extras");
			throw null;
		}
		// handleResultOk runs only if the code exchange returned normally; a
		// FacebookServiceException reports its request error's type, message and code, e.g. code
		// 100 passed as "100", while any other FacebookException reports only its message.
		try {
			handler.processCodeExchange(extras, request);
			handler.handleResultOk(extras, request);
		} catch (FacebookServiceException e) {
			FacebookRequestError error = e.requestError;
			handler.handleResultError(request, error.errorType, error.getErrorMessage(), String.valueOf(error.errorCode));
		} catch (FacebookException e) {
			handler.handleResultError(request, null, e.getMessage(), null);
		}
	}

	private static void showPicture(final CardPicActivity activity, final Bitmap bitmap, final Pair2 pair) {
		if (activity == null) {
			Intrinsics.throwParameterIsNullNPE("this$0");
			throw null;
		}
		if (pair == null) {
			Intrinsics.throwParameterIsNullNPE("$pair");
			throw null;
		}
		// pair.second must be a Number, and its int value goes to setImage with the bitmap, so a
		// Long 2 becomes 2.
		activity.getBinding().imageView.setImage(bitmap, ((Number) pair.second).intValue());
	}
}
