package bindings

import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton

/** The views of the pay checkout tester (res/layout/dev_pay_checkout.xml) that DevCheckoutActivity binds. */
class DevPayCheckoutBinding(
    val authButton: MaterialButton,
    val errorButton: MaterialButton,
    val successfulButton: MaterialButton,
    val toolbar: Toolbar,
)
