/*
 * Provides a developer screen with four buttons, each calling one UserProfileService trigger
 * method, and a text line showing the current verification status from the observed user profile.
 * onCreate sets the layout, binds the views lazily, attaches the click listeners and subscribes to
 * the profile. onDestroy disposes that subscription.
 */
package de.belnoza.pay.ui.dev

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import k60.DevPayVerificationBinding
import o50.UserProfileService
import logging.Logger
import ui.mvi.BaseActivity
import app.viewbinding.ViewLookup
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * The lint suppression covers the literal and concatenated strings set as view text below.
 */
@SuppressLint("SetTextI18n")
class DevPayVerificationActivity : BaseActivity() {

    // Binds the views of the content layout, failing on the first missing one.
    private val binding: DevPayVerificationBinding by lazy {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId works as a cursor: it holds the id being looked up, so the throw names the
        // first view absent from the layout. For example, if dev_init_success is missing, the
        // message reports dev_init_success.
        var missingId = R.id.dev_init_fail
        run bind@{
            val devInitFail = ViewLookup.findChildViewById(R.id.dev_init_fail, childAt) as MaterialButton?
                ?: return@bind
            missingId = R.id.dev_init_limits
            val devInitLimits = ViewLookup.findChildViewById(R.id.dev_init_limits, childAt) as MaterialButton?
                ?: return@bind
            missingId = R.id.dev_init_ixsafen_requested
            val devInitIxsafenRequested = ViewLookup.findChildViewById(R.id.dev_init_ixsafen_requested, childAt) as MaterialButton?
                ?: return@bind
            missingId = R.id.dev_init_success
            val devInitSuccess = ViewLookup.findChildViewById(R.id.dev_init_success, childAt) as MaterialButton?
                ?: return@bind
            missingId = R.id.dev_pay_verification_toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.dev_pay_verification_toolbar, childAt) as Toolbar?
                ?: return@bind
            missingId = R.id.dev_verification_status
            val devVerificationStatus = ViewLookup.findChildViewById(R.id.dev_verification_status, childAt) as MaterialTextView?
                ?: return@bind
            // This cast throws ClassCastException when the layout root is not a LinearLayout.
            childAt as LinearLayout
            return@lazy DevPayVerificationBinding(
                devInitFail, devInitLimits, devInitIxsafenRequested, devInitSuccess, toolbar, devVerificationStatus
            )
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var userProfileService: UserProfileService

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_pay_verification_activity)
        // Reading binding here requires setContentView to have run first, because the lazy needs
        // the inflated root as the first child of the content view.
        setSupportActionBar(binding.devPayVerificationToolbar)
        supportActionBar?.title = "Pay verification Utils"

        // Each button calls exactly one UserProfileService method and does nothing else. Any
        // resulting change reaches the screen only through the profile subscription below.
        binding.devInitIxsafenRequested.setOnClickListener {
            userProfileService.onIxsafenFlowRequested()
        }

        binding.devInitSuccess.setOnClickListener {
            userProfileService.onIxsafenDataSent()
        }

        binding.devInitFail.setOnClickListener {
            userProfileService.onIxsafenFlowFailed()
        }

        binding.devInitLimits.setOnClickListener {
            userProfileService.onIxsafenBanksRequested()
        }

        // With no subscribeOn, the chain subscribes on the thread running onCreate. observeOn
        // moves emissions to the main thread for the text update.
        disposables.add(
            userProfileService.observeUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { state ->
                        val details = state.value
                        binding.devVerificationStatus.text =
                            "Verification state: " + details?.verification?.userProfileVerificationStatus?.name
                    },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )
    }

    /**
     * Disposing ends the profile subscription so its handler no longer writes to views after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
