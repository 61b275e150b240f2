/*
 * Shows one pass. The screen is opened with an intent holding a path and an optional source, which
 * PassDetailViewModelFactory turns into the PassViewModel. Each PassDetailState is drawn into
 * passView and passInfoView, and each PassDetailAction becomes a finish, with or without a toast.
 * Menu taps and back presses are sent to the view model rather than handled here.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.base.MviActivity
import app.injection.AppComponent
import app.transition.TransitionSetupHelper
import de.belnoza.belnoza.R
import passbinding.PassDetailBinding
import pass.PassDisplaySource
import de.belnoza.syncclient.path.ResourcePath
import deeplink.PassIntentProvider
import javax.inject.Inject

/**
 * PassDetailViewModelFactory reads these intent extra keys back, so both sides must use the same
 * names.
 */
internal const val PASS_PATH = "pass_path"
internal const val PASS_SOURCE = "pass_source"

class PassDetailActivity : MviActivity<PassDetailAction, PassDetailState, PassViewModel>() {

    /**
     * PassDetailViewModelFactory reads viewModelFactory when the viewModels delegate first
     * resolves, so injection must be done by then.
     */
    @Inject lateinit var viewModelFactory: PassViewModel.Factory
    @Inject lateinit var passesNavigator: PassIntentProvider

    /**
     * The binding is first used after setContentView in onCreate, so its views already exist.
     */
    private val binding: PassDetailBinding by lazy(ViewBinder(this))

    /**
     * The dialog is kept so that a second backup tap does not stack another one. It is dismissed
     * in onDestroy so the window is not leaked.
     */
    private var dialog: AlertDialog? = null

    /**
     * This flag is set from FrontSide.isInfoTextVisible in onUiState and decides whether
     * onCreateOptionsMenu adds the flip item.
     */
    private var showShareMenu = false

    /**
     * The factory runs only when the store holds no view model yet, so a configuration change
     * reuses the existing one.
     */
    private val viewModelDelegate: PassViewModel by viewModels { PassDetailViewModelFactory(this) }

    override val viewModel: PassViewModel get() = viewModelDelegate

    object IntentFactory {
        fun newIntent(
            context: Context,
            resourcePath: ResourcePath,
            source: PassDisplaySource?
        ): Intent {
            // A null source adds no extra, so getSerializableExtra in the factory returns null.
            return Intent(context, PassDetailActivity::class.java).apply {
                putExtra(PASS_PATH, resourcePath.asString())
                source?.let {
                    putExtra(PASS_SOURCE, it)
                }
            }
        }
    }

    /**
     * finishAfterTransition also ends up here, so both Close actions take this path.
     */
    override fun finish() {
        super.finish()
        if (isTaskRoot) {
            // Nothing below this screen in the task, so open the passes screen
            startActivity(passesNavigator.createFallbackIntent(this).apply {
                // REORDER_TO_FRONT brings an existing instance of that screen forward instead of
                // stacking a new one.
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            })
        } else {
            TransitionSetupHelper(this).applyReturnAnimation()
        }
    }

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    /**
     * Back does not finish directly; the view model decides, and onUiAction is where Close ends
     * the screen.
     */
    override fun onBackPressed() = viewModel.navigateBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_pass)

        lifecycle.addObserver(viewModel)

        // The shared-element enter and return transitions are set on the window during onCreate,
        // before the screen is shown.
        TransitionSetupHelper(this).run {
            checkWindowFeatures()

            TransitionInflater.from(this@PassDetailActivity).inflateTransition(R.transition.activity_change_bounds_with_fade_enter).also {
                window.sharedElementEnterTransition = it
            }
            TransitionInflater.from(this@PassDetailActivity).inflateTransition(R.transition.activity_change_bounds_with_fade_return).also {
                window.sharedElementReturnTransition = it
            }
        }

        // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            show()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the window.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Each menu rebuild sets window brightness to 1.0f. Assigning the attributes back makes
        // the window apply the change.
        window?.run {
            attributes.run {
                screenBrightness = 1.0f
                window.attributes = this
            }
        }
        menu.add(MENU_GROUP, BACKUP_BUTTON_ID, 0, R.string.button_backup).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }

        // The flip item exists only while showShareMenu is true, so invalidateOptionsMenu can add
        // it or remove it.
        if (showShareMenu) {
            menu.add(MENU_GROUP, FLIP_BUTTON_ID, 0, R.string.pass_front_action).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        BACKUP_BUTTON_ID -> {
            // A new dialog is not built while one is still showing.
            if (dialog?.isShowing != true) {
                dialog = AlertDialog.Builder(this).apply {
                    setMessage(2131886632)
                    setPositiveButton(R.string.button_backup) { _, _ ->
                        viewModel.backupPass()
                    }
                    // A null listener still closes the dialog, because AlertDialog buttons dismiss
                    // it by default.
                    setNegativeButton(android.R.string.cancel, null)
                }.create()
                dialog?.show()
            }
            true
        }

        FLIP_BUTTON_ID -> {
            // The item is hidden now, but the next invalidateOptionsMenu rebuilds it from
            // showShareMenu.
            item.isVisible = false
            viewModel.frontPicClickActions.onNext(PassViewModel.FrontPicClickAction.BACK)
            true
        }

        android.R.id.home -> {
            viewModel.navigateBack()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onUiAction(action: PassDetailAction) = when (action) {
        PassDetailAction.ShowToastAndClose -> {
            Toast.makeText(this, R.string.general_error, Toast.LENGTH_LONG).show()
            finishAfterTransition()
        }
        PassDetailAction.Close -> {
            finishAfterTransition()
        }
    }

    /**
     * Both views always receive the full state, and only visibility comes from the base flags.
     * Empty hides both, BackSide shows only the info, and FrontSide shows only the pass.
     */
    override fun onUiState(state: PassDetailState) {
        binding.passView.apply {
            visibility = if (state.isFrontVisible) View.VISIBLE else View.GONE
            setState(state)
        }
        binding.scrollView.visibility = if (state.isInfoVisible) View.VISIBLE else View.GONE
        binding.passInfoView.setState(state)

        // Only FrontSide updates showShareMenu. BackSide and Empty leave the menu as it was.
        when (state) {
            is PassDetailState.BackSide -> {}
            is PassDetailState.FrontSide -> {
                // Every FrontSide state rebuilds the menu, which also re-applies full brightness.
                if (state.isInfoTextVisible) {
                    showShareMenu = true
                    invalidateOptionsMenu()

                } else {
                    showShareMenu = false
                    invalidateOptionsMenu()

                }
            }
            PassDetailState.Empty -> {}
        }
    }

    companion object {
        /**
         * These ids must differ from each other and from android.R.id.home, which is matched in
         * the same when.
         */
        private const val MENU_GROUP = 0
        private const val BACKUP_BUTTON_ID = 1
        private const val FLIP_BUTTON_ID = 2
    }
}
