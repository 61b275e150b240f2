package threeds

import com.checkout.android_sdk.PaymentForm

/** What to do with the outcome of a 3-D Secure authentication: the token on success, or the failure. */
data class ThreeDsListenerData(val onSuccess: (String) -> Unit, val onFailure: () -> Unit)

/** Hands the 3-D Secure form's outcome to [data]. */
class ThreeDsListener(private val data: ThreeDsListenerData) : PaymentForm.On3DSFinished {
    override fun onSuccess(token: String) = data.onSuccess(token)
    override fun onError(errorMessage: String) = data.onFailure()
}
