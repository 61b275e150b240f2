package app.ui.scroll

/**
 * A class to extend to listen for changes to the [ParallaxController]'s offset position
 */
open class OffsetListener {
    /**
     * Called when the offset changes
     */
    open fun onOffsetChanged(offsetRatio: Float, actualOffset: Float, absoluteOffsetRatio: Float, totalOffset: Float) {}

    /**
     * Empty by default, so subclasses override only the callbacks they need.
     */
    open fun onReset() {}
}
