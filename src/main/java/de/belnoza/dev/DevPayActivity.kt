/*
 * Wires the developer payment screen. inject() fills the lock service and the DevPayController
 * from the app component, and a lazy property finds the screen's buttons under the content view
 * and packs them into an ActivityDevPayBinding. onCreate runs the base creation and then calls
 * finish(), so the activity closes during its first creation pass.
 */
package de.belnoza.dev

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.viewbinding.ViewLookup
import bx.ActivityDevPayBinding
import c30.DevPayController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.R
import payment.PaymentConstants
import ui.mvi.BaseActivity

class DevPayActivity : BaseActivity() {

    /**
     * Set only by inject(); reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var devPayController: DevPayController

    // Binds the buttons of the root layout of the content view
    private val views by lazy {
        // requireViewById throws instead of returning null, so a missing content frame fails here
        // rather than in the cast below.
        val contentView = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content)
        val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        // getChildAt(0) is null when the content frame holds no child, and that null becomes the
        // AssertionError.
        val rootView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId is moved forward just before each lookup, so the final throw names the first
        // view that was not found. For example, with checkout and sim country present but status
        // absent, it reports dev_pay_status.
        var missingId = R.id.dev_pay_checkout
        val checkout = ViewLookup.findChildViewById(R.id.dev_pay_checkout, rootView) as MaterialButton?
        if (checkout != null) {
            missingId = R.id.dev_pay_sim_country
            val simCountry = ViewLookup.findChildViewById(R.id.dev_pay_sim_country, rootView) as MaterialButton?
            if (simCountry != null) {
                missingId = R.id.dev_pay_status
                val status = ViewLookup.findChildViewById(R.id.dev_pay_status, rootView) as MaterialButton?
                if (status != null) {
                    missingId = R.id.dev_pay_toolbar
                    // The toolbar must exist, but it is neither kept nor passed to the binding.
                    if (ViewLookup.findChildViewById(R.id.dev_pay_toolbar, rootView) as MaterialToolbar? != null) {
                        missingId = R.id.dev_pay_verification
                        val verification = ViewLookup.findChildViewById(R.id.dev_pay_verification, rootView) as MaterialButton?
                        if (verification != null) {
                            missingId = R.id.dev_payment
                            val payment = ViewLookup.findChildViewById(R.id.dev_payment, rootView) as MaterialButton?
                            if (payment != null) {
                                missingId = R.id.dev_prod_set_gb_sim_region
                                val prodSetGbSimRegion = ViewLookup.findChildViewById(R.id.dev_prod_set_gb_sim_region, rootView) as MaterialButton?
                                if (prodSetGbSimRegion != null) {
                                    // The cast result is discarded; it only makes a root of
                                    // another layout type fail with ClassCastException.
                                    rootView as LinearLayoutCompat
                                    return@lazy ActivityDevPayBinding(checkout, simCountry, status, verification, payment, prodSetGbSimRegion)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun inject() {
        val appComponent = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy defers creating the lock service until the first get() and then reuses
        // that instance.
        this.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        // The cast throws ClassCastException if the component graph is of another type.
        val controller = appComponent.devPayControllerProvider.get()
        // Throws NullPointerException if the provider returned null, before the field is assigned.
        Preconditions.checkNotNullFromProvides(controller)
        devPayController = controller
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val environment = PaymentConstants.environment
        finish()
    }

}
