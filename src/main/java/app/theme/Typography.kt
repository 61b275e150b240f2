/*
 * Groups text styles into size ramps. Each ramp is a full set of six sizes plus a compact set of
 * three.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Keeps only the [primary] ramp; [secondary] is not kept
 */
class Typography(
    val primary: SizeRamp,
    secondary: SizeRamp
) {

    class SizeSet(
        val huge: TextStyle,
        val primary: TextStyle,
        val secondary: TextStyle,
        val tertiary: TextStyle,
        val quaternary: TextStyle,
        val grande: TextStyle,
    )

    class LowerSizeSet(
        val tertiary: TextStyle,
        val quaternary: TextStyle,
        val grande: TextStyle,
    )

    /**
     * Pairs a full set with a compact set that reuses the full set's last three size names.
     */
    class SizeRamp(
        val sizeSet: SizeSet,
        val compactSet: LowerSizeSet,
    )

}
