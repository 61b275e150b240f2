/*
 * Runs a two-step phone-number flow. GalreTroFragment is shown first in the container. On
 * VerificationRequested, a PhoneVerificationFragment replaces it on the back stack and receives
 * the auth source read from the intent. VerificationCompleted sets RESULT_OK and finishes the
 * activity. Each step dispatches an analytics event tagged with that auth source, and the view
 * model is built through MfaSetupFactory from the injected viewModelFactory.
 */
package de.belnoza.belnoza.feature.account.ui.mfa_setup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import de.belnoza.belnoza.R
import auth.AuthSource
import app.abtest.AbTestProvider
import app.analytics.events.CardDeletedEvent
import app.analytics.events.CardRefreshedEvent
import app.analytics.events.CardViewedEvent
import app.injection.AppComponent
import app.factories.EventSink
import app.rating.PhoneVerificationFragment
import app.phone2.GalreTroFragment
import javax.inject.Inject
import ui.binding.ToolbarBinding
import ui.mvi.BaseMviActivity
import mfasetup.GalreTroNumberState

class GalreTroNumberActivity : BaseMviActivity<MfaSetupAction, GalreTroNumberState, GalreTroNumberViewModel>() {

    @Inject lateinit var router: AbTestProvider
    @Inject lateinit var analytics: EventSink

    @Inject lateinit var viewModelFactory: GalreTroNumberViewModel.ViewModelFactory

    // Binds the root view of the content set in onCreate on first access
    private val toolbarBinding by lazy {
        val contentView = findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        // This is null until setContentView has run, so the lazy binding must first be read after
        // that call in onCreate, as the toolbar setup does.
        val rootView = contentView.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        ToolbarBinding.bind(rootView)
    }

    /**
     * MfaSetupFactory reads the lateinit viewModelFactory, so injection must happen before
     * viewModel is first read; otherwise the read throws.
     */
    override val viewModel: GalreTroNumberViewModel by viewModels { MfaSetupFactory(this) }

    private lateinit var authSource: AuthSource

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfa_setup_phone_number)

        // A missing extra, or one of another type, falls back to ACCOUNT. The value tags each
        // analytics event and is passed on to PhoneVerificationFragment.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource)
            ?: AuthSource.ACCOUNT

        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        analytics.dispatch(CardRefreshedEvent(authSource))

        // On recreation the fragment manager restores its fragments itself, so adding here again
        // would put a second GalreTroFragment in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.sig_up_phone_number_container, GalreTroFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up first leaves the verification step if it is on the back stack, returning to
                // number entry; otherwise it closes the activity.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.finishAfterTransition(this)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUiState(uiState: GalreTroNumberState) {
    }

    override fun onUiAction(uiAction: MfaSetupAction) {
        // The when covers every MfaSetupAction subtype.
        when (uiAction) {
            MfaSetupAction.VerificationRequested -> {
                analytics.dispatch(CardViewedEvent(authSource))

                val fragment = PhoneVerificationFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("auth_source", this@GalreTroNumberActivity.authSource)
                    }
                }

                // The back-stack entry lets Up or back bring GalreTroFragment back.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.sig_up_phone_number_container, fragment)
                    .addToBackStack(null)
                    .commit()
            }
            MfaSetupAction.VerificationCompleted -> {
                analytics.dispatch(CardDeletedEvent(authSource))
                // This lets the launching screen see that verification finished.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

}
