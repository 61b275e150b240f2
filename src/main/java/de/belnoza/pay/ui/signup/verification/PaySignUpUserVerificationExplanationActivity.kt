/*
 * Shows the explanation screen that comes before identity verification. onCreate sets the layout,
 * reports a viewed event, installs the toolbar as action bar without a title and wires the next
 * button to open PaySignUpVerificationActivity. The views are found lazily through binding, which
 * only works once setContentView has run, so every binding.value access in onCreate comes after
 * that call.
 */
package de.belnoza.pay.ui.signup.verification

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import k60.ExplanationBinding
import ky.ExplanationViewedEvent
import ui.mvi.BaseActivity
import app.viewbinding.ViewLookup
import app.tracking.EventSink

class PaySignUpUserVerificationExplanationActivity : BaseActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the value must only be read from the main
     * thread. The root is the first child of android.R.id.content, which is the view that
     * setContentView added; before that call getChildAt(0) is null and the AssertionError is
     * thrown.
     */
    private val binding: Lazy<ExplanationBinding> = lazy(LazyThreadSafetyMode.NONE) {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Looks up every view of the layout and fails with the id of the first one that is missing.
        var missingId = R.id.appbar
        // Each lookup advances missingId first, so the exception names the view that was not
        // found. Only the next button and the toolbar are kept; the other views are just required
        // to exist.
        if ((ViewLookup.findChildViewById(R.id.appbar, root) as AppBarLayout?) != null) {
            missingId = R.id.button_next
            val nextButton = ViewLookup.findChildViewById(R.id.button_next, root) as MaterialButton?
            if (nextButton != null) {
                missingId = R.id.center_vertical_guideline
                if ((ViewLookup.findChildViewById(R.id.center_vertical_guideline, root) as Guideline?) != null) {
                    missingId = R.id.explanation_animation
                    if ((ViewLookup.findChildViewById(R.id.explanation_animation, root) as LottieAnimationView?) != null) {
                        missingId = R.id.explanation_body
                        if ((ViewLookup.findChildViewById(R.id.explanation_body, root) as MaterialTextView?) != null) {
                            missingId = R.id.explanation_title
                            if ((ViewLookup.findChildViewById(R.id.explanation_title, root) as MaterialTextView?) != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewLookup.findChildViewById(R.id.toolbar, root) as MaterialToolbar?
                                if (toolbar != null) {
                                    root as ConstraintLayout
                                    return@lazy ExplanationBinding(nextButton, toolbar)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    @Inject
    lateinit var analytics: EventSink

    override fun inject() {
        InjectorHolder.get().injectInto(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sign_up_user_verification_explanation)
        analytics.track(ExplanationViewedEvent())
        setSupportActionBar(binding.value.toolbar)
        supportActionBar?.run {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
        binding.value.nextButton.setOnClickListener {
            // This screen stays on the back stack, so returning from verification comes back here.
            startActivity(Intent(this, PaySignUpVerificationActivity::class.java))
        }
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen; all
     * other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else super.onOptionsItemSelected(item)
}
