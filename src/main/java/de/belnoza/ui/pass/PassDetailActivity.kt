/*
 * Shows one pass through PassViewModel, which is set up from the path and display source in the
 * intent, and binds it to the layout. The activity carries out the view model's UI actions by
 * finishing, with an error toast first when the pass is invalid. The options menu follows the
 * FrontSide state: each state update sets showInfoButton and rebuilds the menu. The shared-element
 * enter transition is postponed until the binding's view model holds a UI state. Deleting a pass
 * goes through a confirmation dialog kept in a field, which is dismissed in onDestroy.
 */
package de.belnoza.ui.pass

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.OnRebindCallback
import androidx.lifecycle.Observer

import de.belnoza.base.ViewModelActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.PassDetailActivityBinding
import de.belnoza.util.ScreenBrightnessHelper
import de.belnoza.util.transitions.helper.TransitionSetupHelper

import unnamed.DiagnosticLog

class PassDetailActivity : ViewModelActivity<PassDetailAction, PassDetailActivityBinding, PassViewModel>() {

    companion object {
        /**
         * Intent extra keys: the raw pass path string and the serializable display source, which
         * PassDetailOpenHelper writes and onCreate reads.
         */
        const val INTENT_KEY_PATH = "pass_path"
        const val INTENT_KEY_SOURCE_ID = "pass_source"

        private const val LOG_TAG = "PassDetailActivity"

        /**
         * Item IDs that onCreateOptionsMenu adds and onOptionsItemSelected matches.
         */
        private const val MENU_DELETE = 1
        private const val MENU_INFO = 2
    }

    override val viewModelClass = PassViewModel::class.java
    override val layoutId = R.layout.pass_detail_activity

    private var dialog: AlertDialog? = null
    private var infoMenu: MenuItem? = null
    /**
     * Read by onCreateOptionsMenu, so it must be set before invalidateOptionsMenu asks for the
     * menu to be rebuilt.
     */
    private var showInfoButton = false

    override fun inject(component: BaseComponent) = component.inject(this)

    override fun onUiAction(action: PassDetailAction) {
        when (action) {
            PassDetailAction.ShowPassInvalidAndFinish -> {
                Toast.makeText(this, R.string.pass_import_error_message, Toast.LENGTH_LONG).show()
                ActivityCompat.finishAfterTransition(this)
            }
            PassDetailAction.Finish -> ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before vm is assigned, so the rebind callback is already registered when the first
        // binding with a view model happens.
        setupTransition()
        initToolbar()

        with(binding) {
            vm = viewModel
            with(viewModel) {
                val path = intent.getStringExtra(PassDetailActivity.INTENT_KEY_PATH)
                val source = intent.getSerializableExtra(PassDetailActivity.INTENT_KEY_SOURCE_ID) as MixpanelInterface.PassDisplayedPassDisplaySource
                initialize(path, source)
                lifecycle.a(this)
                uiState.observe(this@PassDetailActivity, Observer {
                    // Only FrontSide states affect the menu; Loading and BackSide leave the info
                    // item as it was.
                    if (it is PassDetailState.FrontSide) {
                        if (it.isInfoTextVisible) {
                            showInfoButton = true
                            // Makes the menu be built again, so MENU_INFO is added or left out
                            // according to the flag set just above.
                            invalidateOptionsMenu()
                            infoMenu?.isVisible = true
                        } else {
                            showInfoButton = false
                            invalidateOptionsMenu()
                            infoMenu?.isVisible = false
                        }
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        // Dismissing the dialog before the activity is destroyed avoids leaking its window.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Runs every time the menu is rebuilt, so brightness is set to maximum again after each
        // FrontSide update.
        ScreenBrightnessHelper.maxBrightness(this)

        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        // MENU_INFO exists only while the current FrontSide state reports visible info text.
        if (showInfoButton) {
            menu.add(Menu.NONE, MENU_INFO, Menu.NONE, R.string.menu_pass_info)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Back is handed to the view model instead of using default handling; the activity closes
        // only through a UI action.
        viewModel.goBackClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_DELETE -> {
                deletePass()
                true
            }
            android.R.id.home -> {
                viewModel.goBackClicked()
                true
            }
            MENU_INFO -> {
                // Hides the item at once when tapped; it comes back only when a later FrontSide
                // state rebuilds the menu with showInfoButton set.
                item.isVisible = false
                viewModel.infoButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            d(true)
            b(true)
            c(false)
        }
    }

    private fun deletePass() {
        // Prevents a second confirmation dialog from opening on top of one that is already
        // showing.
        if (dialog == null || dialog?.isShowing != true) {
            dialog = AlertDialog.Builder(this)
                    .b(R.string.delete_pass_question)
                    .a(R.string.delete, { _, _ ->
                        viewModel.deletePass()
                        // After the delete is confirmed, the screen closes right away and does not
                        // wait for a UI action.
                        ActivityCompat.finishAfterTransition(this)
                    })
                    .b(android.R.string.cancel, null)
                    .b()
            dialog?.show()
        }
    }

    /**
     * Postpones the enter transition on the activity and starts it once the bound view model has a UI state
     */
    private fun setupTransition() {
        // Released in onBound once vm.uiState has a non-null value; the callback then removes
        // itself, so the transition starts only once.
        supportPostponeEnterTransition()

        binding.addOnRebindCallback(object: OnRebindCallback<PassDetailActivityBinding>() {
            override fun onBound(binding: PassDetailActivityBinding?) {
                super.onBound(binding)
                val passLiveData = binding?.vm?.uiState
                val pass = passLiveData?.value
                if (pass != null) {
                    DiagnosticLog.log("PassDetailActivity starting postponed enter transition")
                    supportStartPostponedEnterTransition()
                    binding.removeOnRebindCallback(this)
                }
            }
        })

        // set enter and return transition
        TransitionSetupHelper.forActivity(this)
                .checkWindowFlagsAreSet()
                .setSharedElementEnterTransition(R.transition.pass_detail_shared_element_enter_transition)
                .setSharedElementReturnTransition(R.transition.pass_detail_shared_element_return_transition)
    }
}
