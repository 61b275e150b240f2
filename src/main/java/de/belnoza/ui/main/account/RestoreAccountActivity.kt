/*
 * Hosts the account-restore screen: it renders each RestoreAccountState from its view model and,
 * on DoneAction, returns RESULT_OK and finishes. The view model comes from
 * RestoreAccountViewModelFactory, which reads viewModelFactory, so inject has to have run before
 * viewModel is first read. Views are looked up lazily from the content view set in onCreate.
 */
package de.belnoza.ui.main.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.base.Action
import app.base.MviActivity
import app.base.UiState
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import com.google.android.material.textview.MaterialTextView
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

class RestoreAccountActivity : MviActivity<RestoreAccountAction, RestoreAccountState, RestoreAccountViewModel>() {

    /**
     * The viewModels delegate keeps the created instance in the activity's ViewModelStore across
     * configuration changes.
     */
    override val viewModel: RestoreAccountViewModel by viewModels {
        RestoreAccountViewModelFactory(this)
    }

    lateinit var viewModelFactory: RestoreAccountViewModel.Factory

    override fun inject() {
        val appComponent = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy resolves the lock service provider only on first use and then caches
        // it.
        lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        viewModelFactory = appComponent.restoreAccountViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status and navigation bars take the primary colour before the layout is set.
        val colorPrimary = ContextCompat.getColor(this, R.color.color_primary)
        window.statusBarColor = colorPrimary
        window.navigationBarColor = colorPrimary
        setContentView(R.layout.activity_restore_account)
    }

    override fun onUiAction(action: RestoreAccountAction) {
        when (action) {
            RestoreAccountAction.DoneAction -> {
                // RESULT_OK tells the caller that restoration finished before the activity closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onUiState(state: RestoreAccountState) {
        state as RestoreAccountState
        // The spinner and its message show only in Idle, so they hide as soon as any other state
        // arrives.
        with(binding.progress) { visibility = if (state == RestoreAccountState.Idle) View.VISIBLE else View.GONE }
        with(binding.progressMessage) { visibility = if (state == RestoreAccountState.Idle) View.VISIBLE else View.GONE }
        // Every branch sets verifyView visibility, so a view left visible by an earlier state
        // never lingers.
        when (state) {
            is RestoreAccountState.EnterOtp -> {
                with(binding.verifyView) {
                    visibility = View.VISIBLE
                    setState(
                        state = VerifyNumberView.VerifyState.EnterOtp(
                            onVerifyClicked = state.verify,
                            errorHint = state.errorHint,
                            phoneNumber = state.phoneNumber,
                        ),
                    )
                }
            }

            is RestoreAccountState.ValidatingOtp -> {
                with(binding.verifyView) {
                    visibility = View.VISIBLE
                    setState(
                        state = VerifyNumberView.VerifyState.ValidatingOtp(
                            mfaCode = state.mfaCode,
                        ),
                    )
                }
            }

            // Idle and NetworkingError hide the verify view; the progress or hint views cover
            // these states.
            RestoreAccountState.Idle,
            is RestoreAccountState.NetworkingError,
            -> {
                with(binding.verifyView) { visibility = View.GONE }
            }
        }
        with(binding.hintView) {
            visibility = if (state is RestoreAccountState.NetworkingError) View.VISIBLE else View.GONE
            // The hint view is shown and filled only for NetworkingError; other states pass null.
            setState((state as? RestoreAccountState.NetworkingError)?.hint)
        }
    }

    // Binds the views of the layout that was set as the content view.
    internal val binding by lazy {
        // Takes the content frame's first child as the inflated layout root; both steps throw
        // AssertionError if setContentView has not run.
        val content = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId always holds the id being looked up, so the final exception names the first
        // view that was not found.
        var missingId = R.id.hint_view
        val hintView = ViewBindings.findChildViewById<HintView>(root, missingId)
        if (hintView != null) {
            missingId = 2131296828
            if (ViewBindings.findChildViewById<ImageView>(root, missingId) != null) {
                missingId = R.id.progress
                val progress = ViewBindings.findChildViewById<ProgressBar>(root, missingId)
                if (progress != null) {
                    missingId = R.id.progress_message
                    val progressMessage = ViewBindings.findChildViewById<MaterialTextView>(root, missingId)
                    if (progressMessage != null) {
                        missingId = R.id.verify_view
                        val verifyView = ViewBindings.findChildViewById<VerifyNumberView>(root, missingId)
                        if (verifyView != null) {
                            // The root must be a ConstraintLayout; any other type fails with
                            // ClassCastException.
                            root as ConstraintLayout
                            return@lazy ActivityRestoreAccountBinding(
                                hintView = hintView,
                                progress = progress,
                                progressMessage = progressMessage,
                                verifyView = verifyView,
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; all required views must be present for the
        // binding to exist.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

}
