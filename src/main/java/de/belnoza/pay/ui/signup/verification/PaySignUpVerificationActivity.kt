/*
 * Runs the document and face capture with the Ixsafen SDK and shows the progress and result of the
 * verification that follows. The view model drives the screen through onUiAction and onUiState. A
 * StartIxsafen action launches the capture activity with the token it carries, and the result
 * comes back in onActivityResult, where a completed capture triggers submitVerification on the
 * view model. States then switch between the loading or token-failure splash and the finish group,
 * or close the screen. ixsafenClient is created in onCreate and must exist before any action or
 * result is handled.
 */
package de.belnoza.pay.ui.signup.verification

import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.IxsafenFactory
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.upload.Captures
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import k00.RetryAction
import k60.VerificationBinding
import kotlinx.coroutines.launch
import ky.VerificationCompletedEvent
import ky.VerificationErrorEvent
import app.account.clicks.LoadingSplashModel
import logging.Logger
import ui.mvi.BaseMviActivity
import app.viewbinding.ViewLookup
import app.tracking.EventSink
import navigation.NavigationHandler
import y10.IxsafenStartedEvent

class PaySignUpVerificationActivity : BaseMviActivity<VerificationAction, VerificationState, VerificationViewModel>() {
    /**
     * The view model is created lazily on first access with a VerificationViewModelProviderFactory
     * built from this activity, and it outlives configuration changes, unlike the activity.
     */
    override val viewModel: VerificationViewModel by viewModels { VerificationViewModelProviderFactory(this) }
    /**
     * This lazy uses NONE thread safety, so it must only be read from the main thread. The first
     * access must come after setContentView in onCreate, since before that getChildAt(0) is null
     * and an AssertionError is thrown.
     */
    private val binding: Lazy<VerificationBinding> = lazy(LazyThreadSafetyMode.NONE) {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Looks up every view of the layout and fails with the id of the first one that is missing.
        var missingId = R.id.finish_view_group
        val finishViewGroup = ViewLookup.findChildViewById(R.id.finish_view_group, root) as Group?
        if (finishViewGroup != null) {
            missingId = R.id.verification_description
            if ((ViewLookup.findChildViewById(R.id.verification_description, root) as MaterialTextView?) != null) {
                missingId = R.id.verification_illustration
                if ((ViewLookup.findChildViewById(R.id.verification_illustration, root) as LottieAnimationView?) != null) {
                    missingId = R.id.verification_positive
                    val verificationPositive =
                        ViewLookup.findChildViewById(R.id.verification_positive, root) as MaterialButton?
                    if (verificationPositive != null) {
                        missingId = R.id.verification_process
                        val verificationProcess =
                            ViewLookup.findChildViewById(R.id.verification_process, root) as LoadingSplashView?
                        if (verificationProcess != null) {
                            missingId = R.id.verification_title
                            if ((ViewLookup.findChildViewById(R.id.verification_title, root) as MaterialTextView?) != null) {
                                root as ConstraintLayout
                                return@lazy VerificationBinding(
                                    finishViewGroup,
                                    verificationPositive,
                                    verificationProcess
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    @Inject
    lateinit var viewModelFactory: VerificationViewModel.Factory

    @Inject
    lateinit var analytics: EventSink

    /**
     * Capture order for the SDK is the document first, then a face photo.
     */
    private val flowSteps = arrayOf(
        FlowStep.CAPTURE_DOCUMENT,
        FaceCaptureStepBuilder.forPhoto().build()
    )

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ixsafenClient: Ixsafen

    override fun inject() {
        InjectorHolder.get().injectInto(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is handed to the client, which reports the
        // outcome through the listener below.
        ixsafenClient.handleActivityResult(resultCode, data, object : Ixsafen.IxsafenResultListener {
            override fun userCompleted(captures: Captures) {
                Logger.log("PaySignUpVerificationActivity userCompleted " + captures.document)
                val verificationViewModel = viewModel
                // The submission runs in the view model's scope, so it continues if the activity
                // is recreated and is cancelled only when the view model is cleared. launch
                // returns at once, so the completion event is tracked before the submission ends.
                verificationViewModel.viewModelScope.launch {
                    verificationViewModel.submitVerification()
                }
                analytics.track(VerificationCompletedEvent())
            }

            override fun userExited(exitCode: ExitCode) {
                // Leaving the capture flow closes this screen without submitting anything.
                Logger.log("PaySignUpVerificationActivity userExited " + exitCode.name)
                finish()
            }

            override fun onError(exception: IxsafenException) {
                Logger.log("PaySignUpVerificationActivity onError " + exception.localizedMessage)
                analytics.track(VerificationErrorEvent(exception.localizedMessage))
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_verification)
        // No toolbar is installed here. If no action bar exists, supportActionBar is null and this
        // block is skipped.
        supportActionBar?.run {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
        // The client is created on every onCreate, including after recreation, so it exists again
        // before a pending result reaches onActivityResult.
        ixsafenClient = IxsafenFactory.create(applicationContext).client
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        // Up navigation is delegated to NavigationHandler here, while the SDK exit and error paths
        // call finish() directly.
        NavigationHandler.Impl.navigateBack(this)
        true
    } else super.onOptionsItemSelected(item)

    override fun onUiAction(action: VerificationAction) {
        val verificationAction = action as VerificationAction
        // Only StartIxsafen is handled; any other action is ignored. The SDK token comes from the
        // action, and the result returns through onActivityResult under request code 1.
        if (verificationAction is VerificationAction.StartIxsafen) {
            val config = IxsafenConfig.builder(this)
                .withCustomFlow(flowSteps)
                .withSDKToken(verificationAction.sdkToken)
                .build()
            ixsafenClient.startActivityForResult(this, 1, config)
            analytics.track(IxsafenStartedEvent(null, null, null))
        }
    }

    override fun onUiState(state: VerificationState) {
        val verificationState = state as VerificationState
        Logger.log("PaySignUpVerificationActivity state " + verificationState)
        // Loading and TokenFailure share the splash view with different models and hide the finish
        // group, while Finished does the reverse. Closed ends the activity, and any other state
        // changes nothing.
        when (verificationState) {
            is VerificationState.Loading -> {
                val loadingModel =
                    LoadingSplashModel(
                        lottieAnimation = R.raw.lottie_payment_loading,
                        title = R.string.pay_sign_up_verification_loading,
                    )
                binding.value.verificationProcess.run {
                    setModel(loadingModel)
                    visibility = View.VISIBLE
                }
                binding.value.finishViewGroup.visibility = View.GONE
            }
            is VerificationState.Finished -> {
                binding.value.verificationProcess.visibility = View.GONE
                binding.value.finishViewGroup.visibility = View.VISIBLE
                // The listener is set again on each Finished state and replaces the previous one,
                // so repeated states do not stack handlers.
                binding.value.verificationPositive.setOnClickListener {
                    finish()
                }
            }
            is VerificationState.Closed -> finish()
            is VerificationState.TokenFailure -> {
                // The retry action is paired with its button label and shown as the splash's
                // positive action.
                val errorAction = Pair(R.string.pay_verification_process_token_failure_action, RetryAction(this))
                val loadingModel = LoadingSplashModel(
                    lottieAnimation = R.raw.lottie_no_payment,
                    title = R.string.pay_verification_process_token_failure_error,
                    positiveAction = errorAction,
                )
                binding.value.verificationProcess.run {
                    setModel(loadingModel)
                    visibility = View.VISIBLE
                }
                binding.value.finishViewGroup.visibility = View.GONE
            }
            else -> Unit
        }
    }
}
