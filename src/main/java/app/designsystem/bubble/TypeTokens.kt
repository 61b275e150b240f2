package app.designsystem.bubble

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font weights used by the Bubble type styles.
 */
public enum class TypeWeight(public val weight: FontWeight) {
    BOLD(FontWeight.Bold),
    MEDIUM(FontWeight.Medium),
    REGULAR(FontWeight.Normal),
}

/**
 * Font sizes of the Bubble type styles, largest first.
 */
public enum class TypeSize(public val size: TextUnit) {
    HUGE(40.sp),
    PRIMARY(34.sp),
    SECONDARY(28.sp),
    TERTIARY(24.sp),
    QUATERNARY(20.sp),
    GRANDE(18.sp),
    TALL(16.sp),
    BODY(15.sp),
    DEFAULT(14.sp),
    TINY(12.sp),
    MICRO(10.sp),
}

/**
 * Line height steps; the line height is the font size times [multiplier].
 */
public enum class LineHeightStep(public val multiplier: Float) {
    BASE(1.2f),
    DOUBLE(1.25f),
    HIGH(1.4f),
    HIGHEST(1.5f),
}
