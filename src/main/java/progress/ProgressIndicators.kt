/*
 * Draws a round, shadowed indicator. While loading is visible it shows a spinning progress circle;
 * otherwise it shows an arc with an arrow head driven by the pull distance of a
 * PaymentChoiceFragment state. ProgressRing sizes, shades and clips the ring and crossfades
 * between the two contents. ArcProgressIndicator turns pull progress into rotation, arc angles and
 * arrow scale, then calls drawArcStep to draw the arrow at the arc's end. The arc's alpha animates
 * toward a derived target using DefaultSpinnerSpec.
 */
package progress

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import lambdas.StateReadLambda

val RingSize = 40.dp
/**
 * StrokeWidth plus half of ArcSpacing gives the arc radius, and StrokeWidth plus ArcSpacing,
 * doubled, gives the 20dp content size.
 */
val StrokeWidth = 7.5.dp
val ArcSpacing = 2.5.dp
val ArcRadius = 10.dp
val ArcStep = 5.dp
/**
 * Serves both as the shadow elevation while the ring is shown and as the elevation for the overlay
 * colour.
 */
val ArcGapWidth = 6.dp

val RingShape = CircleShape

val DefaultSpinnerSpec = tween<Float>(durationMillis = 300, easing = LinearEasing)

/**
 * Circular indicator that crossfades between a spinning progress indicator while [isVisible]
 * and an arc with an arrow that follows the pull state otherwise.
 */
@Composable
fun ProgressRing(
    isVisible: Boolean,
    state: PaymentChoiceFragment,
    modifier: Modifier,
    color: Color = MaterialTheme.colors.h(),
    trackColor: Color = contentColorFor(color),
    scale: Boolean = false,
) {
    // Recomputed only when isVisible or state changes; the shadow shows while loading or once
    // pullPosition passes 0.5.
    val animationIsVisible = remember(isVisible, state) {
        derivedStateOf { isVisible || state.pullPosition.floatValue > 0.5f }
    }

    // When an elevation overlay is present, the colour is tinted as it would be at 6dp; when none
    // is present, the colour is used as given.
    val resolvedColor = LocalElevationOverlay.current?.apply(color, ArcGapWidth) ?: color

    // The shadow is applied before the background and clips, so the fill is drawn inside the
    // circle.
    Box(
        modifier = modifier
            .size(RingSize)
            .drawWithContent(IndicatorClip)
            .graphicsLayer(IndicatorTransform(state, scale))
            .shadow(if (animationIsVisible.value) ArcGapWidth else 0.dp, RingShape, clip = true)
            .background(color = resolvedColor, shape = RingShape)
    ) {
        Crossfade(targetState = isVisible, animationSpec = tween(durationMillis = 100)) { visible ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // (7.5dp + 2.5dp) * 2 = 20dp; both contents share this size, so the crossfade
                // never changes size.
                val spinnerSize = (StrokeWidth + ArcSpacing) * 2
                if (visible) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(spinnerSize),
                        color = trackColor,
                        strokeWidth = ArcSpacing,
                    )
                } else {
                    ArcProgressIndicator(state, trackColor, Modifier.size(spinnerSize))
                }
            }
        }
    }
}

@Composable
fun ArcProgressIndicator(
    state: PaymentChoiceFragment,
    color: Color,
    modifier: Modifier,
) {
    // Remembered so that one Path is reused on every frame; drawArcStep resets it before each use.
    val path = remember { Path().apply { fillType = PathFillType.EvenOdd } }
    val targetAlpha = remember(state) { derivedStateOf(StateReadLambda(2, state)) }
    // The alpha eases linearly over 300ms toward the derived target instead of jumping.
    val alphaState = animateFloatAsState(targetAlpha.value, DefaultSpinnerSpec)

    Canvas(modifier.semantics(mergeDescendants = false, properties = NoOpDrawLambda)) {
        // Derive rotation, arc angles and arrow scale from the pull progress
        val progress = state.pullDistance / state.threshold
        // Maps progress from 0.4..1 onto 0..1. For example, progress 0.7 gives (0.7 - 0.4) * 5 / 3
        // = 0.5; below 0.4 the value is 0, and above 1 it stays 1.
        val adjustedPercent = max(min(1f, progress) - 0.4f, 0f) * 5 / 3
        // Tension measures overshoot past the threshold, capped at 2. tensionPercent flattens it:
        // progress 1.5 gives 0.5 - 0.0625 = 0.4375, and the value reaches 1 at progress 3.
        val tension = (abs(progress) - 1f).coerceIn(0f, 2f)
        val tensionPercent = tension - tension.pow(2) / 4
        val rotation = (0.4f * adjustedPercent + -0.25f + tensionPercent) * 0.5f
        val startAngle = rotation * 360
        // At progress 1 with no overshoot, rotation = (0.4 - 0.25) * 0.5 = 0.075, startAngle = 27
        // and endAngle = 0.875 * 360 = 315 degrees.
        val endAngle = (0.8f * adjustedPercent + rotation) * 360
        val values = ArcSpec(rotation, startAngle, endAngle, min(1f, adjustedPercent))
        val alpha = alphaState.value

        rotate(degrees = rotation) {
            // The radius falls in the middle of the stroke band, 7.5dp + 1.25dp = 8.75dp, measured
            // from the canvas centre.
            val arcRadius = StrokeWidth.toPx() + ArcSpacing.toPx() / 2f
            val arcBounds = Rect(
                size.center.x - arcRadius,
                size.center.y - arcRadius,
                size.center.x + arcRadius,
                size.center.y + arcRadius,
            )
            drawArc(
                color = color,
                startAngle = startAngle,
                sweepAngle = endAngle - startAngle,
                useCenter = false,
                topLeft = arcBounds.topLeft,
                size = arcBounds.size,
                alpha = alpha,
                style = Stroke(width = ArcSpacing.toPx(), cap = StrokeCap.Square),
            )
            // Arrow scale follows adjustedPercent, so the arrow collapses to a point below 40%
            // progress and is full size from the threshold on.
            drawArcStep(path, arcBounds, color, alpha, values)
        }
    }
}

/** Draws the arrow head at the end of the arc described by [bounds]. */
fun DrawScope.drawArcStep(
    path: Path,
    bounds: Rect,
    color: Color,
    alpha: Float,
    values: ArcSpec,
) {
    // Builds a triangle with base ArcRadius * scale and height ArcStep * scale, with its apex
    // below the middle of the base. At scale 0.5 it is 5dp wide and 2.5dp tall.
    path.reset()
    path.moveTo(0f, 0f)
    path.lineTo(ArcRadius.toPx() * values.scale, 0f)
    path.lineTo(ArcRadius.toPx() * values.scale / 2, ArcStep.toPx() * values.scale)
    val radius = min(bounds.width, bounds.height) / 2f
    val inset = ArcRadius.toPx() * values.scale / 2f
    // Centres the triangle on the arc's rightmost point, at angle 0, moved down by half the stroke
    // width, before any rotation.
    path.translate(Offset(bounds.center.x + radius - inset, bounds.center.y + ArcSpacing.toPx() / 2f))
    path.close()
    // Rotating by endAngle about the canvas centre carries the arrow from angle 0 to the end of
    // the arc.
    rotate(degrees = values.endAngle) {
        drawPath(path = path, color = color, alpha = alpha)
    }
}
