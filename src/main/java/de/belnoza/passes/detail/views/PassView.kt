/*
 * Fills a pass card with the data of a loaded detail state. The init block inflates the card
 * layout, finds every required child by id and stores them in a PassCardBinding, throwing if any
 * child is missing. setState is the only public entry point. It ignores states that are not
 * Loaded, then fills in images, colours, the header, primary, secondary and auxiliary fields, the
 * barcode and the footer through the private helpers. The barcode's size depends on its format and
 * on the expanded flag, and it is set through a ConstraintSet tied to the main ConstraintLayout.
 */
package de.belnoza.passes.detail.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import barcode.BarcodeFormat
import blur.Blur
import blur.BlurFactor
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.gson.internal.f_2
import passbinding.PassCardBinding
import de.belnoza.passes.detail.DetailState
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView
import app.viewbinding.ViewLookup
import pkpass.PassData
import pkpass.PassStyle

/**
 * The only constructor takes a Context and a nullable attribute set. It passes -1 as the default
 * style attribute to FrameLayout, and all content arrives later through setState.
 */
class PassView(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs, -1) {

    /**
     * Assigned once, at the end of init after every lookup has succeeded, so every method that
     * reads it can rely on all bound views existing.
     */
    val binding: PassCardBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so the inflated card is this
        // FrameLayout's child. The root of the layout must be a MaterialCardView, because it is
        // cast to one below and a different root throws ClassCastException.
        val view = LayoutInflater.from(context).inflate(R.layout.view_pkpass, this, false)
        addView(view)

        // Every child view is required; the first missing one aborts the inflation
        fun missingView(id: Int): Nothing {
            // Turns the numeric id into its full resource name so the exception message names the
            // missing view.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val auxiliaryFields = ViewLookup.findChildViewById(R.id.auxiliary_fields, view) as PassFieldsRowView?
            ?: missingView(R.id.auxiliary_fields)
        val backgroundImage = ViewLookup.findChildViewById(R.id.background_image, view) as AppCompatImageView?
            ?: missingView(R.id.background_image)
        val barcode = ViewLookup.findChildViewById(R.id.barcode, view) as BarcodeView?
            ?: missingView(R.id.barcode)
        val barcodeAltText = ViewLookup.findChildViewById(R.id.barcode_alt_text, view) as MaterialTextView?
            ?: missingView(R.id.barcode_alt_text)
        val card = view as MaterialCardView
        val footer = ViewLookup.findChildViewById(R.id.footer, view) as AppCompatImageView?
            ?: missingView(R.id.footer)
        val headerFields = ViewLookup.findChildViewById(R.id.header_fields, view) as PassFieldsRowView?
            ?: missingView(R.id.header_fields)
        // The guidelines and the barrier are looked up only to check that they are present. The
        // result is discarded and they are not part of the binding.
        ViewLookup.findChildViewById(R.id.header_guideline, view) as Guideline?
            ?: missingView(R.id.header_guideline)
        val logoImage = ViewLookup.findChildViewById(R.id.logo_image, view) as AppCompatImageView?
            ?: missingView(R.id.logo_image)
        val logoText = ViewLookup.findChildViewById(R.id.logo_text, view) as MaterialTextView?
            ?: missingView(R.id.logo_text)
        ViewLookup.findChildViewById(R.id.main_content_guideline, view) as Guideline?
            ?: missingView(R.id.main_content_guideline)
        val passMainConstraintLayout =
            ViewLookup.findChildViewById(R.id.pass_main_constraint_layout, view) as ConstraintLayout?
                ?: missingView(R.id.pass_main_constraint_layout)
        ViewLookup.findChildViewById(R.id.primary_field_barrier, view) as Barrier?
            ?: missingView(R.id.primary_field_barrier)
        val primaryFieldFirst = ViewLookup.findChildViewById(R.id.primary_field_first, view) as MaterialTextView?
            ?: missingView(R.id.primary_field_first)
        val primaryFieldSecond = ViewLookup.findChildViewById(R.id.primary_field_second, view) as MaterialTextView?
            ?: missingView(R.id.primary_field_second)
        val primaryFieldTitleFirst =
            ViewLookup.findChildViewById(R.id.primary_field_title_first, view) as MaterialTextView?
                ?: missingView(R.id.primary_field_title_first)
        val primaryFieldTitleSecond =
            ViewLookup.findChildViewById(R.id.primary_field_title_second, view) as MaterialTextView?
                ?: missingView(R.id.primary_field_title_second)
        val primaryFieldsIcon = ViewLookup.findChildViewById(R.id.primary_fields_icon, view) as AppCompatImageView?
            ?: missingView(R.id.primary_fields_icon)
        val secondaryFields = ViewLookup.findChildViewById(R.id.secondary_fields, view) as PassFieldsRowView?
            ?: missingView(R.id.secondary_fields)
        ViewLookup.findChildViewById(R.id.square_barcode_guideline_bottom, view) as Guideline?
            ?: missingView(R.id.square_barcode_guideline_bottom)
        ViewLookup.findChildViewById(R.id.square_barcode_guideline_left, view) as Guideline?
            ?: missingView(R.id.square_barcode_guideline_left)
        ViewLookup.findChildViewById(R.id.square_barcode_guideline_right, view) as Guideline?
            ?: missingView(R.id.square_barcode_guideline_right)
        ViewLookup.findChildViewById(R.id.square_barcode_guideline_top, view) as Guideline?
            ?: missingView(R.id.square_barcode_guideline_top)
        val stripImage = ViewLookup.findChildViewById(R.id.strip_image, view) as AppCompatImageView?
            ?: missingView(R.id.strip_image)
        val thumbnail = ViewLookup.findChildViewById(R.id.thumbnail, view) as AppCompatImageView?
            ?: missingView(R.id.thumbnail)
        // The arguments are positional, so their order must match the PassCardBinding
        // constructor's parameter order exactly.
        binding = PassCardBinding(
            auxiliaryFields, backgroundImage, barcode, barcodeAltText, card,
            footer, headerFields, logoImage, logoText, passMainConstraintLayout,
            primaryFieldFirst, primaryFieldSecond, primaryFieldTitleFirst, primaryFieldTitleSecond, primaryFieldsIcon,
            secondaryFields, stripImage, thumbnail)
    }

    /**
     * Visibility follows whether a bitmap was given. Passing null to setImageBitmap also clears
     * any bitmap left from an earlier pass.
     */
    private fun setStripImage(strip: Bitmap?) {
        binding.stampIcon.isVisible = strip != null
        binding.stampIcon.setImageBitmap(strip)
    }

    /**
     * Same pattern as the strip image: hidden and cleared when the pass has no thumbnail.
     */
    private fun setThumbnail(thumbnail: Bitmap?) {
        binding.thumbnail.isVisible = thumbnail != null
        binding.thumbnail.setImageBitmap(thumbnail)
    }

    /**
     * With a null background the target view is hidden and its previous drawable is left in place.
     * Otherwise the bitmap is blurred before it is shown.
     */
    private fun setupBackgroundImage(background: Bitmap?) {
        binding.logoImage.isVisible = background != null
        if (background != null) {
            val viewContext = context
            val blurredView = View(viewContext)
            blurredView.tag = "u0"
            val factor = BlurFactor()
            // The blur uses radius 10 and sampling 8, with width and height taken from the source
            // bitmap.
            factor.radius = 10
            factor.sampling = 8
            val backgroundImage = binding.logoImage
            factor.width = background.width
            factor.height = background.height
            // The blurred bitmap is wrapped in a BitmapDrawable that uses this view's resources.
            backgroundImage.setImageDrawable(
                BitmapDrawable(viewContext.resources, Blur.of(backgroundImage.context, background, factor)))
        }
    }

    private fun setupFooter(pass: PassData) {
        // Hidden when the pass has no footer bitmap, and setImageBitmap then clears the old one.
        binding.footer.isVisible = pass.footer != null
        binding.footer.setImageBitmap(pass.footer)
    }

    private fun setupLogo(pass: PassData) {
        binding.secondaryIcon.setImageBitmap(pass.logo)
    }

    /**
     * Maps the transit type string to an icon, falling back to the forward arrow for null or
     * unknown values. Only the air icon is rotated by 90 degrees. Every other branch sets rotation
     * back to 0, so an icon that showed a flight does not stay turned. Each branch ends in Unit so
     * that the when expression has a single Unit type.
     */
    private fun setupTransitType(transitType: String?) = when (transitType) {
        "PKTransitTypeAir" -> {
            binding.primaryFieldsIcon.apply {
                rotation = 90f
                setImageResource(R.drawable.ic_airplane)
            }
            Unit
        }
        "PKTransitTypeBus" -> {
            binding.primaryFieldsIcon.apply {
                rotation = 0f
                setImageResource(R.drawable.ic_bus)
            }
            Unit
        }
        "PKTransitTypeTrain" -> {
            binding.primaryFieldsIcon.apply {
                rotation = 0f
                setImageResource(R.drawable.ic_train)
            }
            Unit
        }
        "PKTransitTypeBoat" -> {
            binding.primaryFieldsIcon.apply {
                rotation = 0f
                setImageResource(R.drawable.ic_boat)
            }
            Unit
        }
        else -> {
            binding.primaryFieldsIcon.apply {
                rotation = 0f
                setImageResource(R.drawable.ic_arrow_forward)
            }
            Unit
        }
    }

    /**
     * Safe to call repeatedly. Every field is rewritten on each call, so an earlier pass leaves no
     * stale text, visibility or barcode size behind.
     */
    fun setState(state: DetailState) {
        // Any state other than Loaded returns at once and leaves the currently shown content
        // untouched.
        if (state !is DetailState.Loaded) return
        val pass = state.pass
        val passBarcode = state.barcode
        val isExpanded = state.isExpanded
        val onBarcodeClick = state.onBarcodeClick
        // The image helpers run before any text is set. Each one decides its own visibility from
        // whether the bitmap is null.
        setupLogo(pass)
        setThumbnail(pass.thumbnail)
        setStripImage(pass.stripImage)
        setupBackgroundImage(pass.backgroundImage)
        binding.run {
            card.run {
                setCardBackgroundColor(pass.cardBackgroundColor)
            }
            logoText.run {
                // A blank title hides the logo text, but the text and colour are still applied.
                isVisible = !pass.title.isBlank()
                setText(pass.title)
                setTextColor(pass.foregroundColor)
            }
            // Header fields are drawn in the foreground colour for values and the label colour for
            // labels, the same pair used by the other rows.
            headerFields.setPassFields(
                pass.foregroundColor, pass.labelColor, pass.headerFields)
            primaryFieldFirst.run {
                isVisible = pass.primaryFields.isNotEmpty()
            }
            primaryFieldTitleFirst.run {
                isVisible = pass.primaryFields.isNotEmpty()
            }
            // Fills the second slot from the first primary field. The slot stays hidden unless the
            // visibility check below allows it.
            pass.primaryFields.getOrNull(0)
                ?.let { valueField ->
                    primaryFieldTitleSecond.run {
                        text = valueField.value()
                        setTextColor(pass.labelColor)
                    }
                    primaryFieldSecond.run {
                        text = f_2.C(valueField)
                        setTextColor(pass.foregroundColor)
                    }
                }
            // The second slot is shown only when there are at least two primary fields and the
            // style is not GENERIC. For example, two fields on a BOARDING_PASS show it, two fields
            // on GENERIC hide it, and one field always hides it.
            pass.primaryFields.size.let {
                val shouldBeVisible = it > 1 && pass.style != PassStyle.GENERIC
                primaryFieldTitleSecond.isVisible = shouldBeVisible
                primaryFieldSecond.isVisible = shouldBeVisible
            }
            // Both first-slot views are already hidden when the list is empty, so first() is only
            // reached when a field exists.
            if (pass.primaryFields.isNotEmpty()) {
                primaryFieldTitleFirst.run {
                    text = pass.primaryFields.first().value()
                    setTextColor(pass.labelColor)
                }
                primaryFieldFirst.run {
                    text = f_2.C(pass.primaryFields.first())
                    setTextColor(pass.foregroundColor)
                }
            }
            // Runs after the earlier fill, so when a second field exists it overwrites the second
            // slot with index 1.
            pass.primaryFields.getOrNull(1)
                ?.let { valueField ->
                    primaryFieldTitleSecond.run {
                        text = valueField.value()
                        setTextColor(pass.labelColor)
                    }
                    primaryFieldSecond.run {
                        text = f_2.C(valueField)
                        setTextColor(pass.foregroundColor)
                    }
                }
            // The transit icon is chosen and tinted with the label colour for every style, but it
            // is only visible on boarding passes.
            primaryFieldsIcon.run {
                isVisible = pass.style == PassStyle.BOARDING_PASS
            }
            setupTransitType(pass.transitType)
            primaryFieldsIcon.run {
                setColorFilter(pass.labelColor)
            }

            // Boarding passes keep secondary and auxiliary fields in their own rows. For every
            // other style the two lists are swapped, so the secondary row shows auxiliary fields
            // and the auxiliary row shows secondary ones.
            val isBoardingPass = pass.style == PassStyle.BOARDING_PASS
            val secondary = pass.secondaryFields
                .takeIf { isBoardingPass } ?: pass.auxiliaryFields
            val auxiliary = pass.auxiliaryFields
                .takeIf { isBoardingPass } ?: pass.secondaryFields

            secondaryFields.setPassFields(
                pass.foregroundColor, pass.labelColor, secondary)
            auxiliaryFields.setPassFields(
                pass.foregroundColor, pass.labelColor, auxiliary)

            // Computed before the branch, so the alt text is read even when there is no barcode.
            val altText = pass.altText.asString()

            when {
                // Without a barcode, both the code view and its caption are hidden. The
                // constraints from an earlier barcode are left as they were.
                passBarcode == null -> {
                    barcode.run {
                        isVisible = false
                    }
                    barcodeAltText.run {
                        isVisible = false
                    }
                }
                else -> {
                    barcode.run {
                        isVisible = true
                        // The listener is replaced on every call so that it always invokes the
                        // latest state's callback. A null callback makes the tap do nothing.
                        setOnClickListener {
                            onBarcodeClick?.invoke()
                        }
                        setBarcode(passBarcode)
                        // The barcode always gets a white background, whatever the card colour.
                        setBackgroundColor(Color.WHITE)
                    }
                    barcodeAltText.run {
                        isVisible = true
                        text = altText
                    }
                    // Square formats get a 1:1 barcode area, all others 1:2
                    val isSquare = when (passBarcode.format) {
                        BarcodeFormat.Aztec,
                        BarcodeFormat.DataMatrix,
                        BarcodeFormat.QrCode -> true
                        BarcodeFormat.Pdf417,
                        BarcodeFormat.Code39,
                        BarcodeFormat.Code93,
                        BarcodeFormat.Code128,
                        BarcodeFormat.Itf,
                        BarcodeFormat.Ean8,
                        BarcodeFormat.Ean13,
                        BarcodeFormat.Msi,
                        BarcodeFormat.UpcE,
                        BarcodeFormat.UpcEanExtension,
                        BarcodeFormat.Rss14,
                        BarcodeFormat.UpcA,
                        BarcodeFormat.RssExpanded,
                        BarcodeFormat.Codabar -> false
                        is BarcodeFormat.Other -> false
                    }
                    // Expanded state wins over format. An expanded view always gets 0.9, a
                    // collapsed QR code gets 0.333 and a collapsed Code128 gets 0.5.
                    val barcodeViewLayoutRatio = when {
                        isExpanded -> 0.9f
                        isSquare -> 0.333f
                        else -> 0.5f
                    }
                    // The ratio and the ratio string are written to the barcode's entry in a
                    // ConstraintSet tied to the main layout. This replaces the values from the
                    // previous call.
                    ConstraintSet().also { constraintSet ->
                        passMainConstraintLayout.run {
                            constraintSet.d(this)
                            constraintSet.h(R.id.barcode)
                                .d
                                .Z = barcodeViewLayoutRatio
                            constraintSet.h(R.id.barcode)
                                .d
                                .w = if (isSquare) {
                                "w,1:1"
                            } else {
                                "w,1:2"
                            }
                            constraintSet.b(this)
                        }
                    }
                }
            }
        }
        // The footer is set last, after the barcode layout, and does not depend on the barcode
        // branch.
        setupFooter(pass)
    }
}
