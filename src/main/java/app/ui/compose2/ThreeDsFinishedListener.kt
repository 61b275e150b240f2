package app.ui.compose2

import com.checkout.android_sdk.PaymentForm

/**
 * Only success runs the callback. An error is only logged, so the caller gets no failure signal.
 */
internal class ThreeDsFinishedListener(onSuccessFunc: () -> Unit) : PaymentForm.On3DSFinished {
  private val onSuccessCallback: () -> Unit

  override fun onSuccess(token: String) {
    app.logging.Logger2.log(" 3ds authentication successful")
    onSuccessCallback()
  }

  override fun onError(errorMessage: String) {
    app.logging.Logger2.log("3ds authentication failed $errorMessage")
  }

  init {
    this.onSuccessCallback = onSuccessFunc
  }
}
