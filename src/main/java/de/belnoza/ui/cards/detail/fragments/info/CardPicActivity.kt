/*
 * Lets the user pick an image for a card's front or back, crop it to a card-shaped frame and save
 * it. On resume the activity first obtains storage, then camera permission, and then acts on the
 * saved import status: it launches the image picker, shows the imported image, or closes. The
 * picker result arrives in onActivityResult, which records the file, rotation and new status
 * before the next onResume reads them. The finish menu button crops the image, hands it to
 * CardPicService, and deletes the cached import file.
 */
package de.belnoza.ui.cards.detail.fragments.info

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.cardpic.CardPicService
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.permissions.PermissionService
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.CardStyledActivity
import de.belnoza.util.Constants
import de.belnoza.util.ImageImporter
import de.belnoza.util.permissions.CameraPermissionHelper
import de.belnoza.util.permissions.CameraPermissionHelper.CameraReason
import de.belnoza.util.permissions.ExternalStoragePermissionHelper
import de.belnoza.util.permissions.ExternalStoragePermissionHelper.StorageReason
import de.belnoza.util.permissions.PermissionHelper
import de.belnoza.util.transitions.helper.TransitionSetupHelper
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.android.synthetic.main.card_pic_activity.*
import logging.Logger
import unnamed.Lazy

class CardPicActivity : CardStyledActivity() {

    @Inject internal lateinit var picService: CardPicService
    @Inject internal lateinit var loyaltyCardService: LoyaltyCardService
    @Inject internal lateinit var permissionService: Lazy<PermissionService>

    /**
     * Created lazily because the helper needs the activity and the injected service, which are not
     * ready while fields are initialised.
     */
    private val sph by lazy {
        ExternalStoragePermissionHelper(this, StorageReason.PICTURES, permissionService)
    }

    private val cph by lazy {
        CameraPermissionHelper(this, CameraReason.CardPhoto, permissionService)
    }

    /**
     * Shared by both permission helpers. Any denial closes the screen through
     * onImageImportAborted. A grant only logs, because the next onResume runs handleUiStateUpdate
     * again and continues from there.
     */
    private val permissionCallback = object : PermissionHelper.Callback {
        override fun onPermissionGranted() {
            Logger.debug("CardPicActivity::onPermissionGranted")
        }

        override fun onPermissionsDenied() {
            Logger.debug("CardPicActivity::onPermissionsDenied")
            onImageImportAborted()
        }

    }

    /**
     * Null only before onCreate sets it. It is restored from the saved state, so a recreated
     * activity does not reopen the picker.
     */
    private var imageImportStatus: ImageImportStatus? = null
    private var importedImageAndRotation: Pair<File, Int>? = null
    /**
     * Kept in memory only, so a recreated activity shows the restored image once more.
     */
    private var importedImageShown = false

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.card_pic_activity)

        val transitionSetupHelper = TransitionSetupHelper.forActivity(this)
        transitionSetupHelper.checkWindowFlagsAreSet()
                .fixSharedElementTransitionForStatusAndNavigationBar()

        setStatusBarColor(colorPrimaryDark)
        toolbar.setBackgroundColor(colorPrimary)
        header.setBackgroundColor(colorPrimary)

        setSupportActionBar(toolbar)
        with(supportActionBar) {
            this?.b(true)
        }

        // The same extra later decides whether the front or the back picture is stored, and it
        // defaults to the front.
        val showFront = intent.getBooleanExtra(INTENT_KEY_SHOW_FRONT_PIC, true)
        transitionSetupHelper.setTransitionName(transition_image, if (showFront) "card_pic_front" else "card_pic_back")

        if (savedInstanceState == null) {
            imageImportStatus = ImageImportStatus.IMPORT_SOURCE_SELECTION
            importedImageAndRotation = null
        } else {
            // The rotation is restored only together with a non-null file; without a file,
            // importedImageAndRotation stays null.
            imageImportStatus = savedInstanceState.get(SAVE_INSTANCE_STATE_KEY_IMAGE_IMPORT_STATUS) as ImageImportStatus
            val url = savedInstanceState.get(SAVE_INSTANCE_STATE_KEY_IMAGE_URL) as File?
            val rotation = savedInstanceState.getInt(SAVE_INSTANCE_STATE_KEY_ROTATION)
            if (url != null) {
                importedImageAndRotation = Pair(url, rotation)
            }
        }

        // Placeholder tinted to the theme accent. storeCardPicAndFinishAfterTransition later
        // replaces it with the crop and clears the tint.
        transition_image.setImageResource(R.drawable.no_card_pic_pic)
        transition_image.setColorFilter(accentedTextColorForWhiteBg)
        custom_image.setBackgroundColor(Color.BLACK)
        
        custom_image.setRotateable(false)
        // Fixes the crop frame to ID-1 card proportions and corner rounding, so stored pictures
        // share one shape.
        custom_image.setWidthToHeightRatio(Constants.ISO_7810_ID_1_CARD_WIDTH_TO_HEIGHT_RATIO)
        custom_image.setCornerRatio(Constants.ISO_7810_ID_1_CARD_WIDTH_TO_CORNER_RATIO)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Routes by request code: 701 goes to the camera helper and 702 to the storage helper,
            // so each helper can fire its own callback.
            701 -> cph.onRequestPermissionsResult(requestCode, permissions, grantResults)
            702 -> sph.onRequestPermissionsResult(requestCode, permissions, grantResults)
            else -> {
                Logger.debug("Permission request code " + requestCode + " not handled in CustomStoreLogoActivity.")
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Conditions are checked in order. An OK result counts as an import only for the import
        // request code and with storage permission still granted. Any other OK result falls
        // through to the last branch and aborts.
        when {
            resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMPORT_IMAGE && sph.checkPermission() -> {

                try {

                    // An IOException while reading the picked image aborts the import rather than
                    // crashing. The next onResume then closes the screen.
                    val result = ImageImporter.handleIntentResult(this, data)
                    Logger.debug(result.toString())
                    val (image, rotation) = result
                    importedImageAndRotation = Pair(image, rotation)
                    imageImportStatus = ImageImportStatus.IMPORT_SUCCESS

                } catch (ioEx: IOException) {
                    Logger.error(ioEx)
                    imageImportStatus = ImageImportStatus.IMPORT_ABORTED
                }
            }
            resultCode == RESULT_CANCELED -> {
                imageImportStatus = ImageImportStatus.IMPORT_ABORTED
                Logger.info("resultCode is result cancelled")
            }
            else -> {
                Logger.warn("result code is something else: $resultCode")
                imageImportStatus = ImageImportStatus.IMPORT_ABORTED
                Logger.error(IllegalArgumentException("Bad result: $resultCode"))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // An IllegalStateException from the state update is logged, and the screen is closed
        // instead of left half set up.
        try {
            handleUiStateUpdate()
        } catch (ex: IllegalStateException) {
            Logger.error(ex)
            androidx.core.app.a.b(this)
        }
    }


    @Throws(IllegalStateException::class)
    private fun handleUiStateUpdate() {
        Logger.debug("handleUiStateUpdate")

        // Permissions are handled one at a time, storage first, then camera. Each branch returns,
        // and the permission result brings the activity back to onResume, which runs this again. A
        // pending check prevents a second dialog on top of an open one.
        if (!sph.checkPermission()) {
            if (sph.isRequestPending()) {
                Logger.debug("CardPicActivity::onResume: storage permission request is pending")
                return
            } else {
                sph.requestPermissions(permissionCallback)
                Logger.debug("CardPicActivity::onResume: storage permission requesting")
                return
            }
        }

        if (!cph.checkPermission()) {
            if (cph.isRequestPending()) {
                Logger.debug("CardPicActivity::onResume: camera permission request is pending")
                return
            } else {
                Logger.debug("CardPicActivity::onResume: camera permission requesting")
                cph.requestPermissions(permissionCallback)
                return
            }
        }

        Logger.debug("ImportStatus: $imageImportStatus -> $importedImageAndRotation")
        imageImportStatus?.let {
            when (it) {
                ImageImportStatus.IMPORT_ABORTED -> onImageImportAborted()
                ImageImportStatus.IMPORT_SOURCE_SELECTION -> onImageSourceSelected()
                // The guard keeps later resumes from decoding and setting the bitmap again.
                // Example: after returning from the permission screen with IMPORT_SUCCESS, the
                // image loads only on the first pass.
                ImageImportStatus.IMPORT_SUCCESS -> if (!importedImageShown) {
                    importedImageShown = true
                    // IMPORT_SUCCESS is set only together with importedImageAndRotation, both in
                    // onActivityResult and on restore.
                    onImageImportSuccess(importedImageAndRotation!!)
                }
            }
        }
    }


    private fun onImageImportSuccess(imageAndRotation: Pair<File, Int>) {

        custom_image.visibility = View.VISIBLE

        val img = ImageImporter.loadImageFromFile(imageAndRotation.first)

        // A file that cannot be decoded ends the screen with a toast rather than showing an empty
        // crop view.
        if (img == null) {
            Toast.makeText(this, R.string.invalid_image_error, Toast.LENGTH_SHORT).show()
            androidx.core.app.a.b(this)
        } else {
            custom_image.setImageBitmap(img, imageAndRotation.second)
        }

    }

    private fun onImageSourceSelected() {

        // Kept invisible until an import succeeds, so the placeholder stays in view while the
        // picker is open.
        custom_image.visibility = View.INVISIBLE

        val intent = ImageImporter.createImportIntent(this, getString(R.string.get_image_from_intent_heading))
        startActivityForResult(intent, REQUEST_CODE_IMPORT_IMAGE)
    }

    private fun onImageImportAborted() {

        custom_image.visibility = View.INVISIBLE

        androidx.core.app.a.b(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun finish() {
        super.finish()
        TransitionSetupHelper.forActivity(this).handleRobinReturnTransitionOnFinish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SAVE_INSTANCE_STATE_KEY_IMAGE_IMPORT_STATUS, imageImportStatus)
        outState.putSerializable(SAVE_INSTANCE_STATE_KEY_IMAGE_URL, importedImageAndRotation?.first)
        // Writes a null rotation when no image has been imported. onCreate reads the rotation back
        // only when a file was stored.
        outState.putSerializable(SAVE_INSTANCE_STATE_KEY_ROTATION, importedImageAndRotation?.second)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_card_pic_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // Going back discards the imported copy, so cancelling leaves no cached file behind.
            deleteCachedImage()
            androidx.core.app.a.b(this)
            true
        }
        R.id.menu_button_finish -> {
            // When memory runs out while cropping, the user is told and the screen stays open with
            // the cached image intact, so they can retry.
            try {
                storeCardPicAndFinishAfterTransition()
            } catch (oom: OutOfMemoryError) {
                Toast.makeText(applicationContext,
                        "Not enough memory, please close other applications",
                        Toast.LENGTH_LONG).show()
            }
            true
        }
        R.id.rotation_lock -> {

            // Toggles the rotatable flag on the crop view. Example: if it is rotatable, it becomes
            // not rotatable, and the menu then shows the "rotation enabled" icon and title with
            // the "disabled" toast.
            val isLocked = custom_image.isRotateable
            val setLock = !isLocked
            custom_image.setRotateable(setLock)
            if (!setLock) {
                item.icon = fetchDrawableFromTheme(R.attr.theme_dependent_ic_rotation_enabled)
                item.setTitle(R.string.rotation_lock_enabled)
                Toast.makeText(this, getString(R.string.toast_rotation_lock_disabled), Toast.LENGTH_SHORT).show()
            } else {
                item.icon = fetchDrawableFromTheme(R.attr.theme_dependent_ic_rotation_disabled)
                item.setTitle(R.string.rotation_lock_disabled)
                Toast.makeText(this, getString(R.string.toast_rotation_lock_enabled), Toast.LENGTH_SHORT).show()
            }
            true
        }
        else -> false
    }

    private fun deleteCachedImage() {
        importedImageAndRotation?.let {
            it.first?.let { f ->
                Logger.info("deleting cached image: $f")

                if (f.exists()) {
                    f.delete()
                }
            }
        }
    }

    @Throws(OutOfMemoryError::class)
    private fun storeCardPicAndFinishAfterTransition() {
        // The crop is shown in the transition image before persisting, so the return transition
        // animates the new picture rather than the placeholder.
        val picBitmap = custom_image.getCroppedPic(640)
        transition_image.setImageBitmap(picBitmap)

        val showFront = intent.getBooleanExtra(INTENT_KEY_SHOW_FRONT_PIC, true)
        transition_image.clearColorFilter()

        if (showFront) {
            // Relies on card being set by CardStyledActivity. If it is null, this throws a
            // NullPointerException, which the OutOfMemoryError catch in the caller does not
            // handle.
            picService.persistFrontPic(card!!, picBitmap)
        } else {
            picService.persistBackPic(card!!, picBitmap)
        }

        // Deleted only after persisting succeeds, so a failed save keeps the source file.
        deleteCachedImage()
        androidx.core.app.a.b(this)
    }

    private fun fetchDrawableFromTheme(attrId: Int): Drawable? {
        val attrs = theme.obtainStyledAttributes(intArrayOf(attrId))
        // Returns resource id 0 when the theme does not define the attribute.
        val resId = attrs.getResourceId(0, 0)
        val icon = androidx.core.content.a.a(applicationContext, resId)
        // TypedArray instances are pooled and must be recycled after reading. The drawable is
        // fetched first because the id came from this array.
        attrs.recycle()
        return icon
    }

    /**
     * Saved as a Serializable in the instance state. Its names are the states that
     * handleUiStateUpdate dispatches on.
     */
    private enum class ImageImportStatus {
        IMPORT_SOURCE_SELECTION,
        IMPORT_ABORTED,
        IMPORT_SUCCESS
    }

    companion object {
        private val SAVE_INSTANCE_STATE_KEY_IMAGE_URL = "imported_image_url"
        private val SAVE_INSTANCE_STATE_KEY_ROTATION = "imported_image_rotation"
        private val SAVE_INSTANCE_STATE_KEY_IMAGE_IMPORT_STATUS = "image_import_status"

        /**
         * Passed to startActivityForResult and matched in onActivityResult to recognise the
         * picker's result.
         */
        private val REQUEST_CODE_IMPORT_IMAGE = 16962

        /**
         * Boolean extra: true, or absent, edits the front picture; false edits the back.
         */
        val INTENT_KEY_SHOW_FRONT_PIC = "SHOW_FRONT"
    }
}
