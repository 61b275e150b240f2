package databinding

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * The views of layout activity_pay_sign_up_secure_device that PaySignUpSecureDeviceActivity uses.
 */
class SecureDeviceBinding(val button: MaterialButton, val toolbar: MaterialToolbar)
