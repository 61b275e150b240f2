package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Container for the font weight variants of the text styles
 */
class FontWeightStyles(
    val primaryWeights: LargeSizeWeights,
    val secondaryWeights: SmallSizeWeights,
    val tertiaryWeights: SmallSizeWeights
) {

    /**
     * Bold, medium and regular variants of one text style
     */
    class WeightTriple(
        val bold: TextStyle,
        val medium: TextStyle,
        val regular: TextStyle,
    )

    /**
     * Keeps three of the given weight sets; the other arguments are not kept
     */
    class LargeSizeWeights(
        hugeWeights: WeightTriple,
        primaryWeights: WeightTriple,
        val secondaryWeights: WeightTriple,
        val tertiaryWeights: WeightTriple,
        val quaternaryWeights: WeightTriple,
        grandeWeights: WeightTriple
    )

    /**
     * Keeps three of the given weight sets; the other arguments are not kept
     */
    class SmallSizeWeights(
        grandeWeights: WeightTriple,
        smallWeights: WeightTriple,
        val headingWeights: WeightTriple,
        val bodyWeights: WeightTriple,
        val captionWeights: WeightTriple
    )

}
