/*
 * Lets the user pick an image through a chooser, crop it in a CroppingImageView and hand it back
 * to the caller as PNG bytes under the "PIC" extra of the launching intent. Control always passes
 * through updateUi, which first makes sure the media-image permissions and then camera permission
 * are held, launching one request at a time; grant callbacks re-enter updateUi and deny callbacks
 * finish the activity. Once both are held, importStatus decides the step: show the chooser,
 * finish, or display importedImage. onActivityResult turns the chooser result into a new status
 * and calls updateUi again, and importStatus and importedImage survive recreation through the
 * saved bundle.
 */
package de.belnoza.ui.cards.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.registerForActivityResult
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import app.intent.AppStateIntentContract as OpenSettingsContract
import dagger.Lazy
import dagger.internal.DoubleCheck
import databinding.CustomStoreLogoActivityBinding
import de.belnoza.belnoza.library.common_ui.common.view.image.CroppingImageView
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import events.permission.PermissionDenied
import events.permission.PermissionRequestTrigger as DenyTrigger
import app.permissions2.PermissionGranted
import app.permissions2.PermissionRequestTrigger as GrantTrigger
import app.events.permission.PermissionRequested
import app.events.permission.PermissionRequestTrigger as RequestTrigger
import app.imagery.ImageImportUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import logging.Logger
import app.permissions.PermissionGroups.MEDIA_IMAGE_PERMISSIONS
import app.permissions.hasPermission
import app.permissions.isPermanentlyDenied
import app.permissions.showRerequestDialog
import app.permissions.showSettingsDialog
import app.tracking.EventSink

class CustomStoreLogoActivity : BaseActivity() {

    /**
     * Steps of the import: IMPORT_SOURCE_SELECTION makes updateUi open the chooser, IMPORT_ABORTED
     * makes it finish, and IMPORT_SUCCESS requires importedImage to be set.
     */
    enum class ImageImportStatus {
        IMPORT_SOURCE_SELECTION,
        IMPORT_ABORTED,
        IMPORT_SUCCESS
    }

    /**
     * Reads the views from the content view, so it must first be touched after setContentView in
     * onCreate; earlier, child 0 is missing and an AssertionError is thrown. A missing view throws
     * a NullPointerException naming the last id looked up, custom_image or toolbar.
     */
    val binding: CustomStoreLogoActivityBinding by lazy {
        val view = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // id of the view looked up last, reported if it is missing
        var id = de.belnoza.belnoza.R.id.custom_image
        val customImage = ViewBindings.findChildViewById<CroppingImageView>(rootView, id)
        if (customImage != null) {
            id = de.belnoza.belnoza.R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, id)
            if (toolbar != null) {
                // The cast yields nothing but throws ClassCastException if the layout root is not
                // a LinearLayout.
                rootView as LinearLayout
                return@lazy CustomStoreLogoActivityBinding(customImage, toolbar)
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * Set in inject; get() is only called from the permission callbacks and updateUi.
     */
    lateinit var analytics: Lazy<EventSink>

    /**
     * Written in onCreate before updateUi runs, so null only shows up before that point.
     */
    var importStatus: ImageImportStatus? = null
    /**
     * The imported image file paired with the rotation reported by ImageImportUtils, which is
     * later passed to setBitmapRotated as a Float.
     */
    var importedImage: Pair<File, Int>? = null

    /**
     * The cast fails if the app component is any other implementation; DoubleCheck.lazy makes each
     * provider resolve once, on the first get().
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(de.belnoza.belnoza.R.layout.custom_store_logo_activity)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }

        setupImageEdit()

        // A fresh start begins at source selection; a restore reads back the keys written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            importStatus = ImageImportStatus.IMPORT_SOURCE_SELECTION
            importedImage = null
        } else {
            // The restored rotation is read with getInt, which yields 0 when no image was saved;
            // since the file is then null, importedImage stays null and the 0 is dropped.
            importStatus = savedInstanceState.get("image_import_status") as ImageImportStatus
            val importedImageUrl = savedInstanceState.get("imported_image_url") as File?
            val importedImageRotation = savedInstanceState.getInt("imported_image_rotation")

            importedImage =
                if (importedImageUrl != null) Pair(importedImageUrl, importedImageRotation)
                else null
        }

        // On both fresh start and restore, updateUi re-checks permissions before acting on the
        // status.
        updateUi()
    }

    /**
     * Configures the cropping view before any bitmap is set; rotation starts off and is switched
     * only through the rotation_lock menu item.
     */
    private fun setupImageEdit() {
        binding.customImage.apply {
            setBackgroundColor(Color.BLACK)
            rotatable = false
            cornerRatio = 0.5f
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            de.belnoza.belnoza.R.id.menu_button_finish -> {
                try {
                    // An OutOfMemoryError thrown here or while compressing below is handled by the
                    // catch, which sets a cancelled result.
                    val bitmap: Bitmap = binding.customImage.cropToBitmap(300)

                    // The launching intent is returned as the result, so the caller gets its own
                    // extras back plus "PIC".
                    val intent: Intent = this.intent

                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument of 0 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
                    val byteArray = stream.toByteArray()

                    intent.putExtra("PIC", byteArray)
                    setResult(Activity.RESULT_OK, intent)
                    Logger.debug("CustomStoreLogoActivity: custom image done calling finish with new pic extra")
                } catch (e: OutOfMemoryError) {
                    Toast
                        .makeText(
                            applicationContext,
                            "Not enough memory, pls close other applications",
                            Toast.LENGTH_LONG
                        )
                        .show()
                    setResult(Activity.RESULT_CANCELED)
                }

                // On both success and memory failure the cached import file is deleted before
                // finishing, since only the compressed bytes leave this activity.
                deleteCachedImage()
                finish()
            }
            de.belnoza.belnoza.R.id.rotation_lock -> {
                // Each tap flips rotatable and swaps the item's icon, title and toast between the
                // two fixed sets below.
                val rotatable: Boolean = !binding.customImage.rotatable

                binding.customImage.rotatable = rotatable

                if (!rotatable) {
                    item.setIcon(de.belnoza.belnoza.R.drawable.ic_rotation_enabled_black_24dp)
                    item.setTitle(de.belnoza.belnoza.R.string.rotation_lock_enabled)
                    Toast
                        .makeText(
                            this,
                            getString(de.belnoza.belnoza.R.string.toast_rotation_lock_disabled),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                } else {
                    item.setIcon(de.belnoza.belnoza.R.drawable.ic_rotation_disabled_black_24dp)
                    item.setTitle(de.belnoza.belnoza.R.string.rotation_lock_disabled)
                    Toast
                        .makeText(
                            this,
                            getString(de.belnoza.belnoza.R.string.toast_rotation_lock_enabled),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                }
            }
            // Up navigation finishes without setResult, so the caller receives the default
            // RESULT_CANCELED.
            android.R.id.home -> {
                deleteCachedImage()
                finish()
            }
            else -> return false
        }
        // Both handled items report the event as consumed; unknown ids fall through to return
        // false above.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(de.belnoza.belnoza.R.menu.custom_pic_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Pair equality matches request and result code together; 1337 is the request code passed to
     * startActivityForResult in updateUi, and every other pair goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = Pair(requestCode, resultCode)

        if (result == Pair(1337, RESULT_OK)) {
            // The permission can be revoked while the chooser is open, so it is checked again
            // before reading the picked image.
            val abort =
                !MEDIA_IMAGE_PERMISSIONS.all { hasPermission(it) }

            if (abort) {
                Logger.debug("CustomStoreLogoActivity: lost read media image permission between request and result -> abort")
                importStatus = ImageImportStatus.IMPORT_ABORTED
                updateUi()
                return
            }

            try {
                // Turns the chooser data into a file plus rotation; an IOException marks the
                // import aborted, which makes updateUi finish.
                val importResult = ImageImportUtils.importImage(this, data)
                Logger.debug("CustomStoreLogoActivity: $importResult")
                importStatus = ImageImportStatus.IMPORT_SUCCESS
                importedImage = Pair(importResult.importedImage, importResult.rotation)
            } catch (e: IOException) {
                Logger.error(e, "CustomStoreLogoActivity::onActivityResult image import failed")
                importStatus = ImageImportStatus.IMPORT_ABORTED
            }
            // With SUCCESS the image is shown, with ABORTED the activity finishes.
            updateUi()
        } else if (result == Pair(1337, RESULT_CANCELED)) {
            // the user has aborted picking an image -> exit activity
            Logger.debug("CustomStoreLogoActivity: resultCode is result cancelled")

            importStatus = ImageImportStatus.IMPORT_ABORTED
            updateUi()
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing when no image was imported, and deletes the file only if it still exists.
     */
    fun deleteCachedImage() {
        importedImage?.first?.run {
            Logger.info("CustomStoreLogoActivity: deleting cached image: $this")
            if (exists()) delete()
        }
    }

    /**
     * The rotation is stored as a nullable Serializable but read back with getInt, so a null entry
     * comes back as 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable("image_import_status", importStatus)
        outState.putSerializable("imported_image_url", importedImage?.first)
        outState.putSerializable("imported_image_rotation", importedImage?.second)
    }

    /**
     * Registered as a field initializer so it exists before the activity starts; the permission
     * array is bound here, so launch only takes Unit. A permission missing from the result map
     * counts as denied.
     */
    val mediaPermissionLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MEDIA_IMAGE_PERMISSIONS
    ) { permissionGranted ->
        val mediaPermissionsGranted = MEDIA_IMAGE_PERMISSIONS.all { permissionGranted.getOrDefault(it, false) }

        // Check if any of the permissions was permanently denied
        val mediaPermissionsDeniedPermanently = MEDIA_IMAGE_PERMISSIONS.any { permission ->
            isPermanentlyDenied(permission)
        }

        Logger.debug("CustomStoreLogoActivity::onReadMediaImagePermissionRequestResult granted: $mediaPermissionsGranted, permanentlyDenied: $mediaPermissionsDeniedPermanently")
        if (mediaPermissionsGranted) {
            onMediaPermissionGranted()
        } else if (!mediaPermissionsDeniedPermanently) {
            // Not granted but still askable: the dialog either relaunches this same launcher or
            // gives up through onMediaPermissionDenied.
            showRerequestDialog(
                de.belnoza.belnoza.R.string.permission_message_reason_save_pictures,
                { mediaPermissionLauncher.launch(Unit, null) },
                { onMediaPermissionDenied() }
            )
        } else {
            // Permanently denied: the system dialog no longer appears, so the user is sent to the
            // app settings screen instead.
            showSettingsDialog(
                de.belnoza.belnoza.R.string.permission_message_reason_save_pictures,
                de.belnoza.belnoza.R.string.permission_name_storage,
                { mediaSettingsLauncher.launch(Unit, null) },
                { onMediaPermissionDenied() }
            )
        }
    }

    /**
     * Settings returns no permission result, so the grant is re-read with hasPermission; the
     * permanent-denial flag is only logged here.
     */
    val mediaSettingsLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(OpenSettingsContract()) {
            val mediaPermissionsGranted = MEDIA_IMAGE_PERMISSIONS.all { hasPermission(it) }

            // Check if any of the permissions was permanently denied
            val mediaPermissionsDeniedPermanently = MEDIA_IMAGE_PERMISSIONS.any { permission ->
                isPermanentlyDenied(permission)
            }

            Logger.debug("CustomStoreLogoActivity:: read media image permission settings result granted: $mediaPermissionsGranted, permanentlyDenied: $mediaPermissionsDeniedPermanently")
            if (mediaPermissionsGranted) {
                onMediaPermissionGranted()
            } else {
                onMediaPermissionDenied()
            }
        }

    /**
     * Same flow as the media launcher, for the single camera permission, whose result is one
     * Boolean.
     */
    val cameraPermissionLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            Manifest.permission.CAMERA) { granted ->
            // Check if the permission was permanently denied
            val cameraPermissionDeniedPermanently =
                isPermanentlyDenied(Manifest.permission.CAMERA)

            Logger.debug("CustomStoreLogoActivity::onCameraPermissionRequestResult granted: $granted, permanentlyDenied: $cameraPermissionDeniedPermanently")

            if (granted) {
                onCameraPermissionGranted()
            } else if (!cameraPermissionDeniedPermanently) {
                showRerequestDialog(
                    de.belnoza.belnoza.R.string.camera_permission_explanation_storelogo,
                    { cameraPermissionLauncher.launch(Unit, null) },
                    { onCameraPermissionDenied() }
                )
            } else {
                showSettingsDialog(
                    de.belnoza.belnoza.R.string.camera_permission_explanation_storelogo,
                    de.belnoza.belnoza.R.string.permission_name_camera,
                    { cameraSettingsLauncher.launch(Unit, null) },
                    { onCameraPermissionDenied() }
                )
            }
        }

    /**
     * Re-reads the camera permission after the settings screen returns; any outcome other than
     * granted finishes the activity.
     */
    val cameraSettingsLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(OpenSettingsContract()) {
            val cameraPermissionGranted =
                hasPermission(Manifest.permission.CAMERA)
            // Check if the permission was permanently denied
            val cameraPermissionDeniedPermanently =
                isPermanentlyDenied(Manifest.permission.CAMERA)

            Logger.debug("CustomStoreLogoActivity::onCameraPermissionSystemSettingsRequestResult granted: $cameraPermissionGranted, permanentlyDenied: $cameraPermissionDeniedPermanently")

            if (cameraPermissionGranted) {
                onCameraPermissionGranted()
            } else {
                onCameraPermissionDenied()
            }
        }

    /**
     * Re-entering updateUi moves on to the camera check or, once both are held, to the status
     * step. Example: a first run with nothing granted goes media request, grant, camera request,
     * grant, chooser.
     */
    fun onMediaPermissionGranted() {
        Logger.debug("CustomStoreLogoActivity: read media image permission granted")
        // The storage trigger tags media permission events and the camera trigger camera ones throughout this class.
        analytics.get().track(PermissionGranted(GrantTrigger.CUSTOM_STORE_LOGO_STORAGE))

        updateUi()
    }

    /**
     * Hides the image and finishes without setting a result, so the caller gets RESULT_CANCELED.
     */
    fun onMediaPermissionDenied() {
        Logger.debug("CustomStoreLogoActivity: read media image permission denied")
        analytics.get().track(PermissionDenied(DenyTrigger.CUSTOM_STORE_LOGO_STORAGE))

        binding.customImage.setVisibility(View.INVISIBLE)
        finish()
    }

    fun onCameraPermissionGranted() {
        Logger.debug("CustomStoreLogoActivity: camera permission granted")
        analytics.get().track(PermissionGranted(GrantTrigger.CUSTOM_STORE_LOGO_CAMERA))

        updateUi()
    }

    fun onCameraPermissionDenied() {
        Logger.debug("CustomStoreLogoActivity: camera permission denied")
        analytics.get().track(PermissionDenied(DenyTrigger.CUSTOM_STORE_LOGO_CAMERA))

        binding.customImage.setVisibility(View.INVISIBLE)
        finish()
    }

    /**
     * Entry point after onCreate, every permission grant and every chooser result; it must be safe
     * to call repeatedly, as each call either starts one permission request or acts on
     * importStatus.
     */
    fun updateUi() {
        // check read media images permission
        Logger.debug("CustomStoreLogoActivity::updateUi")

        val mediaPermissionsGranted: Boolean =
            MEDIA_IMAGE_PERMISSIONS.all { hasPermission(it) }

        val permissionsGranted: Boolean
        // Media permissions are checked before camera, so at most one permission request is
        // launched per call.
        if (!mediaPermissionsGranted) {
            // request permission
            Logger.debug("CustomStoreLogoActivity::checkAndRequestPermissions -> request read media image permission")
            analytics.get().track(PermissionRequested(RequestTrigger.CUSTOM_STORE_LOGO_STORAGE))
            mediaPermissionLauncher.launch(Unit, null)
            permissionsGranted = false
        } else if (hasPermission(Manifest.permission.CAMERA)) {
            permissionsGranted = true
        } else {
            // request permission
            Logger.debug("CustomStoreLogoActivity::checkAndRequestPermissions -> request camera permission")
            analytics.get().track(PermissionRequested(RequestTrigger.CUSTOM_STORE_LOGO_CAMERA))
            cameraPermissionLauncher.launch(Unit, null)
            permissionsGranted = false
        }

        // Stops here until both are held; the launcher callbacks call updateUi again on grant.
        if (!permissionsGranted) {
            return
        }

        Logger.debug("CustomStoreLogoActivity::updateUi: importStatus: $importStatus with rotation $importedImage")

        when (importStatus) {
            ImageImportStatus.IMPORT_SOURCE_SELECTION -> {

                binding.customImage.setVisibility(View.INVISIBLE)
                val title: String =
                    getString(de.belnoza.belnoza.R.string.get_image_from_intent_heading)
                val intent: Intent = ImageImportUtils.createImageChooserIntent(this, title)

                // The result arrives in onActivityResult under request code 1337.
                startActivityForResult(intent, 1337)
            }
            ImageImportStatus.IMPORT_ABORTED -> {
                binding.customImage.setVisibility(View.INVISIBLE)
                finish()
            }
            ImageImportStatus.IMPORT_SUCCESS -> {
                // SUCCESS is only set together with importedImage, both at import and on restore,
                // so the non-null assertion holds on those paths.
                val importedImage = importedImage!!
                binding.customImage.setVisibility(View.VISIBLE)

                // A null bitmap means the file could not be decoded, which ends the activity after
                // a toast.
                val bitmap = ImageImportUtils.decodeSampledBitmap(importedImage.first)

                if (bitmap == null) {
                    Toast
                        .makeText(this, de.belnoza.belnoza.R.string.invalid_image_error, Toast.LENGTH_SHORT)
                        .show()
                    finish()
                } else {
                    // Posting defers setting the bitmap until after the view's pending layout pass
                    // has run.
                    binding.customImage.post {
                        binding.customImage.setBitmapRotated(bitmap, importedImage.second.toFloat())
                    }
                }
            }
            // Only reachable before onCreate assigns a status; nothing to do.
            null -> Unit
        }
    }
}
