/*
 * Shows a single pass: the activity inflates its layout, builds a view binding by hand and hands
 * rendering and navigation to PassViewModel. Dependencies come from the app-wide component through
 * inject(). The view model pushes states into onUiState, which shows or hides the pass front and
 * info panels and records whether the info menu entry may appear, and actions into onUiAction,
 * which close the screen. Back presses and most menu clicks go to the view model instead of
 * finishing directly, and finish() either reopens the passes list or plays the exit transition.
 */
package de.belnoza.passes.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import base.BaseUiAction
import base.BaseUiState
import bindings.PassDetailBinding
import de.belnoza.passes.detail.views.PassInfoView
import de.belnoza.passes.detail.views.PassView
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import di.AppComponent
import di.AppComponentImpl
import navigation.PassesNavigator
import source.PassSource
import transitions.TransitionHelper

@Suppress("DEPRECATION")
class PassDetailActivity : BaseActivity<PassViewModel>() {

    lateinit var viewModelFactory: PassViewModel.Factory

    internal lateinit var passesNavigator: PassesNavigator

    override val viewModel: PassViewModel by viewModels {
        PassViewModelFactory(this)
    }

    companion object IntentBuilder {
        /**
         * The path is stored as a string under "pass_path"; "pass_source" is only put when a
         * source is given, so a reader of this intent must cope with that extra being absent.
         */
        fun createIntent(context: Context, resourcePath: ResourcePath, source: PassSource?): Intent = Intent(
            context,
            PassDetailActivity::class.java,
        ).apply {
            putExtra("pass_path", resourcePath.toPathString())
            if (source != null) {
                putExtra("pass_source", source)
            }
        }
    }

    // binds the views of the layout set as content view
    private val binding: PassDetailBinding by lazy {
        // Reads the first child of the content frame, so this property must not be touched before
        // setContentView has run; onCreate sets the layout before it first reads binding.toolbar.
        val content = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId always holds the ID about to be checked, so when a lookup returns null the
        // exception below names the first required view that is missing.
        var missingId = R.id.pass_front
        val passFront = ViewBindings.findChildViewById<PassView>(root, R.id.pass_front)
        if (passFront != null) {
            missingId = R.id.pass_info_container
            val passInfoContainer = ViewBindings.findChildViewById<ScrollView>(root, R.id.pass_info_container)
            if (passInfoContainer != null) {
                missingId = R.id.pass_info_view
                val passInfoView = ViewBindings.findChildViewById<PassInfoView>(root, R.id.pass_info_view)
                if (passInfoView != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar)
                    if (toolbar != null) {
                        // Fails with a ClassCastException if the layout root is not a FrameLayout,
                        // even when all four views were found.
                        root as FrameLayout
                        return@lazy PassDetailBinding(passFront, passInfoContainer, passInfoView, toolbar)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    private var deleteDialog: AlertDialog? = null

    /**
     * passesNavigator is used here, so inject() must have run before the activity can finish.
     */
    override fun finish() {
        super.finish()
        if (isTaskRoot) {
            // nothing below this activity, so open the passes list
            val intent = passesNavigator.getPassesIntent(this)
            // Reorder-to-front brings an existing passes list forward rather than stacking a
            // second copy on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        } else {
            // Only played when another activity sits below this one, since that is the screen the
            // return animation leads back to.
            TransitionHelper(this).applyFinishTransition()
        }
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = wg.b_2.a(component.lockServiceProvider)
        viewModelFactory = component.passViewModelFactory.a as PassViewModel.Factory
        passesNavigator = component.passesNavigator
    }

    override fun onBackPressed() {
        // The default back handling is skipped; the view model decides when to close, which later
        // reaches onUiAction as Close.
        viewModel.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pass_detail_activity)

        lifecycle.a(viewModel)

        val transitionHelper = TransitionHelper(this)
        // prepare() runs before the enter and return transitions are put on the helper's window.
        transitionHelper.prepare()
        val activity = transitionHelper.activity
        val transition = TransitionInflater.from(activity)
            .inflateTransition(R.transition.pass_detail_shared_element_enter_transition)
        activity.window.sharedElementEnterTransition = transition
        val trans = TransitionInflater.from(activity)
            .inflateTransition(R.transition.pass_detail_shared_element_return_transition)
        activity.window.sharedElementReturnTransition = trans

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.s(true)
            actionBar.o(true)
            actionBar.p()
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity; clearing the
        // field drops the reference.
        deleteDialog?.dismiss()
        deleteDialog = null
        super.onDestroy()
    }

    /**
     * Set from DetailStateFront in onUiState and read when the menu is rebuilt.
     */
    private var showPassInfo = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        window?.let {
            val params = it.attributes
            // Full brightness is applied each time the menu is created, for example after every
            // invalidateOptionsMenu call.
            params.screenBrightness = 1.0f
            it.attributes = params
        }
        // Menu.FLAG_APPEND_TO_GROUP is used only as the item ID of the delete entry, and it is
        // matched the same way in onOptionsItemSelected.
        menu.add(0, Menu.FLAG_APPEND_TO_GROUP, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        if (showPassInfo) {
            // Item ID 2 is the pass info entry, which is added only when the current front state
            // reports pass info.
            menu.add(0, 2, Menu.NONE, R.string.menu_pass_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Menu.FLAG_APPEND_TO_GROUP -> {
                // make sure only 1 dialog can be shown at one time
                if (deleteDialog == null || !deleteDialog!!.isShowing) {
                    deleteDialog = AlertDialog.Builder(this)
                        .h(R.string.delete_pass_question)
                        .m(R.string.delete) { _, _ ->
                            viewModel.deleteRequested.d(true)
                        }
                        .j(android.R.string.cancel, null)
                        .a()
                    deleteDialog?.show()
                }

                true
            }
            2 -> {
                // Hides the info entry straight away instead of waiting for the next menu rebuild.
                item.isVisible = false
                viewModel.navigationState.d(PassViewModel.NavigationState.BACK)

                true
            }
            android.R.id.home -> {
                viewModel.navigateBack()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onUiAction(action: BaseUiAction) {
        when (action as PassDetailAction) {
            PassDetailAction.ShowImportError -> {
                Toast.makeText(
                    this,
                    R.string.pass_import_error_message,
                    Toast.LENGTH_LONG,
                ).show()
                // The error toast is shown first and the screen is then closed the same way as
                // Close, so a failed import never leaves an empty detail view.
                ActivityCompat.finishAfterTransition(this)
            }
            PassDetailAction.Close -> {
                ActivityCompat.finishAfterTransition(this)
            }
        }
    }

    override fun onUiState(state: BaseUiState) {
        state as DetailState
        // Visibility and content are set separately: both views always get the new state, even the
        // one that ends up hidden.
        binding.passFront.visibility = if (state.showFront) View.VISIBLE else View.GONE
        binding.passFront.setState(state)
        binding.passInfoContainer.visibility = if (state.showInfo) View.VISIBLE else View.GONE
        binding.passInfoView.setState(state)
        when (state) {
            is DetailState.DetailStateFront -> {
                showPassInfo = state.hasPassInfo
                // Rebuilding the menu makes onCreateOptionsMenu run again, so the info entry
                // appears or disappears to match hasPassInfo.
                invalidateOptionsMenu()
            }
            is DetailState.DetailStateLoaded -> Unit
            DetailState.DetailStateEmpty -> Unit
        }
    }
}
