/*
 * Renders the front of a pass into a card layout that is inflated once when the view is built.
 * Each FrontSide state passed to setState runs one full rebind: images first, then the card color,
 * the header, primary, secondary and auxiliary field rows, the barcode and the footer. Each step
 * sets visibility as well as content, so a later pass with fewer images or fields hides the views
 * that an earlier pass filled. The barcode step also rewrites the shared ConstraintLayout's
 * constraints to size the code for its format and for fullscreen mode.
 */
package de.belnoza.ui.pass.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import de.belnoza.common.barcode.Barcode
import de.belnoza.common.barcode.view.BarcodeView
import de.belnoza.common.extensions.inflateLayoutToCustomView
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.services.passbook.Pass
import de.belnoza.services.passbook.PassType
import de.belnoza.services.passbook.setFormattedValue
import de.belnoza.belnoza.R
import de.belnoza.ui.pass.PassDetailState
import de.belnoza.ui.pass.PassFieldsRowView

import unnamed.bkm

/**
 * A [FrameLayout] that displays all important visual data about a [Pass].
 */
class PassView @JvmOverloads constructor(
    val ctx: Context,
    val attrs: AttributeSet? = null,
    val defAttrs: Int = -1
) : FrameLayout(ctx, attrs, defAttrs) {

    /**
     * The layout has to be inflated here, before any setState call, because every setup method
     * below looks up its child views with findViewById.
     */
    init {
        this.inflateLayoutToCustomView(R.layout.view_pkpass)
    }

    /**
     * Any state other than FrontSide returns without touching the views, so whatever was bound
     * last stays on screen.
     */
    fun setState(state: PassDetailState) {
        if (state !is PassDetailState.FrontSide) {
            return
        }
        updateData(state.data, state.barcode, state.isBarcodeFullscreen, state.onBarcodeClicked)
    }

    private fun updateData(
        pass: Pass,
        barcode: Barcode?,
        isBarcodeFullscreen: Boolean,
        onBarcodeClicked: () -> Unit
    ) {
        // Inside apply, bare property names such as thumbnailImage and backgroundColor read from
        // the pass, and `this` is the pass itself.
        pass.apply {
            setupLogo(this)
            setThumbnail(thumbnailImage)
            setStripImage(stripImage)
            setupBackgroundImage(backgroundImage)

            findViewById<CardView>(R.id.container).setCardBackgroundColor(backgroundColor)

            setupHeaderFields(this)
            setupPrimaryFields(this)
            setupSecondaryFields(this)
            setupAuxiliaryFields(this)
            // The barcode comes from the state and may be null, while its caption is read from
            // pass.barcode.altText.
            setupBarcode(barcode, pass.barcode.altText, isBarcodeFullscreen, onBarcodeClicked)
            setupFooter(this)
        }
    }

    private fun setupLogo(pass: Pass) {
        findViewById<ImageView>(R.id.logo_image).setImageBitmap(pass.logoImage)
    }

    /**
     * Null hides the thumbnail with GONE so it takes no space. Passing null to setImageBitmap also
     * clears any bitmap left from an earlier pass.
     */
    private fun setThumbnail(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.thumbnail).visibility =
            if (bitmap == null) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.thumbnail).setImageBitmap(bitmap)
    }

    private fun setStripImage(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.strip_image).visibility =
            if (bitmap == null) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.strip_image).setImageBitmap(bitmap)
    }

    /**
     * For a null bitmap the view is hidden and the method returns early, so a bitmap from an
     * earlier pass stays in the view but is not shown.
     */
    private fun setupBackgroundImage(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.background_image).visibility =
            if (bitmap == null) View.GONE else View.VISIBLE

        if (bitmap == null) {
            return
        }

        // Show the background image blurred.
        bkm.a(context).a(10).b(8).a(bitmap).a(findViewById<ImageView>(R.id.background_image))
    }

    /**
     * Logo text is hidden when it is empty or only whitespace, and it takes the pass foreground
     * color.
     */
    private fun setupHeaderFields(pass: Pass) {
        findViewById<TextView>(R.id.logo_text).visibility =
            if (pass.logoText.isBlank()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.logo_text).text = pass.logoText
        findViewById<TextView>(R.id.logo_text).setTextColor(pass.foregroundColor)
        findViewById<PassFieldsRowView>(R.id.header_fields).setData(
            pass.headerFields,
            pass.foregroundColor,
            pass.labelColor
        )
    }

    /**
     * The first slot and its title are shown only when there is at least one primary field. The
     * second slot and its title are shown only when there are two or more.
     */
    private fun setupPrimaryFields(pass: Pass) {
        // Display the first primary field if there is one.
        // If there are two primary fields, display them both.
        findViewById<TextView>(R.id.primary_field_title_first).visibility =
            if (pass.primaryFields.size > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.primary_field_first).visibility =
            if (pass.primaryFields.size > 0) View.VISIBLE else View.GONE

        pass.primaryFields.getOrNull(0)?.let { field ->
            findViewById<TextView>(R.id.primary_field_title_second).text = field.label
            findViewById<TextView>(R.id.primary_field_title_second).setTextColor(pass.labelColor)
            findViewById<TextView>(R.id.primary_field_second).apply {
                setFormattedValue(field)
                setTextColor(pass.foregroundColor)
            }
        }

        findViewById<TextView>(R.id.primary_field_title_second).visibility =
            if (pass.primaryFields.size > 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.primary_field_second).visibility =
            if (pass.primaryFields.size > 1) View.VISIBLE else View.GONE

        // Bind the first primary field if there is at least one primary field.
        if (pass.primaryFields.isNotEmpty()) {
            findViewById<TextView>(R.id.primary_field_title_first).run {
                text = pass.primaryFields.first().label
                setTextColor(pass.labelColor)
            }
            findViewById<TextView>(R.id.primary_field_first).run {
                setFormattedValue(pass.primaryFields.first())
                setTextColor(pass.foregroundColor)
            }
        }

        pass.primaryFields.getOrNull(1)?.let { field ->
            findViewById<TextView>(R.id.primary_field_title_second).apply {
                text = field.label
                setTextColor(pass.labelColor)
            }
            findViewById<TextView>(R.id.primary_field_second).apply {
                setFormattedValue(field)
                setTextColor(pass.foregroundColor)
            }
        }

        // The icon next to the primary fields is shown only for boarding passes. It is still set
        // up and tinted with the label color for every pass type.
        findViewById<ImageView>(R.id.primary_fields_icon).visibility =
            if (pass.passType == PassType.BoardingPass) View.VISIBLE else View.GONE
        setupTransitType(pass)
        findViewById<ImageView>(R.id.primary_fields_icon).setColorFilter(pass.labelColor)
    }

    private fun setupSecondaryFields(pass: Pass) {
        findViewById<PassFieldsRowView>(R.id.secondary_fields).setData(
            pass.secondaryFields,
            pass.foregroundColor,
            pass.labelColor
        )
    }

    private fun setupAuxiliaryFields(pass: Pass) {
        findViewById<PassFieldsRowView>(R.id.auxiliary_fields).setData(
            pass.auxiliaryFields,
            pass.foregroundColor,
            pass.labelColor
        )
    }

    private fun setupBarcode(
        barcode: Barcode?,
        altText: String?,
        isBarcodeFullscreen: Boolean,
        onBarcodeClicked: () -> Unit
    ) {
        // With no barcode, the code and its caption are both hidden and the constraint update
        // below is skipped, so the last sizing stays in place.
        if (barcode == null) {
            findViewById<BarcodeView>(R.id.barcode).visibility = View.GONE
            findViewById<TextView>(R.id.barcode_alt_text).visibility = View.GONE
            return
        }

        findViewById<BarcodeView>(R.id.barcode).visibility = View.VISIBLE
        findViewById<TextView>(R.id.barcode_alt_text).visibility = View.VISIBLE

        // Setting the listener replaces any earlier one, so repeated rebinds do not stack click
        // handlers.
        findViewById<BarcodeView>(R.id.barcode).setOnClickListener { onBarcodeClicked() }
        findViewById<BarcodeView>(R.id.barcode).setBarcode(barcode)
        findViewById<BarcodeView>(R.id.barcode).setBackgroundColor(Color.WHITE)
        // altText can be null, and the caption view stays visible even then.
        findViewById<TextView>(R.id.barcode_alt_text).text = altText

        val isSquareBarcode = isSquareBarcode(barcode.format)

        // Size the barcode dependent on the barcode format/type and if in fullscreen or not.
        val ratio = when {
            isBarcodeFullscreen -> 0.9F
            isSquareBarcode -> 0.333F
            else -> 0.5F
        }
        // The ConstraintSet first clones the layout's current constraints so that applyTo changes
        // only the barcode's width and ratio and keeps the rest of the layout. Because this runs
        // on every rebind, switching fullscreen on or off resizes the barcode.
        ConstraintSet().apply {
            clone(findViewById<ConstraintLayout>(R.id.pass_main_constraint_layout))
            constrainPercentWidth(R.id.barcode, ratio)
            setDimensionRatio(R.id.barcode, if (isSquareBarcode) "w,1:1" else "w,1:2")
            applyTo(findViewById<ConstraintLayout>(R.id.pass_main_constraint_layout))
        }
    }

    /**
     * The footer image follows the same rule as the other images: GONE when null, and
     * setImageBitmap(null) clears any earlier bitmap.
     */
    private fun setupFooter(pass: Pass) {
        findViewById<ImageView>(R.id.footer).visibility =
            if (pass.footerImage == null) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.footer).setImageBitmap(pass.footerImage)
    }

    /**
     * Because this when is used as a value, it has to cover every BarcodeFormat case. A newly
     * added format will not compile until it is sorted into square or non-square here.
     */
    private fun isSquareBarcode(format: BarcodeFormat): Boolean = when (format) {
        BarcodeFormat.AZTEC -> true
        BarcodeFormat.DATA_MATRIX -> true
        BarcodeFormat.QR_CODE -> true

        BarcodeFormat.PDF_417 -> false
        BarcodeFormat.CODE_39 -> false
        BarcodeFormat.CODE_93 -> false
        BarcodeFormat.CODE_128 -> false
        BarcodeFormat.GS1_128 -> false
        BarcodeFormat.EAN_8 -> false
        BarcodeFormat.EAN_13 -> false
        BarcodeFormat.ITF -> false
        BarcodeFormat.UPC_A -> false
        BarcodeFormat.UPC_E -> false
        BarcodeFormat.CODABAR -> false
        is BarcodeFormat.Unknown -> false
    }

    /**
     * transitType is compared against the exact PKTransitType strings. Any other value gets the
     * forward arrow. Each branch sets the rotation explicitly, turning the airplane 90 degrees and
     * the others to 0, so a rotation from an earlier air pass does not carry over.
     */
    private fun setupTransitType(pass: Pass) = when (pass.transitType) {
        "PKTransitTypeAir" -> {
            findViewById<ImageView>(R.id.primary_fields_icon).rotation = 90f
            findViewById<ImageView>(R.id.primary_fields_icon).setImageResource(R.drawable.ic_airplane)
        }
        "PKTransitTypeBus" -> {
            findViewById<ImageView>(R.id.primary_fields_icon).rotation = 0f
            findViewById<ImageView>(R.id.primary_fields_icon).setImageResource(R.drawable.ic_bus)
        }
        "PKTransitTypeTrain" -> {
            findViewById<ImageView>(R.id.primary_fields_icon).rotation = 0f
            findViewById<ImageView>(R.id.primary_fields_icon).setImageResource(R.drawable.ic_train)
        }
        "PKTransitTypeBoat" -> {
            findViewById<ImageView>(R.id.primary_fields_icon).rotation = 0f
            findViewById<ImageView>(R.id.primary_fields_icon).setImageResource(R.drawable.ic_boat)
        }
        else -> {
            findViewById<ImageView>(R.id.primary_fields_icon).rotation = 0f
            findViewById<ImageView>(R.id.primary_fields_icon).setImageResource(R.drawable.ic_arrow_forward)
        }
    }
}
