package app.designsystem.bubble

import androidx.compose.ui.text.TextStyle

/**
 * A typography scale in the Bubble type system.
 *
 * @param sizeGroup The typography group at base line height.
 * @param mediumGroup Not stored.
 * @constructor Creates a typography scale with the provided size group.
 */
public class TypographyScale(
    public val sizeGroup: TypeStyleGroup,
    mediumGroup: TypeStyleGroup,
) {
    /**
     * A set of compact text styles with tertiary, quaternary, and grande variants.
     *
     * @param tertiary The tertiary compact text style.
     * @param quaternary The quaternary compact text style.
     * @param grande The grande compact text style.
     * @constructor Creates compact text styles with the specified text tiers.
     */
    public class CompactTypeStyles(
        public val tertiary: TextStyle,
        public val quaternary: TextStyle,
        public val grande: TextStyle,
    )

    /**
     * A set of size-based typography styles.
     *
     * @param huge The huge text style.
     * @param primary The primary text style.
     * @param secondary The secondary text style, not stored.
     * @param tertiary The tertiary text style, not stored.
     * @param quaternary The quaternary text style.
     * @param grande The grande text style.
     * @constructor Creates a typography scale layer with the specified text styles.
     */
    public class TypeSizeSet(
        public val huge: TextStyle,
        public val primary: TextStyle,
        secondary: TextStyle,
        tertiary: TextStyle,
        public val quaternary: TextStyle,
        public val grande: TextStyle,
    )

    /**
     * Combines a full [TypeSizeSet] with a corresponding [CompactTypeStyles] layer.
     *
     * @param sizes The full-size typography style set.
     * @param compact The compact-size typography style set.
     * @constructor Creates a group of type styles.
     */
    public class TypeStyleGroup(
        public val sizes: TypeSizeSet,
        public val compact: CompactTypeStyles,
    )
}
