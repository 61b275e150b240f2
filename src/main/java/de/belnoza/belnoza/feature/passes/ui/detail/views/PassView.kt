/*
 * Renders the front of a pass as a card. setState takes a FrontSide detail state and pushes its
 * images, colours, field rows, transit icon and barcode into views held in a PassCardBinding. The
 * binding is built once in init by looking up each child of an inflated layout, failing with the
 * resource name of the first one not found, so setState can rely on every bound view existing. The
 * background image is shrunk by a factor of 8, blurred with RenderScriptBlur or, if that throws
 * RSRuntimeException, with a software stack blur, and then scaled back up. Barcode sizing is done
 * by rewriting the barcode view's ConstraintLayout constraints on each call.
 */
package de.belnoza.belnoza.feature.passes.ui.detail.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.renderscript.RSRuntimeException
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import binders.formattedValue
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import passbinding.PassCardBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailState
import de.belnoza.belnoza.feature.passes.ui.detail.ToggleBarcodeFullscreen
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView
import imaging.Bounds
import imaging.RenderScriptBlur
import ui.barcode.BarcodeClickListener
import app.model.BarcodeFormat
import app.pass.Pass
import app.pass.PassType
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Card view for the front side of a pass; the constructor passes -1 as the default style attribute
 * to FrameLayout, and all content comes from later setState calls.
 */
@Suppress("LongMethod")
class PassView(
    ctx: Context,
    attrs: AttributeSet?
) : FrameLayout(ctx, attrs, -1) {

    /**
     * Assigned exactly once in init and never reassigned; every setter in this class reads its
     * views from here.
     */
    private val binding: PassCardBinding

    init {
        // Inflating with attachToRoot false returns the layout's own root, which the bind block
        // below casts to MaterialCardView; addView then attaches it as this FrameLayout's only
        // child.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_pass_internal, this, false)
        addView(view)

        // id of the view that was looked up last, reported if it is missing
        var missingId = 0
        // Each lookup returns null from the labelled block as soon as a view is missing, so bound
        // is either a complete PassCardBinding or null, and missingId then holds the id that
        // failed.
        val bound = run bind@{
            missingId = R.id.auxiliaryFieldsRow
            val auxiliaryFieldsRow =
                ViewBindings.findChildViewById<PassFieldsRowView>(view, R.id.auxiliaryFieldsRow)
                    ?: return@bind null
            missingId = R.id.backgroundImage
            val backgroundImage =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.backgroundImage)
                    ?: return@bind null
            missingId = R.id.barcodeView
            val barcodeView =
                ViewBindings.findChildViewById<BarcodeView>(view, R.id.barcodeView)
                    ?: return@bind null
            missingId = R.id.barcodeText
            val barcodeText =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.barcodeText)
                    ?: return@bind null
            // The inflated root itself is the card, so the layout's root must be a
            // MaterialCardView or this cast throws ClassCastException before any later lookup
            // runs.
            val card = view as MaterialCardView
            missingId = R.id.footerImage
            val footerImage =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.footerImage)
                    ?: return@bind null
            missingId = R.id.headerFieldsRow
            val headerFieldsRow =
                ViewBindings.findChildViewById<PassFieldsRowView>(view, R.id.headerFieldsRow)
                    ?: return@bind null
            // guidelines and the barrier are only required to exist
            missingId = 2131296789
            // The result is discarded; only a null result matters, which aborts binding with this
            // numeric id recorded in missingId.
            if ((ViewBindings.findChildViewById<Guideline>(view, 2131296789)) == null) return@bind null
            missingId = R.id.logoImage
            val logoImage =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logoImage)
                    ?: return@bind null
            missingId = R.id.logoText
            val logoText =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.logoText)
                    ?: return@bind null
            missingId = 2131296899
            if ((ViewBindings.findChildViewById<Guideline>(view, 2131296899)) == null) return@bind null
            missingId = R.id.passLayout
            val passLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.passLayout)
                    ?: return@bind null
            missingId = 2131297149
            if ((ViewBindings.findChildViewById<Barrier>(view, 2131297149)) == null) return@bind null
            missingId = R.id.primaryField
            val primaryField =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.primaryField)
                    ?: return@bind null
            missingId = R.id.primaryFieldSecond
            val primaryFieldSecond =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.primaryFieldSecond)
                    ?: return@bind null
            missingId = R.id.primaryFieldTitle
            val primaryFieldTitle =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.primaryFieldTitle)
                    ?: return@bind null
            missingId = R.id.primaryFieldTitleSecond
            val primaryFieldTitleSecond =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.primaryFieldTitleSecond)
                    ?: return@bind null
            missingId = R.id.transitIcon
            val transitIcon =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.transitIcon)
                    ?: return@bind null
            missingId = R.id.secondaryFieldsRow
            val secondaryFieldsRow =
                ViewBindings.findChildViewById<PassFieldsRowView>(view, R.id.secondaryFieldsRow)
                    ?: return@bind null
            missingId = 2131297304
            if ((ViewBindings.findChildViewById<Guideline>(view, 2131297304)) == null) return@bind null
            missingId = 2131297305
            if ((ViewBindings.findChildViewById<Guideline>(view, 2131297305)) == null) return@bind null
            missingId = 2131297306
            if ((ViewBindings.findChildViewById<Guideline>(view, 2131297306)) == null) return@bind null
            missingId = 2131297307
            if ((ViewBindings.findChildViewById<Guideline>(view, 2131297307)) == null) return@bind null
            missingId = R.id.stripImage
            val stripImage =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.stripImage)
                    ?: return@bind null
            missingId = R.id.thumbnailImage
            val thumbnailImage =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.thumbnailImage)
                    ?: return@bind null
            // Reached only when all lookups, including the presence-only checks, have succeeded.
            PassCardBinding(
                auxiliaryFieldsRow, backgroundImage, barcodeView, barcodeText, card,
                footerImage, headerFieldsRow, logoImage, logoText, passLayout,
                primaryField, primaryFieldSecond, primaryFieldTitle, primaryFieldTitleSecond, transitIcon,
                secondaryFieldsRow, stripImage, thumbnailImage
            )
        }
        // Turns a failed lookup into an exception whose message carries the resource name of the
        // id recorded in missingId, so the missing view can be identified from the log.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Shows the view only when a bitmap is given; passing null also clears any bitmap left from an
     * earlier state, since setImageBitmap is always called.
     */
    private fun setStripImage(bmp: Bitmap?) {
        binding.stampIcon.visibility = if (bmp != null) View.VISIBLE else View.GONE
        binding.stampIcon.setImageBitmap(bmp)
    }

    /**
     * Same show-or-hide rule as setStripImage, applied to the thumbnail bitmap.
     */
    private fun setThumbnail(bmp: Bitmap?) {
        binding.statusIcon.visibility = if (bmp != null) View.VISIBLE else View.GONE
        binding.statusIcon.setImageBitmap(bmp)
    }

    /**
     * Blurs the pass background into binding.logoImage; a null bitmap hides that view and returns
     * before any bitmap work, leaving the old drawable in place.
     */
    private fun setupBackgroundImage(bmp: Bitmap?) {
        binding.logoImage.visibility = if (bmp != null) View.VISIBLE else View.GONE
        if (bmp == null) return

        val unscaledBitmap = bmp

        val ctx = context
        // created and tagged, but never attached
        View(ctx).tag = "s"

        // The Bounds fields are used as plain slots here: right holds the blur radius (10), bottom
        // the downscale factor (8), and left and top the original width and height.
        val bounds = Bounds()
        bounds.right = 10
        bounds.bottom = 8
        bounds.left = unscaledBitmap.width
        bounds.top = unscaledBitmap.height

        val resources = ctx.resources
        val backgroundView = binding.logoImage
        val viewContext = backgroundView.context

        // Integer division, e.g. an 800 by 480 bitmap gives 100 by 60; a side shorter than 8
        // pixels gives 0, which skips the whole blur so scaledBitmap stays null.
        val scaledWidth = bounds.left / bounds.bottom
        val scaledHeight = bounds.top / bounds.bottom

        var scaledBitmap: Bitmap? = null
        if (scaledWidth != 0 && scaledHeight != 0) {
            val output = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            scaledBitmap = output

            val canvas = Canvas(output)
            // Scaling the canvas by 1/8 lets the full-size bitmap, drawn at the origin, fill the
            // small output; FILTER_BITMAP_FLAG smooths the downsampling.
            val scale = 1f / bounds.bottom
            canvas.scale(scale, scale)
            val paint = Paint()
            paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            paint.colorFilter = PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP)
            canvas.drawBitmap(unscaledBitmap, 0f, 0f, paint)

            try {
                // The return value is not used; the code goes on with output, and the catch below
                // blurs output in place when RenderScript throws RSRuntimeException.
                RenderScriptBlur.blur(bounds.right, viewContext, output)
            } catch (e: RSRuntimeException) {
                // RenderScript failed: blur the pixels in software with a stack blur
                val radius = bounds.right
                // A radius below 1 gives no usable blur window, so scaledBitmap is cleared instead
                // of running the software blur.
                if (radius < 1) {
                    scaledBitmap = null
                } else {
                    val width = output.width
                    val height = output.height
                    val pixelCount = width * height
                    val pixels = IntArray(pixelCount)
                    output.getPixels(pixels, 0, width, 0, 0, width, height)

                    val widthMax = width - 1
                    val heightMax = height - 1
                    // Window size of the blur: for radius 10 it holds 21 samples, which is also
                    // the length of the circular stack.
                    val div = radius + radius + 1

                    val reds = IntArray(pixelCount)
                    val greens = IntArray(pixelCount)
                    val blues = IntArray(pixelCount)
                    val edges = IntArray(max(width, height))

                    // Total weight of the triangular window, (r + 1) squared: for radius 10 it is
                    // 11 * 11 = 121.
                    var divSum = (radius + radius + 2) shr 1
                    divSum *= divSum
                    // The table maps each possible weighted sum to its average: with weight 121
                    // the largest sum is 255 * 121 = 30855, below the size 121 * 256 = 30976, so
                    // every lookup stays in range.
                    val divTableSize = divSum * 256
                    val divTable = IntArray(divTableSize)
                    for (i in 0 until divTableSize) {
                        divTable[i] = i / divSum
                    }

                    // Circular buffer of the 21 RGB samples currently inside the window;
                    // stackPointer marks the centre sample.
                    val stack = Array(div) { IntArray(3) }
                    val r1 = radius + 1

                    // yi walks the output arrays pixel by pixel across all rows, while yw holds
                    // the start index of the current row in pixels.
                    var yi = 0
                    var yw = 0
                    for (y in 0 until height) {
                        var rSum = 0
                        var gSum = 0
                        var bSum = 0
                        var rOutSum = 0
                        var gOutSum = 0
                        var bOutSum = 0
                        var rInSum = 0
                        var gInSum = 0
                        var bInSum = 0
                        // Primes the window for the row's first pixel: positions left of the row
                        // edge are clamped to column 0, and each sample is weighted r1 - |i|, from
                        // 1 at the ends to 11 at the centre for radius 10.
                        for (i in -radius..radius) {
                            val pixel = pixels[min(widthMax, max(i, 0)) + yi]
                            val entry = stack[i + radius]
                            entry[0] = (pixel and 0xff0000) shr 16
                            entry[1] = (pixel and 0xff00) shr 8
                            entry[2] = pixel and 0xff
                            val weight = r1 - abs(i)
                            rSum += entry[0] * weight
                            gSum += entry[1] * weight
                            bSum += entry[2] * weight
                            // Samples right of centre go into the in sums and the centre and left
                            // samples into the out sums; these two sums are what let the weighted
                            // sum slide by one pixel in constant time.
                            if (i > 0) {
                                rInSum += entry[0]
                                gInSum += entry[1]
                                bInSum += entry[2]
                            } else {
                                rOutSum += entry[0]
                                gOutSum += entry[1]
                                bOutSum += entry[2]
                            }
                        }
                        var stackPointer = radius
                        for (x in 0 until width) {
                            // Looking up divTable divides the weighted sum by the total weight,
                            // giving the blurred channel value for this pixel.
                            reds[yi] = divTable[rSum]
                            greens[yi] = divTable[gSum]
                            blues[yi] = divTable[bSum]

                            // Subtracting the out sums lowers the weight of every left-side sample
                            // by one as the window moves right.
                            rSum -= rOutSum
                            gSum -= gOutSum
                            bSum -= bOutSum

                            // The oldest sample leaves the window; its stack slot is reused for
                            // the newly entering pixel.
                            var entry = stack[(stackPointer - radius + div) % div]
                            rOutSum -= entry[0]
                            gOutSum -= entry[1]
                            bOutSum -= entry[2]

                            // The entering column index, clamped to the last column, depends only
                            // on x, so it is computed on the first row and reused for all the
                            // others.
                            if (y == 0) {
                                edges[x] = min(x + radius + 1, widthMax)
                            }
                            val pixel = pixels[yw + edges[x]]
                            entry[0] = (pixel and 0xff0000) shr 16
                            entry[1] = (pixel and 0xff00) shr 8
                            entry[2] = pixel and 0xff

                            rInSum += entry[0]
                            gInSum += entry[1]
                            bInSum += entry[2]

                            // Adding the in sums raises the weight of every right-side sample by
                            // one, completing the shift of the triangular weights.
                            rSum += rInSum
                            gSum += gInSum
                            bSum += bInSum

                            // The sample now at the new centre moves from the in side to the out
                            // side of the window.
                            stackPointer = (stackPointer + 1) % div
                            entry = stack[stackPointer % div]

                            rOutSum += entry[0]
                            gOutSum += entry[1]
                            bOutSum += entry[2]

                            rInSum -= entry[0]
                            gInSum -= entry[1]
                            bInSum -= entry[2]

                            yi++
                        }
                        yw += width
                    }

                    // Second pass: blurs each column of the horizontally blurred channel arrays
                    // and writes the result back into pixels.
                    for (x in 0 until width) {
                        var rSum = 0
                        var gSum = 0
                        var bSum = 0
                        var rOutSum = 0
                        var gOutSum = 0
                        var bOutSum = 0
                        var rInSum = 0
                        var gInSum = 0
                        var bInSum = 0
                        // yp is a row offset that starts above the image; max(0, yp) clamps the
                        // rows above the top edge to row 0.
                        var yp = -radius * width
                        for (i in -radius..radius) {
                            val index = max(0, yp) + x
                            val entry = stack[i + radius]
                            entry[0] = reds[index]
                            entry[1] = greens[index]
                            entry[2] = blues[index]
                            val weight = r1 - abs(i)
                            rSum += reds[index] * weight
                            gSum += greens[index] * weight
                            bSum += blues[index] * weight
                            if (i > 0) {
                                rInSum += entry[0]
                                gInSum += entry[1]
                                bInSum += entry[2]
                            } else {
                                rOutSum += entry[0]
                                gOutSum += entry[1]
                                bOutSum += entry[2]
                            }
                            // Stops advancing yp once i reaches heightMax, so a column shorter
                            // than the window keeps reading its last row instead of running past
                            // the arrays.
                            if (i < heightMax) {
                                yp += width
                            }
                        }
                        var stackPointer = radius
                        var index = x
                        for (y in 0 until height) {
                            // Keeps the top byte of the original pixel, which is alpha in an
                            // ARGB_8888 int, and replaces only the three colour bytes with the
                            // blurred values.
                            pixels[index] = (pixels[index] and 0xffffff.inv()) or
                                (divTable[rSum] shl 16) or (divTable[gSum] shl 8) or divTable[bSum]

                            rSum -= rOutSum
                            gSum -= gOutSum
                            bSum -= bOutSum

                            var entry = stack[(stackPointer - radius + div) % div]
                            rOutSum -= entry[0]
                            gOutSum -= entry[1]
                            bOutSum -= entry[2]

                            // Stored here as a row start offset (row times width), computed on the
                            // first column and reused for every later column.
                            if (x == 0) {
                                edges[y] = min(y + r1, heightMax) * width
                            }
                            val source = edges[y] + x
                            entry[0] = reds[source]
                            entry[1] = greens[source]
                            entry[2] = blues[source]

                            rInSum += entry[0]
                            gInSum += entry[1]
                            bInSum += entry[2]

                            rSum += rInSum
                            gSum += gInSum
                            bSum += bInSum

                            stackPointer = (stackPointer + 1) % div
                            entry = stack[stackPointer]

                            rOutSum += entry[0]
                            gOutSum += entry[1]
                            bOutSum += entry[2]

                            rInSum -= entry[0]
                            gInSum -= entry[1]
                            bInSum -= entry[2]

                            index += width
                        }
                    }
                    // Writes the blurred pixels back into output, the same bitmap that
                    // scaledBitmap refers to.
                    output.setPixels(pixels, 0, width, 0, 0, width, height)
                }
            }

            // Scales the blurred bitmap back to the original width and height with filtering, so
            // the 8 times shrink acts as extra softening; the small bitmap is recycled once the
            // copy exists.
            if (bounds.bottom != 1) {
                val upscaledBitmap = Bitmap.createScaledBitmap(
                    scaledBitmap!!,
                    bounds.left,
                    bounds.top,
                    true
                )
                scaledBitmap.recycle()
                scaledBitmap = upscaledBitmap
            }
        }

        // Sets the result, or a drawable built from null when the image was too small to shrink.
        backgroundView.setImageDrawable(BitmapDrawable(resources, scaledBitmap))
    }

    /**
     * The footer bitmap goes into binding.iconImage, which is hidden when the pass has no footer
     * image.
     */
    private fun setupFooter(pass: Pass) {
        binding.iconImage.visibility =
            if (pass.footerImage != null) View.VISIBLE else View.GONE
        binding.iconImage.setImageBitmap(pass.footerImage)
    }

    /**
     * Unlike the other image setters this one never changes visibility; a null logo just clears
     * the bitmap.
     */
    private fun setupLogo(pass: Pass) {
        binding.secondaryIcon.setImageBitmap(pass.logoImage)
    }

    private fun setupTransitType(transitType: String?) {
        val transitTypeView = binding.footerIcon

        // Matches the transit type strings exactly; null or any other value falls through to the
        // generic directions icon.
        when (transitType) {
            "PKTransitTypeAir" -> {
                // Only the flight icon is rotated, and every other branch resets rotation to 0,
                // because the same view is reused across calls and would otherwise keep the 90
                // degrees.
                transitTypeView.rotation = 90f
                transitTypeView.setImageResource(R.drawable.ic_flight_24px)
            }
            "PKTransitTypeBus" -> {
                transitTypeView.rotation = 0f
                transitTypeView.setImageResource(R.drawable.ic_directions_bus_24px)
            }
            "PKTransitTypeTrain" -> {
                transitTypeView.rotation = 0f
                transitTypeView.setImageResource(R.drawable.ic_train_24px)
            }
            "PKTransitTypeBoat" -> {
                transitTypeView.rotation = 0f
                transitTypeView.setImageResource(R.drawable.ic_directions_boat_24px)
            }
            else -> {
                transitTypeView.rotation = 0f
                transitTypeView.setImageResource(R.drawable.ic_directions_24px)
            }
        }
    }

    /**
     * Any state other than FrontSide, including null, returns at once and leaves the views showing
     * whatever the previous call set.
     */
    fun setState(state: PassDetailState?) {
        if (state !is PassDetailState.FrontSide) return

        val pass = state.data

        setupLogo(pass)
        setThumbnail(pass.thumbnailImage)
        setStripImage(pass.stripImage)
        // Runs the blur on the calling thread, so each FrontSide state with a background image
        // costs a full shrink, blur and upscale.
        setupBackgroundImage(pass.backgroundImage)
        binding.cardView.setCardBackgroundColor(pass.backgroundColor)

        val container = binding

        val logoTextValue = pass.logoText
        val logoTextVisibility =
            if (logoTextValue.isBlank()) View.GONE else View.VISIBLE
        container.subtitleText.visibility = logoTextVisibility
        container.subtitleText.text = logoTextValue
        container.subtitleText.setTextColor(pass.foregroundColor)

        // The header fields go into binding.secondaryRow with the foreground and label colours.
        render_header_fields@ run {
            val row = binding.secondaryRow
            val passFields = pass.headerFields
            val fgColor = pass.foregroundColor
            val lbColour = pass.labelColor

            row.setPassFields(passFields, fgColor, lbColour)
        }

        // if there are primary fields we can render:
        val primaryFields = pass.primaryFields
        // fieldText3 and fieldText1 hold the first primary field's label and value, so both show
        // only when at least one primary field exists.
        val visibility: Int = if (primaryFields.isNotEmpty()) View.VISIBLE else View.GONE
        container.fieldText3.visibility = visibility
        container.fieldText1.visibility = visibility

        val foregroundColor = pass.foregroundColor
        val labelColor = pass.labelColor

        // Fills fieldText4 and fieldText2 with the first field; with one field these stay hidden
        // below, and with two or more they are overwritten by the second field further down.
        val secondaryPrimaryField = primaryFields.getOrNull(0)
        val secondaryPrimaryFieldView = container.fieldText2
        val secondaryPrimaryFieldTitleView = container.fieldText4

        if (secondaryPrimaryField != null
        ) {
            secondaryPrimaryFieldTitleView.text = secondaryPrimaryField.label
            secondaryPrimaryFieldTitleView.setTextColor(labelColor)
            secondaryPrimaryFieldView.text = formattedValue(secondaryPrimaryField)
            secondaryPrimaryFieldView.setTextColor(foregroundColor)
        }

        // The second pair of primary views is shown only for two or more primary fields and a pass
        // type other than GENERIC; e.g. a GENERIC pass with two fields shows just the first.
        val multiplePrimaryFields =
            primaryFields.size > 1 && pass.passType != PassType.GENERIC

        container.fieldText4.visibility =
            if (multiplePrimaryFields) View.VISIBLE else View.GONE
        container.fieldText2.visibility =
            if (multiplePrimaryFields) View.VISIBLE else View.GONE

        if (primaryFields.isNotEmpty()) {
            container.fieldText3.text = primaryFields.first().label
            container.fieldText3.setTextColor(labelColor)
            container.fieldText1.text = formattedValue(primaryFields.first())
            container.fieldText1.setTextColor(foregroundColor)
        }

        val thirdPrimaryField = primaryFields.getOrNull(1)
        if (thirdPrimaryField != null) {
            container.fieldText4.text = thirdPrimaryField.label
            container.fieldText4.setTextColor(labelColor)
            container.fieldText2.text = formattedValue(thirdPrimaryField)
            container.fieldText2.setTextColor(foregroundColor)
        }

        // The transit icon shows only on boarding passes, though its image and tint are updated
        // for every pass type.
        val transitVisibility: Int =
            if (pass.passType == PassType.BOARDING_PASS) View.VISIBLE else View.GONE
        container.footerIcon.visibility = transitVisibility

        setupTransitType(pass.transitType)
        container.footerIcon.setColorFilter(labelColor)

        val auxiliaryFields = pass.auxiliaryFields
        val secondaryFields = pass.secondaryFields

        // Boarding passes show secondary fields in footerRow and auxiliary fields in headerRow;
        // every other pass type swaps the two.
        val firstSecondaryFields =
            if (pass.passType == PassType.BOARDING_PASS) {
                secondaryFields
            } else {
                auxiliaryFields
            }
        binding.footerRow.setPassFields(firstSecondaryFields, foregroundColor, labelColor)

        val secondSecondaryFields =
            if (pass.passType == PassType.BOARDING_PASS) {
                auxiliaryFields
            } else {
                secondaryFields
            }
        binding.headerRow.setPassFields(secondSecondaryFields, foregroundColor, labelColor)

        // Shows the barcode's alternative text when it is present and falls back to the encoded
        // message otherwise.
        val barcodeTextContent = pass.barcode.altText ?: pass.barcode.message
        val barcode = state.barcode
        val barcodeText = binding.titleText
        val barcodeView = binding.barcodeView

        run render_barcode@{
            // Without a barcode in the state both the image and its text are hidden and the
            // constraint update below is skipped.
            if (barcode == null) {
                barcodeView.visibility = View.GONE
                barcodeText.visibility = View.GONE
                return@render_barcode
            }

            barcodeView.visibility = View.VISIBLE
            barcodeText.visibility = View.VISIBLE
            // The cast requires onBarcodeClicked to be a ToggleBarcodeFullscreen; any other value
            // throws ClassCastException here.
            barcodeView.setOnClickListener(
                BarcodeClickListener(state.onBarcodeClicked as ToggleBarcodeFullscreen)
            )
            barcodeView.setBarcode(barcode)
            barcodeView.setBackgroundColor(Color.WHITE)
            barcodeText.text = barcodeTextContent

            // The when is exhaustive over the listed formats: the 2D matrix formats Aztec, Data
            // Matrix and QR count as square, while PDF417, the linear formats and unknown formats
            // do not.
            val isSquareBarcode = when (barcode.format) {
                is BarcodeFormat.AztecFormat,
                is BarcodeFormat.DataMatrixFormat,
                is BarcodeFormat.QrCodeFormat -> true

                is BarcodeFormat.Pdf417Format,
                is BarcodeFormat.Code39Format,
                is BarcodeFormat.Code93Format,
                is BarcodeFormat.Code128Format,
                is BarcodeFormat.Gs1128Format,
                is BarcodeFormat.Ean8Format,
                is BarcodeFormat.Ean13Format,
                is BarcodeFormat.ItfFormat,
                is BarcodeFormat.UpcAFormat,
                is BarcodeFormat.UpcEFormat,
                is BarcodeFormat.RssDatabarFormat,
                is BarcodeFormat.RssDatabarLimitedFormat,
                is BarcodeFormat.RssDatabarExpandedFormat,
                is BarcodeFormat.CodabarFormat -> false

                is BarcodeFormat.UnknownBarcodeFormat -> false
            }

            // Fullscreen takes priority over shape; e.g. a QR code not in fullscreen gets 0.333 of
            // the width and a Code128 barcode gets 0.5.
            val barcodeWidth = when {
                state.isBarcodeFullscreen -> 0.9f
                isSquareBarcode -> 0.333f
                else -> 0.5f
            }

            // Cloning copies the layout's current constraints so only the barcode's width percent
            // and ratio change when the set is applied back.
            val constraints = ConstraintSet()
            val passLayout = binding.layout
            constraints.clone(passLayout)
            constraints.getConstraint(R.id.barcodeView).layout.widthPercent = barcodeWidth
            // Square formats get a 1:1 ratio and all others 1:2, using ConstraintLayout's ratio
            // string syntax with a leading w.
            val layoutString =
                if (isSquareBarcode) "w,1:1" else "w,1:2"
            constraints.getConstraint(R.id.barcodeView).layout.dimensionRatio = layoutString

            constraints.applyTo(passLayout)
        }

        // Runs last, after the barcode block, so the footer image is updated on every FrontSide
        // state whether or not a barcode exists.
        setupFooter(pass)
    }
}
