/*
 * Shows one loyalty card: its barcode and ids, a scrolling sheet of detail items, and a toolbar
 * menu for scanning mode, sharing, editing, deleting, redeeming and exporting. onCreate sets up
 * the container-transform transitions before super.onCreate, derives the brand colours, and
 * observes two view-model streams; these fill the barcode area and the sheet and set the flags
 * that onPrepareOptionsMenu reads. User intents arrive as CardDetailUiAction values in onUiAction
 * and become activity starts, permission requests or toasts. Permission results branch on whether
 * a rationale can still be shown, and screen brightness is forced to full while the motion layout
 * sits in its expanded state.
 */
package de.belnoza.ui.cards.detail

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.registerForActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.ShareCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import app.cards.base.ViewModelCardActivity
import app.contrast.ContrastColors
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import app.ui.util.openUrlString
import common.openUrl
import app.ui.helpers.resolve
import dagger.Lazy
import databinding.ActivityCardDetailBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity
import de.belnoza.ui.cards.detail.card.ScanningModeActivity
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsActivity
import de.belnoza.ui.cards.detail.notes.CardDetailNotesActivity
import de.belnoza.ui.cards.detail.offers.CardDetailOffersActivity
import de.belnoza.ui.cards.detail.pictures.CardPicActivity
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity
import de.belnoza.ui.cards.detail.points.CardDetailPointsActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.main.InitActivity
import app.injection.AppComponent
import dialog.setButtonColor
import drawable.LogoDrawable
import app.permissions2.PermissionGranted
import app.events.permission.PermissionRequested
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import wh.CertificateResult
import mapper.CardExportMapper
import app.permissions.PermissionGroups.PERMISSION_GROUP_NAME_LOCATION as LOCATION_PERMISSIONS
import permission.requestPermissionSettingsSnackBar
import permission.requestPermissionSnackBar
import permission.shouldShowRequestPermissionRationaleCompat
import dto.json.ResourceProvider
import offer.open.OfferOpenSource
import app.contracts.NotificationSettingsContract
import app.intent.AppStateIntentContract
import sharing.CopyableValue
import events.cardlinkedcoupons.CardLinkedCouponsDisplaySource
import analytics.store.DisplaySource
import app.permissions2.PermissionRequestTrigger
import app.transition.TransitionSetupHelper
import transition.SharedElementTransitionBuilder
import views.requireContentView

/**
 * The card and logoService come from the base class. onCreate finishes at once when card is null,
 * and the later members that read card with !! run only after that check has passed.
 */
@Suppress("TooManyFunctions", "LargeClass")
class CardDetailActivity : ViewModelCardActivity<CardDetailUiAction, CardDetailViewModel>() {

    override val layoutResId = R.layout.activity_card_detail

    @Inject
    lateinit var clipboard: Lazy<ClipboardManager>

    @Inject
    lateinit var viewModelFactory: CardDetailViewModel.Factory

    /**
     * The viewModels delegate creates the view model on first access and keeps it for the
     * activity's scope, so it outlives configuration changes. The Rx disposables below are
     * therefore tied to its lifetime, not to this activity instance.
     */
    override val viewModel: CardDetailViewModel by viewModels { CardDetailViewModelFactory(this) }

    /**
     * Binds to the first child of android.R.id.content, so it is valid only after the content view
     * has been set during super.onCreate. Reading it earlier throws AssertionError. The lazy
     * delegate caches the first result, so the binding is never redone.
     */
    private val binding by lazy {
        val contentView = requireContentView(this, android.R.id.content)
        val contentGroup = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val attachedView: View = contentGroup.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        ActivityCardDetailBinding.bind(attachedView)
    }

    /**
     * String form of the card's path, sent as the CARD_IDENTITY extra to the sub-detail
     * activities. Reading it while card is null throws.
     */
    val cardIdentity: String
        get() = card!!.loyaltyCard.path.asString()

    /**
     * Mirrors redeemVisible from uiState; onPrepareOptionsMenu reads it to show or hide the redeem
     * item.
     */
    var extraActionVisible = false

    /**
     * Whether the card may be shared (a listed store's card), from the latest uiState.
     */
    var shareMenuVisible = false

    /**
     * Brand colour of the card. It is 0 until onCreate sets it from getBrandColor, and
     * onActivityResult replaces it after a successful edit. The two colours below are always
     * derived from it through ContrastColors.
     */
    var primaryColor = 0
    var darkPrimaryColor = 0
    var accentColor = 0

    /**
     * Registered while the activity is constructed, because registerForActivityResult must be
     * called before the activity is started. granted needs every location permission marked true,
     * and a permission missing from the result map counts as denied. Example: fine denied and
     * coarse granted gives granted = false.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(RequestMultiplePermissions(), LOCATION_PERMISSIONS) { map ->
            val granted = LOCATION_PERMISSIONS.all { map[it] ?: false }
            // This is true when no location permission may still show a rationale. In that case
            // the result leads to the settings snackbar; when it is false, the snackbar relaunches
            // the in-app request.
            val permanentlyDenied = LOCATION_PERMISSIONS.none { shouldShowRequestPermissionRationaleCompat(it) }
            Logger.log("CardDetailActivity::onLocationPermissionRequestResult granted: $granted, permanentlyDenied: $permanentlyDenied")
            // granted is tested first, so once every permission is held the rationale state no
            // longer matters.
            when {
                granted -> viewModel.analytics.get()
                    .track(PermissionGranted(PermissionRequestTrigger.CARD_DETAIL_NEARBY_STORES_HINT))

                // The retry action relaunches this same launcher, so the user can loop through
                // request and snackbar. Dismissing the snackbar reports the denial to the view
                // model.
                !permanentlyDenied -> requestPermissionSnackBar(
                    stringId = R.string.permission_info_location,
                    onAction = { locationPermissionLauncher.launch(Unit) },
                    onDismissAction = viewModel::locationPermissionDenied,
                )

                else -> requestPermissionSettingsSnackBar(
                    stringId = R.string.permission_info_location,
                    settingsStringId = 2131887192,
                    onAction = { locationSettingsLauncher.launch(Unit) },
                    onDismissAction = viewModel::locationPermissionDenied,
                )
            }
        }

    /**
     * Opened from the settings snackbar. The view model is told when the user comes back, whatever
     * the result.
     */
    private val locationSettingsLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(AppStateIntentContract()) { viewModel.onLocationSettingsClosed() }

    /**
     * Unlike the location flow, a denial that can still show a rationale shows no snackbar here;
     * it goes straight to onNotificationPermissionRejected. Only when no rationale may be shown
     * does it offer the settings snackbar.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(RequestPermission(), Manifest.permission.POST_NOTIFICATIONS) { granted ->
            val permanentlyDenied = !shouldShowRequestPermissionRationaleCompat(Manifest.permission.POST_NOTIFICATIONS)
            Logger.log("CardDetailActivity::onNotificationPermissionWithSettingsResult granted: $granted, permanentlyDenied: $permanentlyDenied")
            when {
                granted -> viewModel.analytics.get()
                    .track(PermissionGranted(PermissionRequestTrigger.CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST))

                permanentlyDenied -> requestPermissionSettingsSnackBar(
                    stringId = R.string.permission_info_notification,
                    settingsStringId = 2131887193,
                    onAction = { notificationSettingsLauncher.launch(Unit) },
                    onDismissAction = viewModel::reportNotificationPermissionDenied,
                )

                else -> viewModel.onNotificationPermissionRejected()
            }
        }

    /**
     * Reached from the notification settings snackbar; its callback only tells the view model that
     * the settings screen has closed.
     */
    private val notificationSettingsLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(NotificationSettingsContract(0)) { viewModel.onNotificationSettingsClosed() }

    /**
     * Receives the item list from uiState and the certificate from uiStates.
     */
    private val sheetAdapterDelegate by lazy { CardDetailSheetAdapter() }

    /**
     * Attached in onResume and detached in onPause, so visibility changes are tracked only while
     * the activity is resumed.
     */
    private val epoxyVisibilityTracker = EpoxyVisibilityTracker()

    /**
     * Puts the value's label and content on the clipboard as a plain-text clip. The clipboard
     * manager is fetched through the Lazy on first use.
     */
    fun copyToClipboard(value: CopyableValue) {
        val clipboardManager = clipboard.get()
        clipboardManager.setPrimaryClip(ClipData.newPlainText(value.label, value.content))
        // A snackbar confirms the copy only up to API 32. On newer releases this method shows no
        // confirmation.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            // The snackbar is anchored to the barcode view, so it appears over the barcode area.
            Snackbar.make(
                binding.barcodeLayout.barcodeView,
                getString(R.string.cardDetails_codeCopied, value.label),
                Snackbar.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * Passes the card path object, not its string form, and the current brand colour. The colour
     * is copied into a local before the Intent is built.
     */
    fun openScanningMode() {
        val cardData = card!!
        val primaryColor = this.primaryColor
        Intent(this, ScanningModeActivity::class.java).apply {
            putExtra("CARD_IDENTITY", cardData.loyaltyCard.path)
            putExtra("card_primary_color", primaryColor)
        }.apply(::startActivity)
    }

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    /**
     * Request code 2985 is the one menu_edit uses to start EditCardActivity. After a successful
     * edit the logo is reloaded, and the pixel at (2, 2) becomes the new brand colour with its
     * alpha forced opaque; for example 0x80FF0000 becomes 0xFFFF0000. Android calls
     * onActivityResult before onResume, so onResume then applies the new colours.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2985 && resultCode == RESULT_OK) {
            val tmpBitmap = logoService.loadLogo(provider).blockingFirst()
            primaryColor = ColorUtils.setAlphaComponent(tmpBitmap.getPixel(2, 2), 255)
            val extractedColor = ContrastColors.fromColor(this, primaryColor)
            darkPrimaryColor = extractedColor.backgroundColor
            accentColor = extractedColor.foregroundColor
        }
    }

    /**
     * All window transition setup runs before super.onCreate. The shared-element callbacks are
     * needed for MaterialContainerTransform, and disabling the overlay draws shared elements
     * inside their own view hierarchy rather than the window overlay.
     */
    @Suppress("DEPRECATION", "MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        this.window.setSharedElementsUseOverlay(false)

        // Naming the whole content view header_bg makes it the shared element that is matched with
        // a view of that name in the launching activity. The enter transform takes 300 ms and the
        // return transform 250 ms.
        findViewById<View>(android.R.id.content)!!.transitionName = "header_bg"
        val enterTransition = MaterialContainerTransform().apply {
            addTarget(android.R.id.content)
            setDuration(300L)
        }
        this.window.sharedElementEnterTransition = enterTransition

        val returnTransition = MaterialContainerTransform().apply {
            addTarget(android.R.id.content)
            setDuration(250L)
        }
        this.window.sharedElementReturnTransition = returnTransition

        super.onCreate(savedInstanceState)

        // Stops before binding or colours are touched. Every later card!! in this class depends on
        // this early exit.
        if (card == null) {
            finish()
            return
        }
        primaryColor = getBrandColor()
        ContrastColors.fromColor(this, primaryColor).also {
            darkPrimaryColor = it.backgroundColor
            accentColor = it.foregroundColor
        }

        Logger.log("CardDetailActivity::onCreate start")
        // The title stays empty until the uiStates observer supplies the provider name.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(null as CharSequence?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This is the default barcode height limit; certificate cards raise it in the uiStates
        // observer.
        binding.barcodeLayout.barcodeView.setBarcodeMaximumHeight(1.26f)
        // Every touch on the barcode goes to the gesture detector through the lazily built
        // listener.
        binding.barcodeLayout.barcodeView.setOnTouchListener(touchListenerDelegate)

        Logger.log("CardDetailActivity: collapsed_state: ${R.id.collapsed_state} expanded_state: ${R.id.expanded_state}")
        // Applies the brightness that matches the layout's starting state, for example when the
        // layout comes back in the expanded state.
        setFullBrightness(binding.motionLayout.run { currentState == R.id.expanded_state })

        // Only completion matters, so brightness switches once a transition ends and not while it
        // runs.
        binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                setFullBrightness(currentId == R.id.expanded_state)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
        })
        binding.foregroundSheet.adapter = sheetAdapterDelegate
        // The card's barcode, its number and customer id and the provider's name.
        viewModel.uiStates.observe(this) { state ->
            state.cardDisplayInfo?.let { cardInfo ->
                supportActionBar?.title = cardInfo.providerName
                // The barcode and the number text are set on each emission.
                binding.barcodeLayout.barcodeView.setBarcode(cardInfo.barcode)
                binding.barcodeLayout.barcodeId.text = cardInfo.barcodeId.formatted
                // The customer id row is hidden when the card has none.
                binding.barcodeLayout.customerId.isGone = cardInfo.customerId == null
                binding.barcodeLayout.customerId.text = cardInfo.customerId?.formatted
                // A certificate from a known provider gets a taller barcode without its number, and its details in the sheet.
                if (cardInfo.covidCertificateProvider != CertificateResult.UnknownProvider) {
                    // This branch only raises the limit and hides the number. It never restores
                    // them, so they stay changed for the rest of the activity.
                    binding.barcodeLayout.barcodeView.setBarcodeMaximumHeight(2.1f)
                    binding.barcodeLayout.barcodeId.visibility = View.GONE
                }
                // Any result other than EU sets the certificate to null, which clears a
                // certificate shown earlier.
                sheetAdapterDelegate.certificate = (cardInfo.covidCertificateProvider as? CertificateResult.EU)?.covidCertificate
            }
            // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again with the new
            // flag.
            shareMenuVisible = state.cardSharingAllowed
            invalidateOptionsMenu()
        }
        // This is a second stream, separate from uiStates. It drives the redeem flag and the sheet
        // contents.
        viewModel.uiState.observe(this) { state ->
            extraActionVisible = state.redeemVisible
            invalidateOptionsMenu()
            sheetAdapterDelegate.submitList(state.items)
        }
        Logger.log("CardDetailActivity::onCreate done")
    }

    /**
     * Every item is inflated here; onPrepareOptionsMenu then hides redeem and share as the state
     * requires.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_card, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Instead of updating in place, the activity closes and restarts with the new intent, so the
     * new card goes through onCreate again. finish is overridden, so when this activity is the
     * task root it also starts InitActivity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.log("CardDetailActivity::onNewIntent")
        finish()
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Goes through finishAfterTransition, so the 250 ms return transform plays and the
            // sheet's layout is frozen first.
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }
            R.id.menu_scan_mode -> {
                openScanningMode()
                true
            }
            R.id.menu_share -> {
                viewModel.shareCard()
                true
            }
            R.id.menu_delete -> {
                // The dialog cannot be cancelled by back or an outside tap. Only the positive
                // button removes the card and closes the screen; the negative button does nothing.
                val dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.activityCard_deleteLoyaltyCard)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.delete)) { _, _ ->
                        viewModel.removeCard()
                        finish()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                    .show()
                dialog.setButtonColor(2131099918)
                true
            }
            R.id.menu_edit -> {
                // Both paths are sent as strings. The OK result comes back to onActivityResult
                // under request code 2985.
                val cardIdentity = card!!.loyaltyCard.path
                val providerIdentity = card!!.provider.resourcePath
                Intent(this, EditCardActivity::class.java).apply {
                    putExtra("CARD_IDENTITY", cardIdentity.asString())
                    putExtra("PROVIDER_IDENTITY", providerIdentity.asString())
                }.apply {
                    startActivityForResult(this, 2985)
                }

                true
            }
            // Exports the current card through CardExportMapper and passes the result to the view
            // model. The external page opens at once and does not wait for the export, whose
            // disposable belongs to the view model.
            2131296943 -> {
                val cardService = viewModel.loyaltyCardService.get()
                val exportService = viewModel.exportService.get()
                val accountService = viewModel.accountService.get()
                val disposable = cardService.observeCard(viewModel.cardIdentity).firstOrError()
                    .flatMap(CardExportMapper(exportService, accountService))
                    .subscribe({ viewModel.onCardExported(it) }, { })
                viewModel.disposables += disposable
                openUrlString("https://partner.example/cards/")
                true
            }
            R.id.menu_redeem -> {
                // Takes the first card value and redeems its offers. The work runs on the
                // computation scheduler and the results arrive on the main thread. If redeeming
                // takes longer than 4 seconds, for example 5, onRedeemFailed receives a
                // TimeoutException.
                val disposable = viewModel.loyaltyCardService.get().observeCard(viewModel.cardIdentity).firstOrError()
                    .flatMap { card -> viewModel.redeemOffers(card) }
                    .timeout(4L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ viewModel.onRedeemSuccess(it) }, { viewModel.onRedeemFailed(it) })
                viewModel.disposables += disposable
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Undoes what onResume sets up. Layout is frozen, the item animator removed and the visibility
     * tracker detached, so the sheet neither animates nor counts impressions while paused.
     * refreshDisposable may be null, in which case nothing is disposed.
     */
    override fun onPause() {
        Logger.log("CardDetailActivity::onPause")
        super.onPause()
        binding.foregroundSheet.suppressLayout(true)
        binding.foregroundSheet.itemAnimator = null
        binding.foregroundSheet.also(epoxyVisibilityTracker::detach)
        viewModel.refreshDisposable?.dispose()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Both ids must exist in menu_card, because findItem's result is used without a null
        // check.
        menu.findItem(R.id.menu_redeem).isVisible = extraActionVisible
        menu.findItem(R.id.menu_share).isVisible = shareMenuVisible
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Runs on every resume, so colours changed in onActivityResult are applied here. The logo is
     * loaded synchronously before the sheet is re-enabled.
     */
    override fun onResume() {
        Logger.log("CardDetailActivity::onResume")
        super.onResume()
        val cardData = card
        when {
            cardData != null -> {
                val primaryColor = this.primaryColor
                binding.motionLayout.setBackgroundColor(primaryColor)
                setStatusBarColor(darkPrimaryColor)

                val provider = cardData.provider
                val providerCustom = provider is ResourceProvider.CustomProvider
                val rawLogo = logoService.loadLogo(provider).blockingFirst()
                val logo = LogoDrawable(rawLogo, providerCustom)
                binding.logo.setImageDrawable(logo)
                binding.logo.contentDescription = provider.name

                // Reverses onPause: the animator is restored and layout resumed. Clearing
                // trackedImpressions and the tracker's states makes items still on screen count as
                // fresh impressions after each resume.
                binding.foregroundSheet.itemAnimator = DefaultItemAnimator()
                binding.foregroundSheet.suppressLayout(false)
                viewModel.trackedImpressions.clear()
                epoxyVisibilityTracker.also {
                    it.clearVisibilityStates()
                    it.attach(binding.foregroundSheet)
                    it.onChangedEnabled = true
                }
            }

            else -> finish()
        }
    }

    /**
     * Turns each action from the view model into a side effect in this activity. The type checks
     * below cover the action types handled here.
     */
    @Suppress("LongMethod", "NestedBlockDepth", "CyclomaticComplexMethod")
    override fun onUiAction(action: CardDetailUiAction) {
        when (action) {
            is CardDetailUiAction.OpenStoreFinder -> {
                // The store finder opens only when Play services are available; otherwise a short
                // toast is shown instead.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                    val referenceSource = DisplaySource.CARD
                    val primaryColor = this@CardDetailActivity.primaryColor
                    val storeId = action.storeInfoId

                    Intent(this, StoreFinderActivity::class.java)
                        .putExtra("store_id", storeId)
                        .putExtra("source", referenceSource)
                        .putExtra("store_primary_color", primaryColor)
                        .also { startActivity(it, null) }
                } else {
                    Toast.makeText(this, R.string.location_permission_denied, Toast.LENGTH_SHORT).show()
                }
            }

            is CardDetailUiAction.OpenCoupons -> {
                // Each layer action starts its sub-activity with a scene transition. The layer
                // card inside the tapped item is used as the front_layer shared element, so
                // action.view must contain that id or the !! throws.
                val intent = Intent(this, CardDetailCouponsActivity::class.java)
                    .putExtra("CARD_IDENTITY", cardIdentity)
                    .putExtra("key_source", CardLinkedCouponsDisplaySource.CARD)

                val detailsContainerView = action.view.findViewById<MaterialCardView>(R.id.cardDetails_layerCoupons)!!
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, detailsContainerView, "front_layer").toBundle())
            }

            is CardDetailUiAction.OpenPoints -> {
                val intent = Intent(this, CardDetailPointsActivity::class.java).putExtra("CARD_IDENTITY", cardIdentity)
                val detailsContainerView = action.view.findViewById<MaterialCardView>(R.id.cardDetails_layerPoints)!!
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, detailsContainerView, "front_layer").toBundle())
            }

            is CardDetailUiAction.OpenNotes -> {
                val intent = Intent(this, CardDetailNotesActivity::class.java).putExtra("CARD_IDENTITY", cardIdentity)
                val detailsContainerView = action.view.findViewById<MaterialCardView>(R.id.cardDetails_layerNotes)!!
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, detailsContainerView, "front_layer").toBundle())
            }

            is CardDetailUiAction.OpenOffers -> {
                val intent = Intent(this, CardDetailOffersActivity::class.java).putExtra("CARD_IDENTITY", cardIdentity)
                val detailsContainerView = action.view.findViewById<MaterialCardView>(R.id.cardDetails_layerOffers)!!
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, detailsContainerView, "front_layer").toBundle())
            }

            CardDetailUiAction.RequestLocationPermission -> {
                // The result lands in locationPermissionLauncher's callback above.
                locationPermissionLauncher.launch(Unit)
            }

            CardDetailUiAction.RequestNotificationPermission -> {
                // On releases before API 33 this action does nothing. On newer ones the request is
                // tracked and the requested flag is stored in viewModelScope, so storing it is not
                // cancelled with the activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Unit)
                    viewModel.analytics.get()
                        .track(PermissionRequested(app.events.permission.PermissionRequestTrigger.CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST))
                    viewModel.viewModelScope.launch {
                        viewModel.markNotificationPermissionRequested()
                    }
                }
            }

            is CardDetailUiAction.ShareCard -> {
                val loyaltyCard = card!!
                val provider = loyaltyCard.provider

                // The share text combines the provider name and the share URI, and a chooser lets
                // the user pick the target app.
                val createChooserIntent = ShareCompat.IntentBuilder(this)
                    .setText(getString(R.string.share_loyalty_card_message, provider.name, action.shareUri))
                    .setSubject(getString(R.string.share_loyalty_card_title))
                    .setType("text/plain")
                    .setChooserTitle(getText(R.string.share_loyalty_card_button_send))
                    .createChooserIntent()

                startActivity(createChooserIntent)
            }

            is CardDetailUiAction.OpenHelp -> {
                openUrl(this, null)
            }

            is CardDetailUiAction.ShowToast -> {
                // The action's text is resolved against resources at display time, and its
                // duration is passed through unchanged.
                Toast
                    .makeText(
                        this,
                        action.text.resolve(resources),
                        action.duration,
                    ).show()
            }

            is CardDetailUiAction.OpenOffer -> {
                OfferDetailActivity.Launcher.start(
                    this,
                    action.offer,
                    OfferOpenSource.LOYALTY_CARD_DETAILS,
                )
            }

            is CardDetailUiAction.TakeCardPicture -> {
                // The tapped view is the shared element, and SHOW_FRONT tells the picture screen
                // which side of the card to use.
                val transitions = SharedElementTransitionBuilder(this).apply {
                    setSharedView(action.view)
                }

                Intent(this, CardPicActivity::class.java)
                    .putExtra("CARD_IDENTITY", cardIdentity)
                    .putExtra("SHOW_FRONT", action.showFront)
                    .also { startActivity(it, transitions.build()) }
            }

            is CardDetailUiAction.ShowCardPicture -> {
                val transitions = SharedElementTransitionBuilder(this).apply {
                    // The system bars and the toolbar join the transition; a missing toolbar is
                    // allowed because it is added as optional. The picture's transition name
                    // depends on the card side.
                    addSystemBars()
                    val transitionName = if (action.front) "card_pic_front" else "card_pic_back"
                    addSharedElement(action.view, transitionName)
                    this@CardDetailActivity.findViewById<View>(R.id.toolbar)
                        .also { toolbar ->
                            // keeps the toolbar fully opaque while the shared element transition runs
                            if (toolbar is Toolbar) {
                                toolbar.animation = AlphaAnimation(1f, 1f).apply { duration = 400L }
                            }
                        }
                        .also { addOptionalSharedElement(it, "toolbar") }

                    // The tapped view is kept as the transition's origin.
                    originView = action.view
                }
                Intent(this, DisplayCardPicActivity::class.java)
                    .putExtra("CARD_IDENTITY", cardIdentity)
                    .putExtra("SHOW_FRONT", action.front)
                    .also { startActivity(it, transitions.build()) }
            }
        }
    }

    /**
     * Returns true for every event, so the barcode view does no touch handling of its own and only
     * the gesture detector reacts.
     */
    inner class GestureTouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            gestureDetectorDelegate.onTouchEvent(event)
            return true
        }
    }

    /**
     * Created on first touch and bound to CardDetailGestureListener for this activity.
     */
    private val gestureDetectorDelegate: GestureDetector by lazy {
        GestureDetector(this@CardDetailActivity, CardDetailGestureListener(this@CardDetailActivity))
    }
    private val touchListenerDelegate: View.OnTouchListener by lazy { GestureTouchListener() }

    /**
     * 1.0f forces maximum brightness and -1.0f returns the window to the user's setting. The
     * attributes are reassigned because changing them in place does not apply the change to the
     * window.
     */
    fun setFullBrightness(enabled: Boolean) {
        if (enabled) {
            window?.run {
                attributes = attributes.apply { screenBrightness = 1.0f }
            }
        } else {
            window?.run {
                attributes = attributes.apply { screenBrightness = -1.0f }
            }
        }
    }

    /**
     * When this activity is the task root, InitActivity is started so the user lands in the app
     * instead of leaving the task. REORDER_TO_FRONT brings an existing instance forward rather
     * than creating a new one. Otherwise the return animation is applied.
     */
    override fun finish() {
        super.finish()
        if (this.isTaskRoot) {
            Intent(this@CardDetailActivity, InitActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }.also {
                startActivity(it)
            }
        } else {
            TransitionSetupHelper(this@CardDetailActivity).applyReturnAnimation()
        }
    }

    /**
     * Freezes the sheet's layout so it does not relayout while the return container transform
     * plays.
     */
    override fun finishAfterTransition() {
        Logger.log("CardDetailActivity::finishAfterTransition")
        binding.foregroundSheet.suppressLayout(true)
        super.finishAfterTransition()
    }
}
