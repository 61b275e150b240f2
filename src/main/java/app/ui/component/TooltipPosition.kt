package app.ui.component

/**
 * Where the tooltip's arrow sits around its bubble. TOP_* arrows point up from the bubble's top
 * edge, BOTTOM_* arrows point down from its bottom edge, CENTER_* arrows point sideways.
 */
enum class TooltipPosition {
    TOP_START,
    TOP_CENTER,
    TOP_END,
    CENTER_START,
    CENTER_END,
    BOTTOM_START,
    BOTTOM_CENTER,
    BOTTOM_END;

    /** The arrow sits above the bubble. */
    fun isStart(): Boolean = this == TOP_START || this == TOP_CENTER || this == TOP_END

    /** The arrow sits below the bubble. */
    fun isEnd(): Boolean = this == BOTTOM_START || this == BOTTOM_CENTER || this == BOTTOM_END
}
