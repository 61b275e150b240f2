package app.ui.compose2

import com.checkout.android_sdk.PaymentForm

/**
 * Success and error both run the callback, so the caller ends the authentication either way; the
 * backend then settles the order's outcome.
 */
internal class ThreeDsFinishedListener(onSuccessFunc: () -> Unit) : PaymentForm.On3DSFinished {
  private val onSuccessCallback: () -> Unit

  override fun onSuccess(token: String) {
    app.logging.Logger2.log(" 3ds authentication successful")
    onSuccessCallback()
  }

  override fun onError(errorMessage: String) {
    app.logging.Logger2.log("3ds authentication failed $errorMessage")
    onSuccessCallback()
  }

  init {
    this.onSuccessCallback = onSuccessFunc
  }
}
