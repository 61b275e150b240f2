/*
 * Shows a screen asking the user to secure the device, whose button opens the system security
 * settings and waits for a result. Any result that comes back, including a cancel, makes the
 * activity report RESULT_OK and finish. The view binding is built lazily from the layout set in
 * onCreate, so it may only be read after setContentView. The Up button hands control to
 * NavigationHandler, and each onCreate tracks one sign-up analytics event.
 */
package de.belnoza.pay.ui.signup.securedevice

import app.tracking.EventSink
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import ui.mvi.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.SecureDeviceBinding
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import events.SignUpAnalyticsEvent
import javax.inject.Inject
import navigation.NavigationHandler
import app.viewbinding.ViewLookup

class PaySignUpSecureDeviceActivity : BaseActivity() {

    /**
     * Lateinit, so reading it before inject() has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: EventSink

    /**
     * Resolved on first access from the first child of android.R.id.content; reading it before
     * setContentView finds no child and throws AssertionError. Only the button and toolbar are
     * kept, and the other lookups just prove those views exist.
     */
    private val binding: SecureDeviceBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // every view of the layout must be present, the last one looked up is reported when missing
        var missingId = R.id.appbar
        if ((ViewLookup.findChildViewById(R.id.appbar, root) as AppBarLayout?) != null) {
            missingId = R.id.secure_device_description
            if ((ViewLookup.findChildViewById(R.id.secure_device_description, root) as MaterialTextView?) != null) {
                missingId = R.id.secure_device_illustration
                if ((ViewLookup.findChildViewById(R.id.secure_device_illustration, root) as LottieAnimationView?) != null) {
                    missingId = R.id.secure_device_positive
                    val button = (ViewLookup.findChildViewById(R.id.secure_device_positive, root) as MaterialButton?)
                    if (button != null) {
                        missingId = R.id.secure_device_title
                        if ((ViewLookup.findChildViewById(R.id.secure_device_title, root) as MaterialTextView?) != null) {
                            missingId = R.id.toolbar
                            val toolbar = (ViewLookup.findChildViewById(R.id.toolbar, root) as MaterialToolbar?)
                            if (toolbar != null) {
                                // Checks the layout root type; a root other than ConstraintLayout
                                // throws ClassCastException here.
                                root as ConstraintLayout
                                return@lazy SecureDeviceBinding(button, toolbar)
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the title is absent, missingId is secure_device_title and the
        // message names that resource.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Neither requestCode nor resultCode is checked, so returning from the settings screen by any
     * means ends the step as successful.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pay_sign_up_secure_device)
        // First read of binding, which is why it must come after setContentView.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        binding.button.setOnClickListener {
            // DEFAULT_VALUE (0) is the request code, and it comes back unchecked in
            // onActivityResult.
            startActivityForResult(
                Intent(Settings.ACTION_SECURITY_SETTINGS),
                DEFAULT_VALUE
            )
        }

        // Runs on every onCreate, so a recreated activity tracks the event again.
        analytics.track(SignUpAnalyticsEvent())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            NavigationHandler.Impl.navigateBack(this)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun inject() = InjectorHolder.get().inject(this)
}
