package app.designsystem.bubble

import androidx.compose.ui.text.TextStyle

/**
 * A set of typography styles organized into families.
 *
 * @param smTokens The text style families at base line height.
 * @param mdTokens The compact text style families at high line height.
 * @param unusedCompactFamilies Not stored.
 * @constructor Creates a text style set with the provided families.
 */
public class TextStyleSet(
    public val smTokens: TextStyleFamilies,
    public val mdTokens: TextStyleCompactFamilies,
    unusedCompactFamilies: TextStyleCompactFamilies,
) {
    /**
     * Font weight variants of one text style.
     *
     * @param bold The bold style.
     * @param medium The medium style.
     * @param regular The regular style.
     * @constructor Creates a font weight set from the provided weight variants.
     */
    public class FontWeightSet(
        public val bold: TextStyle,
        public val medium: TextStyle,
        public val regular: TextStyle,
    )

    /**
     * A set of typography style families.
     *
     * @param headlineStyles The headline text styles.
     * @param titleStyles The title text styles.
     * @param bodyStyles The body text styles.
     * @param labelStyles The label text styles.
     * @constructor Creates text style families from the provided style groups.
     */
    public class TextStyleFamilies(
        unusedFontWeightSet: FontWeightSet,
        public val headlineStyles: FontWeightSet,
        public val titleStyles: FontWeightSet,
        public val bodyStyles: FontWeightSet,
        public val labelStyles: FontWeightSet,
        unusedFontWeightSet2: FontWeightSet,
    )

    /**
     * A set of compact font weight families.
     *
     * @param compactBodyStyles Compact body text styles.
     * @param compactLabelStyles Compact label text styles.
     * @param compactCaptionStyles Compact caption text styles.
     * @constructor Creates compact text style families from the provided style groups.
     */
    public class TextStyleCompactFamilies(
        unusedFontWeightSet: FontWeightSet,
        unusedFontWeightSet2: FontWeightSet,
        public val compactBodyStyles: FontWeightSet,
        public val compactLabelStyles: FontWeightSet,
        public val compactCaptionStyles: FontWeightSet,
    )
}
