/*
 * Lets the user pick an image, crop it in a CroppingImageView and save it as the front or back
 * picture of the current loyalty card. onCreate colors the views, sets or restores the import
 * state and calls updateUi, which first makes sure the media-image and camera permissions are
 * held. It asks for one permission at a time, and the grant callbacks call updateUi again. Once
 * both are held, it opens an image chooser whose result arrives in onActivityResult, which imports
 * the file and calls updateUi to show it. importStatus, importedImage and pickerOpen are the
 * shared state, and they are kept across recreation in the saved instance state.
 */
package de.belnoza.ui.cards.detail.pictures

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.widget.ImageViewCompat

import app.tracking.EventSink

import app.card.pictures.LoyaltyCardPictureStore

import app.cards.base.BaseCardActivity
import app.contrast.ContrastColors

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import dagger.internal.DoubleCheck

import databinding.CardPictureEditingUiBinding

import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.image.CroppingImageView

import app.injection.AppComponent
import app.settings3.AppComponentImpl

import events.permission.PermissionDenied
import events.permission.PermissionRequestTrigger
import app.permissions2.PermissionGranted
import app.permissions2.PermissionRequestTrigger as GrantTrigger
import app.events.permission.PermissionRequested
import app.events.permission.PermissionRequestTrigger as RequestTrigger

import androidx.activity.result.registerForActivityResult
import androidx.viewbinding.ViewBindings

import app.imagery.ImageImportUtils

import java.io.File
import java.io.IOException

import logging.Logger

import app.permissions.PermissionGroups.MEDIA_IMAGE_PERMISSIONS
import app.permissions.hasPermission
import app.permissions.isPermanentlyDenied
import app.permissions.showRerequestDialog
import app.permissions.showSettingsDialog

import app.intent.AppStateIntentContract as AppSettingsContract

import statusbar.StatusBar

/**
 * Relies on BaseCardActivity for card, the brand and contrast colors, the status-bar helper and
 * the service fields that inject assigns.
 */
class CardPicActivity : BaseCardActivity() {

    /**
     * Assigned in inject and used only by saveCustomImage to store the cropped bitmap.
     */
    lateinit var picService: LoyaltyCardPictureStore
    /**
     * The sink is resolved on the first get(), which the permission tracking calls make.
     */
    lateinit var analytics: dagger.Lazy<EventSink>

    /**
     * Set in onCreate before the first updateUi; updateUi does nothing while it is null.
     */
    private var importStatus: ImageImportStatus? = null
    /**
     * The imported file paired with its rotation in degrees. It is set only after a successful
     * import, and deleteCachedImage removes that file.
     */
    private var importedImage: Pair<File, Int>? = null
    /**
     * Stops updateUi from opening a second chooser while one is pending, for example after
     * recreation or when a permission callback re-enters updateUi.
     */
    private var pickerOpen = false

    // binds the views of the content view, failing with the id of the first missing one
    private val uiLazy = lazy {
        val contentView = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")

        // Holds the id currently being looked up, so the exception below names the first view that
        // is missing.
        var id = R.id.card_picture_placeholder
        val cardPicturePlaceholder = ViewBindings.findChildViewById<View>(childAt, R.id.card_picture_placeholder) as AppCompatImageView?
        if (cardPicturePlaceholder != null) {
            id = R.id.card_picture_placeholder_text
            val cardPicturePlaceholderText = ViewBindings.findChildViewById<View>(childAt, R.id.card_picture_placeholder_text) as MaterialTextView?
            if (cardPicturePlaceholderText != null) {
                id = R.id.custom_image
                val customImage = ViewBindings.findChildViewById<View>(childAt, R.id.custom_image) as CroppingImageView?
                if (customImage != null) {
                    id = R.id.header
                    val header = ViewBindings.findChildViewById<View>(childAt, R.id.header)
                    if (header != null) {
                        id = R.id.move_scale_hint
                        val moveScaleHint = ViewBindings.findChildViewById<View>(childAt, R.id.move_scale_hint) as MaterialTextView?
                        if (moveScaleHint != null) {
                            id = R.id.save_button
                            val saveButton = ViewBindings.findChildViewById<View>(childAt, R.id.save_button) as MaterialButton?
                            if (saveButton != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<View>(childAt, R.id.toolbar) as MaterialToolbar?
                                if (toolbar != null) {
                                    // Reached only when all seven views were found.
                                    return@lazy CardPictureEditingUiBinding(
                                        cardPicturePlaceholder,
                                        cardPicturePlaceholderText,
                                        customImage,
                                        header,
                                        moveScaleHint,
                                        saveButton,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if header is absent, id is still R.id.header, so the message reports that id's
        // resource name.
        val resourceName = childAt.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * The first access must come after setContentView; before that, the content view has no child
     * and the lookup throws AssertionError.
     */
    private val ui: CardPictureEditingUiBinding get() = uiLazy.value

    /**
     * Defaults to true, so the front picture is edited unless the intent passes false.
     */
    private val showFrontLazy = lazy { getIntent().getBooleanExtra(SHOW_FRONT, true) }

    /**
     * Registered as a field so it exists before the activity starts, which the result API
     * requires. launch(Unit) requests all MEDIA_IMAGE_PERMISSIONS at once.
     */
    private val mediaPermissionLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(
        RequestMultiplePermissions(),
        MEDIA_IMAGE_PERMISSIONS
    ) { result ->

        val allPermissionsGranted = MEDIA_IMAGE_PERMISSIONS.all { result.getOrDefault(it, false) }
        // A permanent denial decides between asking again and sending the user to the system
        // settings.
        val atLeastOnePermissionPermanentlyDenied = MEDIA_IMAGE_PERMISSIONS.any { isPermanentlyDenied(it) }

        Logger.debug("CardPicActivity::onReadMediaImagePermissionRequestResult granted: $allPermissionsGranted, permanentlyDenied: $atLeastOnePermissionPermanentlyDenied")

        if (allPermissionsGranted) {
            onMediaPermissionGranted()
        } else if (!atLeastOnePermissionPermanentlyDenied) {
            // The re-ask dialog either relaunches this same launcher or gives up through
            // onMediaPermissionDenied.
            showRerequestDialog(
                R.string.permission_message_reason_save_pictures,
                { mediaPermissionLauncher.launch(Unit, null) },
                { onMediaPermissionDenied() }
            )
        } else {

            // The system cannot show the request again, so the only remaining path is the app
            // settings screen.
            showSettingsDialog(
                R.string.permission_message_reason_save_pictures,
                R.string.permission_name_storage,
                { mediaSettingsLauncher.launch(Unit, null) },
                { onMediaPermissionDenied() }
            )
        }
    }

    /**
     * The settings screen returns no grant result, so the actual permission state is checked
     * again. No further dialog follows, so a refusal here ends in onMediaPermissionDenied.
     */
    private val mediaSettingsLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(AppSettingsContract()) {
        val allPermissionsGranted = MEDIA_IMAGE_PERMISSIONS.all { hasPermission(it) }
        val atLeastOnePermissionPermanentlyDenied = MEDIA_IMAGE_PERMISSIONS.any { isPermanentlyDenied(it) }

        Logger.debug("CardPicActivity:: read media image permission settings result granted: $allPermissionsGranted, permanentlyDenied: $atLeastOnePermissionPermanentlyDenied")

        if (allPermissionsGranted) {
            onMediaPermissionGranted()
        } else {
            onMediaPermissionDenied()
        }
    }

    /**
     * Works like the media launcher, but for the single camera permission, whose result is a plain
     * boolean.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(
        RequestPermission(),
        ACCESS_CAMERA
    ) { granted ->
        val alwaysDenied = isPermanentlyDenied(ACCESS_CAMERA)

        Logger.debug("CardPicActivity::onCameraPermissionRequestResult granted: $granted, permanentlyDenied: $alwaysDenied")

        when {
            granted -> onCameraPermissionGranted()
            !alwaysDenied -> showRerequestDialog(
                R.string.camera_permission_explanation_cardpic,
                { cameraPermissionLauncher.launch(Unit, null) },
                { onCameraPermissionDenied() }
            )
            else -> showSettingsDialog(
                R.string.camera_permission_explanation_cardpic,
                R.string.permission_name_camera,
                { cameraSettingsLauncher.launch(Unit, null) },
                { onCameraPermissionDenied() }
            )
        }
    }

    private val cameraSettingsLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(AppSettingsContract()) {
        // The permission is checked again after returning from settings; any result other than
        // granted is treated as a denial.
        val granted = hasPermission(ACCESS_CAMERA)
        val alwaysDenied = isPermanentlyDenied(ACCESS_CAMERA)

        Logger.debug("CardPicActivity::onCameraPermissionSystemSettingsRequestResult granted: $granted, permanentlyDenied: $alwaysDenied")

        if (granted) {
            onCameraPermissionGranted()
        } else {
            onCameraPermissionDenied()
        }
    }

    companion object {
        /**
         * Intent extra key read by showFrontLazy.
         */
        const val SHOW_FRONT = "SHOW_FRONT"
        private const val ACCESS_CAMERA = "android.permission.CAMERA"
        /**
         * Request code that onActivityResult matches for the chooser result.
         */
        private const val REQUEST_CODE_IMPORT_IMAGE = 0x4242
    }

    /**
     * IMPORT_SOURCE_SELECTION opens the chooser, IMPORT_ABORTED closes the screen and
     * IMPORT_SUCCESS shows the imported image for cropping.
     */
    enum class ImageImportStatus {
        IMPORT_SOURCE_SELECTION, IMPORT_ABORTED, IMPORT_SUCCESS
    }

    /**
     * Fills the base-class services and this class's fields from the app component. lockService
     * and analytics are wrapped in DoubleCheck.lazy, so their providers are consulted only on the
     * first get() and the result is cached.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent
        providerManager = coreComponent.providerRepositoryProvider.get()
        logoService = coreComponent.logoCacheProvider.get()
        loyaltyCardService = component.cardRepositoryProvider.get()
        picService = component.loyaltyCardPictureStoreProvider.get()
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a card there is nothing to attach a picture to, and returning here skips every
        // ui access.
        if (card == null) {

            finish()
            return
        }

        // Must precede the first use of ui, which looks up views under this layout.
        setContentView(R.layout.card_pic_activity)

        val statusBar = StatusBar(this)
        statusBar.hideStatusBar()
        statusBar.showStatusBar()

        setSupportActionBar(ui.toolbar)

        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        // The brand color fills the toolbar, header and save button, and the contrast tone colors
        // the text and the placeholder tint on top of it.
        val cardColor = getBrandColor()
        val cardTextColor = getContrastToneColor()
        setStatusBarColor(ContrastColors.fromColor(this, cardColor).backgroundColor)
        ui.toolbar.setBackgroundColor(cardColor)
        ui.header.setBackgroundColor(cardColor)
        ImageViewCompat.setImageTintList(ui.cardPicturePlaceholder, ColorStateList.valueOf(cardTextColor))
        ui.cardPicturePlaceholderText.setTextColor(cardTextColor)

        ui.saveButton.setBackgroundTintList(ColorStateList.valueOf(cardColor))
        ui.saveButton.setTextColor(cardTextColor)

        // Rotation starts off, which the rotation_lock menu item then toggles.
        ui.customImage.setBackgroundColor(Color.BLACK)
        ui.customImage.rotatable = false
        ui.customImage.widthToHeightRatio = 0.6306075f
        ui.customImage.cornerRatio = 0.037149534f

        ui.saveButton.setOnClickListener { saveCustomImage() }

        // On a fresh start, the flow begins by opening the chooser. On recreation, the earlier
        // state is restored instead.
        if (savedInstanceState == null) {

            importStatus = ImageImportStatus.IMPORT_SOURCE_SELECTION
            importedImage = null
        } else {

            importStatus = savedInstanceState.get("image_import_status") as ImageImportStatus
            val (imageUrl, imageRotation) = savedInstanceState
                .run { get("imported_image_url") as File? to getInt("imported_image_rotation") }
            // importedImage is restored only when a file was saved; a rotation on its own is
            // ignored.
            if (imageUrl != null) importedImage = imageUrl to imageRotation
            // A restored true value keeps updateUi from opening a second chooser while the first
            // one's result is still due.
            pickerOpen = savedInstanceState.getBoolean("image_picker_open")
        }

        // Continues the flow from the current state, starting with the permission check.
        updateUi()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // importStatus, the image file, its rotation and pickerOpen are written under the keys
        // that onCreate reads back.
        outState.putSerializable("image_import_status", importStatus)
        outState.putSerializable("imported_image_url", importedImage?.first)
        outState.putSerializable("imported_image_rotation", importedImage?.second)
        outState.putBoolean("image_picker_open", pickerOpen)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so every path that closes the screen resets the status bar.
        StatusBar(this).resetStatusBar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_card_pic_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Backing out removes the temporary imported file, so it does not outlive the
                // screen.
                deleteCachedImage()
                supportFinishAfterTransition()
                true
            }

            R.id.rotation_lock -> {
                // Flips the view's rotatable flag; the icon, title and toast shown are chosen by
                // the new value.
                val newMode = !ui.customImage.rotatable
                ui.customImage.rotatable = newMode
                if (!newMode) {
                    item.setIcon(R.drawable.ic_rotation_enabled_white_24dp)
                    item.setTitle(R.string.rotation_lock_enabled)
                    Toast.makeText(this, getString(R.string.toast_rotation_lock_disabled), Toast.LENGTH_SHORT).show()
                } else {
                    item.setIcon(R.drawable.ic_rotation_disabled_white_24dp)
                    item.setTitle(R.string.rotation_lock_disabled)
                    Toast.makeText(this, getString(R.string.toast_rotation_lock_enabled), Toast.LENGTH_SHORT).show()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared for any result of the chooser request, whatever its result code, so a later
        // updateUi may open the chooser again.
        if (requestCode == REQUEST_CODE_IMPORT_IMAGE) pickerOpen = false
        when (requestCode to resultCode) {

            REQUEST_CODE_IMPORT_IMAGE to Activity.RESULT_OK -> {

                // Permissions are checked again because they can be revoked while the chooser is
                // open; an abort ends up closing the screen.
                val allPermissionsGranted = MEDIA_IMAGE_PERMISSIONS.all { hasPermission(it) }

                if (!allPermissionsGranted) {
                    Logger.debug("CardPicActivity: lost read media image permission between request and result -> abort")
                    importStatus = ImageImportStatus.IMPORT_ABORTED
                    updateUi()
                    return
                }

                try {
                    // Can throw IOException; on success, it supplies the copied file and its
                    // rotation.
                    val importResult = ImageImportUtils.importImage(this, data)
                    Logger.debug("CardPicActivity: $importResult")
                    importedImage = importResult.importedImage to importResult.rotation
                    importStatus = ImageImportStatus.IMPORT_SUCCESS
                } catch (e: IOException) {
                    Logger.error(e, "CardPicActivity::onActivityResult image import failed")
                    importStatus = ImageImportStatus.IMPORT_ABORTED
                }

                updateUi()
            }

            // Cancelling the chooser closes the screen through the IMPORT_ABORTED branch of
            // updateUi.
            REQUEST_CODE_IMPORT_IMAGE to Activity.RESULT_CANCELED -> {
                Logger.info("CardPicActivity::onActivityResult resultCode is result cancelled")
                importStatus = ImageImportStatus.IMPORT_ABORTED
                updateUi()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Acts as the single state renderer. Every call returns early until both permissions are held,
     * then acts on importStatus.
     */
    private fun updateUi() {
        Logger.debug("CardPicActivity::updateUi")

        // When false, a permission request is in flight; its grant callback calls updateUi again,
        // and its denial path closes the screen.
        if (!checkAndRequestPermissions()) return

        Logger.debug("CardPicActivity::updateUi importStatus: $importStatus with rotation $importedImage")

        when (importStatus) {
            ImageImportStatus.IMPORT_ABORTED -> hideImageViews()

            ImageImportStatus.IMPORT_SOURCE_SELECTION -> {

                // The image views stay hidden until an image has been imported.
                ui.customImage.visibility = View.INVISIBLE
                ui.moveScaleHint.visibility = View.GONE
                ui.saveButton.visibility = View.GONE

                // Runs when updateUi sees this state and no picker is open yet. The picker's result
                // comes back through onActivityResult with REQUEST_CODE_IMPORT_IMAGE.
                if (!pickerOpen) {
                    // The chooser is created only when no picker is already pending.
                    val picImportIntent = ImageImportUtils.createImageChooserIntent(
                        this,
                        getString(R.string.get_image_from_intent_heading)
                    )
                    pickerOpen = true
                    startActivityForResult(picImportIntent, REQUEST_CODE_IMPORT_IMAGE)
                }
            }

            ImageImportStatus.IMPORT_SUCCESS -> {
                // The non-null assertion relies on IMPORT_SUCCESS being set only together with
                // importedImage.
                val (imagePath, rotation) = importedImage!!

                ui.customImage.visibility = View.VISIBLE
                ui.moveScaleHint.visibility = View.VISIBLE
                ui.saveButton.visibility = View.VISIBLE

                // A null result, meaning the file could not be decoded, shows an error toast and
                // closes the screen.
                val bitmap = ImageImportUtils.decodeSampledBitmap(imagePath)

                if (bitmap == null) {
                    Toast.makeText(this, R.string.invalid_image_error, Toast.LENGTH_SHORT).show()
                    supportFinishAfterTransition()
                } else {

                    // post defers setting the bitmap until the view's queued work runs, after the
                    // visibility changes above.
                    ui.customImage.post { ui.customImage.setBitmapRotated(bitmap, rotation.toFloat()) }
                }
            }

            // Nothing is shown before a state is set.
            null -> {}
        }
    }

    /**
     * Checks media first, then camera, and launches at most one request per call. It returns true
     * only when all are held. Example: if the media permissions are held but the camera permission
     * is not, it tracks a request, launches the camera launcher and returns false.
     */
    private fun checkAndRequestPermissions(): Boolean {

        // event ids: 9 = read media image permission, 10 = camera permission
        if (!MEDIA_IMAGE_PERMISSIONS.all { hasPermission(it) }) {

            Logger.debug("CardPicActivity::checkAndRequestPermissions -> request read media image permission")
            analytics.get().track(PermissionRequested(RequestTrigger.CARD_PICTURES_STORAGE))
            mediaPermissionLauncher.launch(Unit, null)
        }

        else if (!hasPermission(ACCESS_CAMERA)) {

            Logger.debug("CardPicActivity::checkAndRequestPermissions -> request camera permission")
            analytics.get().track(PermissionRequested(RequestTrigger.CARD_PICTURES_CAMERA))
            cameraPermissionLauncher.launch(Unit, null)
        }

        else {
            return true
        }

        return false
    }

    /**
     * Each request is tracked once here, and updateUi then continues toward the chooser.
     */
    private fun onMediaPermissionGranted() {
        Logger.debug("CardPicActivity: read media image permission granted")
        analytics.get().track(PermissionGranted(GrantTrigger.CARD_PICTURES_STORAGE))
        updateUi()
    }

    /**
     * The camera grant also re-enters updateUi, which now finds all permissions held.
     */
    private fun onCameraPermissionGranted() {
        Logger.debug("CardPicActivity: camera permission granted")
        analytics.get().track(PermissionGranted(GrantTrigger.CARD_PICTURES_CAMERA))
        updateUi()
    }

    /**
     * A media denial closes the screen through hideImageViews.
     */
    private fun onMediaPermissionDenied() {
        Logger.debug("CardPicActivity: read media image permission denied")
        analytics.get().track(PermissionDenied(PermissionRequestTrigger.CARD_PICTURES_STORAGE))

        hideImageViews()
    }

    /**
     * A camera denial likewise closes the screen.
     */
    private fun onCameraPermissionDenied() {
        Logger.debug("CardPicActivity: camera permission denied")
        analytics.get().track(PermissionDenied(PermissionRequestTrigger.CARD_PICTURES_CAMERA))

        hideImageViews()
    }

    @Throws(OutOfMemoryError::class)
    private fun saveCustomImage() {
        // Crops the visible area into a bitmap, passing 640 to cropToBitmap.
        val imageBitmap = ui.customImage.cropToBitmap(640)

        when (showFrontLazy.value) {
            // card!! relies on onCreate having finished early when card was null.
            true -> picService.saveFrontPicture(card!!, imageBitmap)
            false -> picService.saveBackPicture(card!!, imageBitmap)
        }

        // Once the crop is stored, the imported file is no longer needed, so it is removed before
        // the screen closes.
        deleteCachedImage()
        supportFinishAfterTransition()
    }

    /**
     * Besides hiding the image views, this always closes the screen; every abort and denial path
     * goes through here.
     */
    private fun hideImageViews() {
        ui.customImage.visibility = View.INVISIBLE
        ui.saveButton.visibility = View.GONE
        ui.moveScaleHint.visibility = View.GONE
        supportFinishAfterTransition()
    }

    private fun deleteCachedImage() {
        // Does nothing when no image was imported. The file is deleted only if it still exists.
        importedImage?.let { (assetPath, _) ->
            Logger.info("CardPicActivity: deleting cached image: $assetPath")
            if (assetPath.exists()) assetPath.delete()
        }
    }

}
