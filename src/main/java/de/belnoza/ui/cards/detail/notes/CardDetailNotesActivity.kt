/*
 * Shows and edits the free-text note of the card loaded by the base activity, inside a
 * shared-element container transition tinted with the card's brand color. inject fills the base
 * class services and this screen's lazy services from the app component; onCreate then exits when
 * there is no card, or else inflates the layout, sets up transitions and the toolbar, puts the
 * stored note in the text field, and subscribes to a zipped points and status stream whose results
 * go to the screen reporter. The save action writes the edited text through the card repository,
 * while the up action asks about unsaved changes only when the text differs from the stored note.
 */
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
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import app.card.combine.StateCombiner
import app.cards.base.BaseCardActivity
import app.contrast.ContrastColors
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import app.alrelin.AlreLinService
import dagger.Lazy
import dagger.internal.DoubleCheck
import databinding.NotesActivityBinding
import de.belnoza.belnoza.R
import util.FlowUtils
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.notes.NotesCancelListener
import app.notes.NotesDiscardListener
import app.notes.screen.NotesScreenErrorReporter
import app.notes.screen.NotesScreenReporter
import points.PointsService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.tracking.EventSink
import app.transition.TransitionSetupHelper

class CardDetailNotesActivity : BaseCardActivity() {

    lateinit var analytics: Lazy<EventSink>

    /**
     * Wrapped as a double-checked lazy in inject; get() is first called when onCreate builds the
     * zipped stream.
     */
    lateinit var pointsAPIService: Lazy<PointsService>

    lateinit var alreLinService: Lazy<AlreLinService>

    // Binds the views of the first child of the activity's content view
    private val binding by lazy {
        // Being lazy, the lookup runs on first access, which must come after setContentView;
        // before that the content view has no child and the AssertionError is thrown.
        val view = ActivityCompat.requireViewById<android.view.View>(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId holds the ID to report if a lookup fails and advances as each lookup succeeds,
        // so the exception names the first absent view in the order front_layer, notes_text,
        // toolbar.
        var missingId = R.id.front_layer
        if (ViewBindings.findChildViewById<FrameLayout>(root, R.id.front_layer) != null) {
            // The root itself is cast, so a layout whose root is not a CoordinatorLayout fails
            // with ClassCastException rather than the missing-view error.
            val layout = root as CoordinatorLayout
            val text = ViewBindings.findChildViewById<AppCompatEditText>(root, R.id.notes_text)
            if (text != null) {
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.toolbar)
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
    private val disposables = CompositeDisposable()

    override fun finish() {
        super.finish()
        // Requested after super.finish, so it runs on every finish call, including the early exit
        // in onCreate.
        TransitionSetupHelper(this).applyReturnAnimation()
    }

    // Resolves the dependencies from the app component
    override fun inject() {
        // The card services are taken from the app component before super.onCreate loads the card.
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy creates the service on the first get() and reuses it afterwards, while
        // the repository and cache below are fetched at once.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent
        providerManager = coreComponent.providerRepositoryProvider.get()
        logoService = coreComponent.logoCacheProvider.get()
        loyaltyCardService = component.cardRepositoryProvider.get()
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
        pointsAPIService = DoubleCheck.lazy(component.pointsServiceProvider)
        alreLinService = DoubleCheck.lazy(component.alreLinServiceProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves before any view is inflated when there is no card. The rest of onCreate and the
        // menu handlers rely on card!! being non-null.
        if (card == null) {
            finish()
            return
        }
        setContentView(R.layout.notes_activity)
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        // Enter and return both morph the view whose transition name is front_layer; the return
        // runs 250 ms against 300 ms on entry, and the transparent scrim leaves the previous
        // screen visible.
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

        val cardColor = getBrandColor()
        binding.layout.setBackgroundColor(cardColor)
        binding.toolbar.setBackgroundColor(cardColor)
        // The status bar takes the contrast background derived from the brand color, not the raw
        // color.
        setStatusBarColor(ContrastColors.fromColor(this, cardColor).backgroundColor)
        // The field starts with the stored note, the same value the up handler compares against to
        // detect edits.
        binding.text.setText(card!!.note)
        val card = card!!

        // zip pairs the nth points state with the nth status item, so StateCombiner runs only once
        // both have emitted, and extra items from the faster source wait for a partner. Work
        // starts on the IO scheduler and results arrive on the main thread.
        val subscription = Observable
            .zip(
                pointsAPIService.get().getState(card)
                    .toObservable(),
                alreLinService.get().observeState(card)
                    .toObservable(),
                StateCombiner
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NotesScreenReporter(this),
                NotesScreenErrorReporter
            )
        disposables.add(subscription)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notes_actionbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the reporter from receiving results after the activity is gone.
        disposables.dispose()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                // The keyboard is hidden before the transition so it does not stay over the
                // returning screen.
                FlowUtils.hideKeyboard(binding.text)
                val note = binding.text.text.toString()
                // The exact text is stored, an empty field included, before closing with the
                // shared-element return.
                loyaltyCardService.updateNote(card!!, note)
                supportFinishAfterTransition()
                return true
            }
            android.R.id.home -> {
                // Example: with stored note "A", a field reading "A" closes directly, while "AB"
                // opens the dialog, whose yes and no buttons go to the discard and cancel
                // listeners.
                if (card!!.note == binding.text.text.toString()) {
                    supportFinishAfterTransition()
                } else {
                    AlertDialog.Builder(this, R.style.BraveDialog)
                        .setTitle(R.string.save_changes_dialog_title)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yes, NotesDiscardListener(this))
                        .setNegativeButton(R.string.no, NotesCancelListener())
                        .show()
                }

                // The event is consumed in both branches, so the default up handling never runs.
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        @JvmField
        val NO_FLAGS = 0
    }
}
