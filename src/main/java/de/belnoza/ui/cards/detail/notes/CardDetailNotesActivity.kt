package de.belnoza.ui.cards.detail.notes

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import base.BaseActivity
import bindings.ViewFinder
import combine.StateCombiner
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import core.CoreComponent
import app.alrelin.AlreLinService
import databinding.NotesActivityBinding
import de.belnoza.R
import dependency.LazyInstance
import dialogs.DialogStyler
import disposables.DisposableBag
import factories.FactoryHelper
import flow.FlowUtils
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import notesui.NotesCancelListener
import notesui.NotesDiscardListener
import app.notes.screen.NotesScreenErrorReporter
import app.notes.screen.NotesScreenReporter
import points.PointsService
import provision.ProvisionCheck
import reactive.Deferred
import rxutil.Observers
import schedulers.SchedulerProvider
import app.tracking.EventSink
import app.transition.TransitionSetupHelper
import uischedulers.UiSchedulers
import views.ActivityViews

/**
 * Opens a card's note for editing and saves it back through loyaltyCardService.
 */
class CardDetailNotesActivity : BaseActivity() {

    lateinit var analyticsService: LazyInstance<EventSink>

    lateinit var pointsAPIService: LazyInstance<PointsService>

    lateinit var alreLinService: LazyInstance<AlreLinService>

    // Binds the views of the first child of the activity's content view
    private val binding by lazy {
        val view = ActivityViews.requireViewById(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Holds the id of the first required view that is absent. Its resource name goes into the
        // NullPointerException. front_layer is only checked for presence and is not bound.
        var missingId = R.id.front_layer
        if (ViewFinder.findChild<FrameLayout>(R.id.front_layer, root) != null) {
            // The cast assumes notes_activity's root is a CoordinatorLayout. Any other root throws
            // ClassCastException.
            val layout = root as CoordinatorLayout
            val text = ViewFinder.findChild<AppCompatEditText>(R.id.notes_text, root)
            if (text != null) {
                val toolbar = ViewFinder.findChild<MaterialToolbar>(R.id.toolbar, root)
                if (toolbar != null) {
                    return@lazy NotesActivityBinding(layout, text, toolbar)
                }
                missingId = R.id.toolbar
            } else {
                missingId = R.id.notes_text
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    private val disposables = DisposableBag()

    override fun finish() {
        super.finish()
        TransitionSetupHelper(this).applyReturnAnimation()
    }

    // Resolves the dependencies from the app component
    override fun inject() {
        // Each core service passes ProvisionCheck before it is assigned, so a missing provision
        // fails here rather than at first use.
        val component = AppComponent.instance as AppComponentImpl
        lockService = FactoryHelper.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent as CoreComponent
        val themeService = coreComponent.cardThemeService()
        ProvisionCheck.checkProvided(themeService)
        cardThemeService = themeService
        val settings = coreComponent.displaySettings()
        ProvisionCheck.checkProvided(settings)
        displaySettings = settings
        val cardService = coreComponent.loyaltyCardService()
        ProvisionCheck.checkProvided(cardService)
        loyaltyCardService = cardService
        analyticsService = FactoryHelper.lazy(component.analyticsProvider)
        pointsAPIService = FactoryHelper.lazy(component.pointsApiServiceProvider)
        alreLinService = FactoryHelper.lazy(component.alreLinServiceProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves before any view is inflated when there is no card. The rest of onCreate and the
        // menu handlers rely on loyaltyCard()!! being non-null.
        if (loyaltyCard() == null) {
            finish()
            return
        }
        setContentView(R.layout.notes_activity)
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        // Both transitions target the "front_layer" transition name. Entering takes 300 ms and
        // returning 250 ms.
        window.sharedElementEnterTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            scrimColor = Color.TRANSPARENT
            setDuration(300L)
        }
        window.sharedElementReturnTransition = MaterialContainerTransform().apply {
            addTarget("front_layer")
            scrimColor = Color.TRANSPARENT
            setDuration(250L)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.layout.setBackgroundColor(cardColor)
        binding.toolbar.setBackgroundColor(cardColor)
        setStatusBarColor(cardColorDark)
        binding.text.setText(loyaltyCard()!!.note)
        val card = loyaltyCard()!!

        // Combines the points state and the linked-coupon state for the card through
        // StateCombiner. The work runs on the io scheduler and is reported on the main thread.
        val subscription = Deferred
            .zip(
                pointsAPIService.get().getState(card)
                    .toObservable(),
                alreLinService.get().observeState(card)
                    .toObservable(),
                StateCombiner
            )
            .subscribeOn(SchedulerProvider.io)
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                NotesScreenReporter(this),
                NotesScreenErrorReporter
            )
        // Tracked so that onDestroy disposes it.
        Observers.track(disposables, subscription)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notes_actionbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                // Hides the keyboard before the note is read and saved, and before the activity
                // finishes.
                FlowUtils.hideKeyboard(this)
                val note = binding.text.text.toString()
                loyaltyCardService.setNote(loyaltyCard()!!, note)
                supportFinishAfterTransition()
                return true
            }
            android.R.id.home -> {
                // An unchanged note closes the screen without asking. Any difference between the
                // stored note and the text opens the save-changes dialog.
                if (loyaltyCard()!!.note == binding.text.text.toString()) {
                    supportFinishAfterTransition()
                } else {
                    val alertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.save_changes_dialog_title)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yes, NotesDiscardListener(this))
                        .setNegativeButton(R.string.no, NotesCancelListener())
                        .show()
                    // Styling is applied after show(), once the dialog exists.
                    DialogStyler.apply(alertDialog, R.style.BraveDialog)
                }

                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        @JvmField
        val noFlags = 0
    }
}
