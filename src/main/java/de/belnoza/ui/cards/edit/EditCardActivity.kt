/*
 * Runs the screen for adding or editing a loyalty card. onCreate reads the intent to pick edit or
 * add mode, then builds an EditCardPresenter and sets up the Compose form together with several
 * RxJava streams. Those streams turn scan results and text inputs into new states on the
 * presenter's stateRelay, and the activity reacts to each state by showing logos and region
 * providers. Scanner and logo-picker results arrive in onActivityResult, which updates
 * scanResultSubject, the card-number input and analytics. The presenter is assigned only in
 * onCreate, and onDestroy releases its subscriptions and input scope.
 */
package de.belnoza.ui.cards.edit

import analytics.events.CardRescannedEvent
import analytics.events.ManualInputCancelledEvent
import analytics.events.ManualInputDisplayedEvent
import analytics.events.ScannerScannedEvent
import app.cards.base.ProviderThemedActivity
import app.cards.listeners.DismissClickListener
import app.cards.listeners.SaveAnywayClickListener
import app.cards.listeners.ScrollToFieldRunnable
import account.AccountService
import app.contrast.ContrastColors
import app.epoxy.DiffingEpoxyAdapter
import app.injection.AppComponent
import app.logo.LogoCache
import app.model.BarcodeFormat
import app.model.LoyaltyCardInputType
import app.result.ScanResult
import carddetail.CardDetailArgs
import paths.SyncPath
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.edit.CardEditView.CancelMode
import de.belnoza.ui.cards.edit.CardEditView.ScanMode
import dagger.Lazy
import databinding.EditCardBinding
import dialog.setButtonColor
import app.transition.TransitionSetupHelper
import barcodescan.BadFormatError
import dto.json.ResourceProvider
import common.monad.Option
import app.logging.Logger2
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.transition.TransitionInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import io.reactivex.rxjava3.core.BackpressureStrategy
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.makeramen.roundedimageview.RoundedImageView
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.detail.CardDetailActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.rx3.asFlowable

/**
 * Implements the view contract the presenter calls back into. It also acts as the scroll listener
 * for scrollView and as the ProviderListener handed to every ProviderItem row.
 */
class EditCardActivity : ProviderThemedActivity(), CardEditView, NestedScrollView.OnScrollChangeListener, ProviderListener {

    /**
     * Lazy, so the logo cache is resolved only when showProviders first calls get().
     */
    lateinit var providerLogoService: Lazy<LogoCache>

    lateinit var imageLoader: Lazy<AccountService>

    /**
     * Finds each view under the first child of android.R.id.content, so it must not be read before
     * setContentView. missingId always holds the id currently being looked up, which makes the
     * exception name the first absent view. For example, if toolbar and composeContent exist but
     * composeActions does not, the message reports R.id.composeActions.
     */
    val binding: EditCardBinding by lazy {
        val view = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val root = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        // The first child of the content frame is the root of the layout inflated by
        // setContentView.
        val contentView = root.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // id of the view that is checked next, reported if it is missing
        var missingId = R.id.toolbar
        val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(contentView, R.id.toolbar)
        if (toolbar != null) {
            missingId = R.id.composeContent
            val composeContent: ComposeView? = ViewBindings.findChildViewById(contentView, R.id.composeContent)
            if (composeContent != null) {
                missingId = R.id.composeActions
                val composeActions: ComposeView? = ViewBindings.findChildViewById(contentView, R.id.composeActions)
                if (composeActions != null) {
                    missingId = R.id.scrollView
                    val scrollView: NestedScrollView? = ViewBindings.findChildViewById(contentView, R.id.scrollView)
                    if (scrollView != null) {
                        missingId = R.id.list
                        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(contentView, R.id.list)
                        if (recyclerView != null) {
                            missingId = R.id.providerCard
                            val providerCard: MaterialCardView? = ViewBindings.findChildViewById(contentView, R.id.providerCard)
                            if (providerCard != null) {
                                missingId = R.id.button_edit
                                val button: MaterialButton? = ViewBindings.findChildViewById(contentView, R.id.button_edit)
                                if (button != null) {
                                    missingId = R.id.save_anyway_layout
                                    val saveAnywayLayout: LinearLayout? =
                                        ViewBindings.findChildViewById(contentView, R.id.save_anyway_layout)
                                    if (saveAnywayLayout != null) {
                                        missingId = R.id.logoImage
                                        val logoImage: RoundedImageView? =
                                            ViewBindings.findChildViewById(contentView, R.id.logoImage)
                                        if (logoImage != null) {
                                            // Fails with a ClassCastException if the layout root
                                            // is not a ConstraintLayout, even when every child
                                            // view was found.
                                            contentView as ConstraintLayout
                                            return@lazy EditCardBinding(
                                                toolbar,
                                                composeContent,
                                                composeActions,
                                                scrollView,
                                                recyclerView,
                                                providerCard,
                                                button,
                                                saveAnywayLayout,
                                                logoImage
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup above returns null.
        throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId)
        )
    }
    /**
     * The same adapter instance serves binding.recyclerView and every showProviders update.
     */
    private val adapter: DiffingEpoxyAdapter by lazy { DiffingEpoxyAdapter() }
    /**
     * Holds UNSET (0) until the first setHeaderColor call, which uses that value to recognise its
     * first run.
     */
    private var statusBarColor: Int = UNSET
    /**
     * Assigned only in onCreate, and only when the intent carries a card or provider extra.
     * Because of this, finish and onDestroy check isInitialized first.
     */
    lateinit var presenter: EditCardPresenter
    /**
     * Lets showLogo skip the fade for the very first logo, whichever stream delivers it.
     */
    private var isFirstLogo = true

    /**
     * supportFinishAfterTransition ends in finish(), which still sends the cancel event unless
     * presenter.isDismissed is set.
     */
    override fun close() {
        setResult(RESULT_OK)
        supportFinishAfterTransition()
    }

    /**
     * Called when a provider row is tapped. The current state must already exist because of the !!
     * below. Writing the name into storeState emits on storeFlow, which restarts
     * formatResultObservable inside the combineLatest pipeline built in onCreate.
     */
    override fun onProviderSelected(predefinedProvider: ResourceProvider.PredefinedProvider) {
        Logger2.info("EditCardActivity: provider selected: $predefinedProvider")
        presenter.selectedProvider = predefinedProvider
        presenter.stateRelay.onNext(
            presenter.stateRelay.value!!.copy(
                provider = predefinedProvider
            )
        )
        // Set provider name in storeName field
        presenter.inputs.storeState.value = presenter.selectedProvider.name
    }

    /**
     * Receives region providers on the main thread from the stream set up in onCreate. A null or
     * empty list clears the rows and hides the card. Otherwise each provider becomes a
     * ProviderItem carrying its cached logo URL, with this activity as listener, and
     * ScrollToFieldRunnable is posted to run 200 ms later.
     */
    override fun showProviders(providers: List<ResourceProvider.PredefinedProvider>?) {
        if (providers.isNullOrEmpty()) {
            adapter.setModelsSafely(emptyList())
            binding.providerCard.visibility = View.GONE
        } else {
            if (binding.providerCard.visibility != View.VISIBLE) {
                binding.providerCard.visibility = View.VISIBLE
            }
            adapter.setModelsSafely(providers.map {
                val logoUrl = providerLogoService.get().loadLogo(it)
                ProviderItem(it, logoUrl, this)
            })
            binding.scrollView.postDelayed(
                ScrollToFieldRunnable(this),
                200
            )
        }
    }

    /**
     * Sends ManualInputCancelledEvent for every exit that has not set isDismissed. The
     * isInitialized check covers the early finish() in onCreate, which runs before the presenter
     * is assigned.
     */
    override fun finish() {
        if (::presenter.isInitialized && !presenter.isDismissed) {
            presenter.eventSinkProvider.get().dispatch(
                ManualInputCancelledEvent(
                    provider = presenter.stateRelay.value!!.provider.toEventProvider()
                )
            )
        }
        super.finish()
    }

    /**
     * The first logo appears at once (0 ms); later logos fade in from alpha 0 over 750 ms.
     * setListener(null) drops any listener left on this view's shared animator by an earlier
     * animation.
     */
    override fun showLogo(logo: Bitmap) {
        val fadeInDuration: Long = if (isFirstLogo) {
            isFirstLogo = false
            0 // show first logo immediately
        } else 750 // animate next logo changes
        binding.logoImage.alpha = 0F
        binding.logoImage.setImageBitmap(logo)
        binding.logoImage.animate()
            .setDuration(fadeInDuration)
            .setListener(null)
            .alpha(1F)
            .start()
    }

    /**
     * The toolbar gets the exact color, while the status bar gets the backgroundColor that
     * ContrastColors derives from it.
     */
    override fun setHeaderColor(color: Int) {
        if (statusBarColor == UNSET) {
            // first time we set the header -> save as default (from theme/style)
            statusBarColor = color
        }
        binding.toolbar.setBackgroundColor(color)
        setStatusBarColor(
            ContrastColors.Factory.fromColor(this, color).backgroundColor
        )
        statusBarColor = color
    }

    /**
     * Builds an AlertDialog from empty_message_view. The positive button runs the saveAnyway
     * action through SaveAnywayClickListener, and the negative button only dismisses. The title
     * and message depend on the error kind, and a hint image is loaded with Glide when imageUrl is
     * non-null.
     */
    override fun showBadFormat(
        unexpectedInputHint: BadFormatError,
        inputId: String,
        saveAnyway: PersistStateAction
    ) {
        val builder = AlertDialog.Builder(this)
        val layout = layoutInflater.inflate(R.layout.empty_message_view, null)
        builder.setView(layout)

        val badCode = layout.findViewById<MaterialTextView>(R.id.textview_error_code)!!
        // Lets a long entered id scroll inside the text view instead of stretching the dialog.
        badCode.movementMethod = ScrollingMovementMethod()
        val hintHelp = layout.findViewById<FixedHeightToWidthRatioImageView>(R.id.image_hint_help)!!
        hintHelp.heightRatio = 0.75

        val saveAnywayVal = SaveAnywayClickListener(saveAnyway)
        val cancelClick = DismissClickListener()
        builder.setPositiveButton(R.string.error_bad_format_positive_btn, saveAnywayVal)
        builder.setNegativeButton(R.string.error_bad_format_negative_btn, cancelClick)

        // MULTIPLE_MATCHES is the only kind that leaves badCode hidden. Every other kind shows the
        // raw inputId.
        when (unexpectedInputHint.kind) {
            BadFormatError.Kind.BAD_FORMAT -> {
                builder.setTitle(R.string.error_title_invalid_number)
                builder.setMessage(R.string.error_bad_format_message)
                with(badCode) {
                    visibility = View.VISIBLE
                    text = inputId
                }
            }
            BadFormatError.Kind.TYPO -> {
                builder.setTitle(R.string.error_title_invalid_number)
                builder.setMessage(R.string.error_bad_format_message)
                with(badCode) {
                    visibility = View.VISIBLE
                    text = inputId
                }
            }
            BadFormatError.Kind.MULTIPLE_MATCHES -> {
                builder.setTitle(R.string.error_title_unknown_format)
                builder.setMessage(R.string.error_bad_format_unknown_format_message)
            }
            BadFormatError.Kind.TOO_SHORT -> {
                builder.setTitle(R.string.error_too_short)
                builder.setMessage(R.string.error_too_short_message)
                with(badCode) {
                    visibility = View.VISIBLE
                    text = inputId
                }
            }
            BadFormatError.Kind.TOO_LONG -> {
                builder.setTitle(R.string.error_too_long)
                builder.setMessage(R.string.error_too_long_message)
                with(badCode) {
                    visibility = View.VISIBLE
                    text = inputId
                }
            }
            BadFormatError.Kind.CVC_MISSING -> {
                builder.setTitle(R.string.error_non_digit_characters)
                builder.setMessage(R.string.error_non_digit_characters_message)
                with(badCode) {
                    visibility = View.VISIBLE
                    text = inputId
                }
            }
        }

        unexpectedInputHint.imageUrl?.let { img ->
            hintHelp.visibility = View.VISIBLE
            Glide.with(hintHelp.context).load(img).into(hintHelp)
        }

        // setButtonColor runs after show() because an AlertDialog creates its buttons only when it
        // is shown.
        val dialog = builder.create()
        dialog.show()
        dialog.setButtonColor(2131099918)
    }

    /**
     * Fills the injected lateinit fields such as providerLogoService before they are used.
     */
    override fun inject() {
        // field injection from the app component
        AppComponent.instance.inject(this)
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
    }

    /**
     * The order matters here. The content view must be set before any binding access, the
     * presenter must exist before the streams are built, and every stream is added to
     * presenter.disposables so onDestroy can release it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because the lazy binding reads the view tree that this call inflates.
        setContentView(R.layout.edit_card)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = provider.name
            it.setBackgroundDrawable(ColorDrawable(getBrandColor()))
        }
        // The status bar uses the contrast background of the brand color, the same way
        // setHeaderColor does.
        setStatusBarColor(ContrastColors.Factory.fromColor(this, getBrandColor()).backgroundColor)

        TransitionSetupHelper(this).deferEnterTransition()
        val transition =
            TransitionInflater.from(this).inflateTransition(R.transition.edit_card_transition)
        window.enterTransition = transition

        setSupportActionBar(binding.toolbar)

        binding.scrollView.setOnScrollChangeListener(this)

        binding.recyclerView.itemAnimator = null // do not animate item changes
        binding.recyclerView.adapter = adapter

        // Both Compose hosts receive this activity, so the form and its actions can reach the
        // presenter through it.
        with(binding.composeContent) {
            setContent {
                EditCardScreen(this@EditCardActivity)
            }
        }

        with(binding.composeActions) {
            setContent {
                EditCardActions(this@EditCardActivity)
            }
        }

        // CARD_IDENTITY is checked first, so an intent carrying both extras (as IntentFactory
        // builds) opens in EDIT_CARD mode. A parsed path that is not a ResourcePath fails the cast
        // with a ClassCastException.
        if (intent.hasExtra("CARD_IDENTITY")) {
            // EDIT-MODE
            presenter = EditCardPresenter(
                EditCardPresenter.Mode.EDIT_CARD,
                SyncPath.Factory.parse(intent.getStringExtra("CARD_IDENTITY")!!) as ResourcePath,
                savedInstanceState
            )
        } else if (intent.hasExtra("PROVIDER_IDENTITY")) {
            // ADD-MODE
            presenter = EditCardPresenter(
                EditCardPresenter.Mode.NEW_CARD,
                SyncPath.Factory.parse(intent.getStringExtra("PROVIDER_IDENTITY")!!) as ResourcePath,
                savedInstanceState
            )
        } else {
            // neither EDIT- nor ADD-MODE
            Logger2.report(
                RuntimeException(
                    "EditCardActivity: started without a storeId or cardUuid set -> finishing"
                )
            )
            // Leaves presenter unassigned, which is why finish and onDestroy guard on
            // isInitialized.
            finish()
            return
        }

        // Set before the scanner can start or any stream can emit, because callbacks go through
        // presenter.view.
        presenter.view = this

        // if requested by initialisation of presenter: open scanner directly
        var scannerStarted = false
        // The scanner opens at once only on devices that report camera autofocus and whose model
        // does not match the excluded one. Clearing redirectToScanner means the value
        // onSaveInstanceState stores is false from then on.
        if (presenter.redirectToScanner) {
            val hasAutofocus = presenter.context.packageManager
                .hasSystemFeature("android.hardware.camera.autofocus")
            val isExcludedDevice = Build.MODEL == "GT-S5830i"
            if (hasAutofocus && !isExcludedDevice) {
                presenter.redirectToScanner = false
                startScanner(presenter.selectedProvider, ScanMode.INITIAL_SCAN)
                scannerStarted = true
            }
        }
        // ManualInputDisplayedEvent fires only when the form, not the scanner, is what the user
        // sees first.
        if (!scannerStarted) {
            presenter.eventSinkProvider.get().dispatch(
                ManualInputDisplayedEvent(
                    provider = presenter.selectedProvider.toEventProvider()
                )
            )
        }

        // onSaveInstanceState stores the three texts under the initial_* keys. When an initial
        // value is null, the field is seeded instead from the provider name, the card label (or an
        // empty string), or the visible card number.
        if (presenter.initialStoreName == null) {
            presenter.inputs.storeState.value = presenter.selectedProvider.name
        }

        if (presenter.initialLabel == null) {
            presenter.inputs.descriptionState.value = presenter.card.label ?: ""
        }

        if (presenter.initialCardNumber == null) {
            presenter.inputs.cardNumberState.value = EditCardPresenter.visibleInputId(presenter.card)
        }

        // combineLatest emits only after all four sources have emitted once, and then again on any
        // change. switchMap drops the formatting of an older store name when a newer one arrives;
        // for example, typing "A" then "Ab" quickly disposes the result for "A". Each combined
        // result from applyFormChanges becomes the next state on stateRelay, with the subscriber
        // running on the io scheduler.
        Flowable.combineLatest(
            presenter.scanResultSubject.toFlowable(BackpressureStrategy.LATEST),
            presenter.inputs.storeFlow.asFlowable()
                .switchMap { storeName: String ->
                    presenter.formatResultObservable(storeName)
                },
            presenter.inputs.cardNumberFlow.asFlowable(),
            presenter.inputs.descriptionFlow.asFlowable()
        ) { scanResult, provider, cardNumber, description ->
            presenter.applyFormChanges(scanResult, provider, cardNumber, description)
        }
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { Logger2.error(it, "EditCardPresenter: exception in format observable") },
                onNext = presenter.stateRelay::onNext
            )
            .also {
                // Disposed together with the other subscriptions in onDestroy.
                presenter.disposables += it
            }

        // Shows any logo carried in the state itself, such as one set by the logo picker in
        // onActivityResult.
        presenter.stateRelay.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                state.logo?.let { showLogo(it) }
            }, {
                Logger2.error(it, "EditCardPresenter: Provider changed died")
            }).also {
                presenter.disposables.add(it)
            }

        // Every state triggers a fresh loadRegionProviders call, and switchMap discards a load
        // that is still running when a newer state arrives.
        presenter.stateRelay.toFlowable(BackpressureStrategy.LATEST)
            .switchMap {
                presenter.loadRegionProviders(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showProviders(it) },
                { Logger2.error(it, "EditCardActivity: error loading region providers") }
            ).also {
                presenter.disposables.add(it)
            }

        // loadLogos emits Options; the filter passes only present values, which the value!! in
        // onNext relies on.
        presenter.stateRelay.toFlowable(BackpressureStrategy.LATEST)
            .switchMap {
                presenter.loadLogos(it)
            }
            .filter { it.isPresent }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showLogo(it.value!!) },
                { Logger2.error(it, "EditCardActivity: error loading logo") }
            ).also {
                presenter.disposables.add(it)
            }

        binding.button.setOnClickListener { presenter.save() }
        // Tapping the logo asks the presenter to scan again.
        binding.logoImage.setOnClickListener { presenter.scanAgain() }
        Logger2.info("EditCardActivity: onCreate done")
    }

    /**
     * clear() disposes every subscription added in onCreate. Cancelling the inputs scope stops the
     * coroutine flows behind storeFlow, cardNumberFlow and descriptionFlow.
     */
    override fun onDestroy() {
        Logger2.info("EditCardActivity: onDestroy")
        super.onDestroy()
        if (!::presenter.isInitialized) return
        presenter.disposables.clear()
        presenter.inputs.scope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                Logger2.info("EditCardPresenter: cancel clicked")
                // presenter.view is this activity, so this leads to close() and a RESULT_OK
                // result.
                presenter.view.close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The request code records the scan mode, and onActivityResult reads it back. MANUAL_SCAN maps
     * to MANUAL_SCANNER_REQUEST, and any other mode maps to SCANNER_REQUEST.
     */
    override fun startScanner(provider: ResourceProvider, mode: ScanMode) {
        val i = Intent(this, ScannerActivity::class.java)
        i.putExtra("PROVIDER_IDENTITY", provider.resourcePath.asString())
        startActivityForResult(
            i,
            if (mode == ScanMode.MANUAL_SCAN) MANUAL_SCANNER_REQUEST else SCANNER_REQUEST
        )
    }

    /**
     * Scanner results are handled first, then the logo-picker result is checked separately. A
     * scanner result with no data is logged and ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val dataText = data?.toString() ?: "null"
        Logger2.info(
            "EditCardActivity: EditCardActivity onActivityResult. ReqCode: $requestCode, ResCode: " +
                "$resultCode, Data: $dataText"
        )

        if (requestCode == MANUAL_SCANNER_REQUEST || requestCode == SCANNER_REQUEST) {
            if (data == null) {
                Logger2.error(
                    NullPointerException("EditCardActivity: onActivityResult without data"),
                    "EditCardActivity: onActivityResult - data is null. skipping onActivityResult"
                )
                return
            }

            // Defaults to 0 when the scanner did not report a duration.
            val durationMillis = data.getLongExtra("SCAN_DURATION_MILLIS", 0)
            when (resultCode) {
                RESULT_OK -> {
                    val barcode = data.getStringExtra("SCAN_RESULT_CONTENT")
                    val format = data.getStringExtra("SCAN_RESULT_FORMAT")
                    // A missing format string leaves barcodeFormat null, which takes the invalid
                    // branch below.
                    val barcodeFormat = format?.let {
                        BarcodeFormat.BarcodeFormatParser.parse(it)
                    }

                    // An empty barcode or unparsable format is reported and ends handling, so no
                    // state, field or event changes.
                    if (barcode.isNullOrEmpty() || barcodeFormat == null) {
                        val message = "EditCardActivity: scanned barcode invalid: " +
                            barcode + ", " +
                            format
                        Logger2.report(IllegalArgumentException(message))
                        return
                    }

                    val scanModeCode = if (requestCode == MANUAL_SCANNER_REQUEST) {
                        ScanMode.MANUAL_SCAN
                    } else ScanMode.INITIAL_SCAN

                    // Waits for the first state of the regions service and collects the codes of
                    // all enabled regions into a set.
                    val regions = presenter.regionsService.get()
                        .observeState()
                        .firstOrError()
                        .blockingGet().enabledRegions.mapTo(HashSet()) { it.code }

                    val showLeadingZero = EditCardPresenter.showLeadingZero(
                        presenter.stateRelay.value!!.provider,
                        barcodeFormat,
                        regions
                    )

                    // Feeds the scanResultSubject source of the combineLatest pipeline, which
                    // recomputes the form state.
                    presenter.scanResultSubject.onNext(
                        Option.Some(
                            EditCardPresenter.ScannedInput(
                                barcodeFormat = barcodeFormat,
                                barcode = barcode,
                                showLeadingZero = showLeadingZero
                            )
                        )
                    )

                    // The scanned card is marked as BarcodeScannerInput, with the leading-zero
                    // setting computed above.
                    val card = presenter.card.copy(
                        inputBarcodeFormat = barcodeFormat,
                        inputId = barcode,
                        inputType = LoyaltyCardInputType.BarcodeScannerInput,
                        showLeadingZero = showLeadingZero
                    )

                    val label = EditCardPresenter.visibleInputId(card)
                    // Writing cardNumberState also emits on cardNumberFlow into the same pipeline.
                    presenter.inputs.cardNumberState.value = label

                    val newState = presenter.stateRelay.value!!.copy(card = card)
                    val provider = newState.provider

                    presenter.eventSinkProvider.get().dispatch(
                        ScannerScannedEvent(
                            provider = provider.toEventProvider(),
                            scanDurationMillis = durationMillis
                        )
                    )

                    // After the first scan for a non-custom provider, the new card state is
                    // applied straight away. For a custom provider, and for manual rescans, it is
                    // not applied here.
                    if (scanModeCode == ScanMode.INITIAL_SCAN &&
                        provider !is ResourceProvider.CustomProvider
                    ) {
                        presenter.applyState(true, newState)
                    }

                    // A rescan resolves the card through the card processor and waits for the
                    // first result. CardRescannedEvent is sent only for ScanResult.Success; any
                    // other result sends nothing.
                    if (scanModeCode == ScanMode.MANUAL_SCAN) {
                        val processorResult =
                            presenter.cardProcessor.get().resolve(
                                provider,
                                barcode,
                                barcodeFormat,
                                showLeadingZero,
                                regions
                            ).blockingFirst()

                        (processorResult as? ScanResult.Success)?.let { scanResult ->
                            val formState = presenter.formState
                            presenter.eventSinkProvider.get().dispatch(
                                CardRescannedEvent(
                                    provider = provider.toEventProvider(),
                                    loyaltyCard = card,
                                    cardTypeIdentity = scanResult.cardTypeIdentity,
                                    hasCardPic = formState.hasCardPic,
                                    cardNotes = formState.cardNotes,
                                    pointsState = formState.pointsState,
                                    customerId = scanResult.customerId,
                                    barcodeId = scanResult.barcodeId,
                                    badFormatError = scanResult.unexpectedInputHint,
                                    barcode = scanResult.barcode,
                                    alreLinState = formState.alreLinState
                                )
                            )
                        }
                    }
                }
                RESULT_CANCELED -> {
                    // The scanner's cancel_mode code picks the CancelMode: 84 is BACK, 132 is
                    // PERMISSION_MISSING, 441 is MANUAL_INPUT and 732 is CRASH. A missing extra
                    // reads as -1 and only logs a warning.
                    when (data.getIntExtra("cancel_mode", -1)) {
                        84 -> presenter.onScanCancelled(
                            CancelMode.BACK,
                            durationMillis
                        )
                        132 -> presenter.onScanCancelled(
                            CancelMode.PERMISSION_MISSING,
                            durationMillis
                        )
                        441 -> presenter.onScanCancelled(
                            CancelMode.MANUAL_INPUT,
                            durationMillis
                        )
                        732 -> presenter.onScanCancelled(
                            CancelMode.CRASH,
                            durationMillis
                        )
                        else -> Logger2.warn("EditCardActivity: unknown scanner cancel mode")
                    }
                }
                else -> Logger2.warn(
                    "EditCardActivity: unknown resultCode for scanner: " +
                        resultCode
                )
            }
        }
        // The logo picker's result must carry extras under the !! assertions. The "PIC" bytes are
        // decoded into a bitmap and set as the state's logo. If decodeByteArray cannot decode them
        // it returns null, and the logo stream then skips showLogo.
        if (resultCode == RESULT_OK && requestCode == PICK_PROVIDER_LOGO) {
            val data2 = data!!.extras!!
            val providerLogo = data2.getByteArray("PIC")
            providerLogo?.let {
                val options = BitmapFactory.Options()
                val bMap = BitmapFactory.decodeByteArray(it, 0, it.size, options)
                Logger2.info("EditCardPresenter: providerLogoChanged: >")
                presenter.stateRelay.onNext(
                    presenter.stateRelay.value!!.copy(logo = bMap)
                )
            }
        }
    }

    /**
     * Stores the scanner-redirect flag and the three form texts, so the presenter receives them
     * through savedInstanceState when onCreate builds it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Logger2.info("EditCardActivity: onSaveInstanceState")
        super.onSaveInstanceState(outState)
        outState.putBoolean("initiallyRedirectToScanner", presenter.redirectToScanner)
        outState.putString("initial_store_name", presenter.inputs.storeState.value)
        outState.putString("initial_description", presenter.inputs.descriptionState.value)
        outState.putString("initial_card_number", presenter.inputs.cardNumberState.value)
    }

    override fun setSaveAnywayVisible(visible: Boolean) {
        // GONE removes the save-anyway row from the layout entirely rather than just hiding it.
        binding.saveAnywayLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Opens the card detail screen with SOURCE set to ADD_CARD and the card's path as a string.
     */
    override fun openCardDetail(cardIdentity: ResourcePath) {
        val source = CardDetailArgs.ADD_CARD
        val i = Intent(this, CardDetailActivity::class.java)
        i.putExtra("SOURCE", source)
        i.putExtra("CARD_IDENTITY", cardIdentity.asString())
        startActivity(i, null)
    }

    /**
     * The three request codes tell the scanner launches apart from the logo-picker result in
     * onActivityResult.
     */
    companion object {
        const val UNSET = 0
        private const val MANUAL_SCANNER_REQUEST = 1534
        private const val SCANNER_REQUEST = 49374
        private const val PICK_PROVIDER_LOGO = 8392
    }

    /**
     * Sets both extras. Because onCreate checks CARD_IDENTITY first, intents built here always
     * start in EDIT_CARD mode.
     */
    object IntentFactory {
        fun createIntent(
            context: Context,
            cardIdentity: ResourcePath,
            providerIdentity: ResourcePath
        ): Intent = Intent(context, EditCardActivity::class.java).apply {
            putExtra("CARD_IDENTITY", cardIdentity.asString())
            putExtra("PROVIDER_IDENTITY", providerIdentity.asString())
        }
    }
}
