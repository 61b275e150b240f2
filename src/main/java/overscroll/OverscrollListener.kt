package overscroll

open class OverscrollListener {
    /**
     * Called after each scroll step with the current overscroll state
     */
    open fun onOverscroll(scale: Float, translationY: Float, overscrollProgress: Float, scrollOffset: Float) {}

    /**
     * Empty defaults let subclasses override only the callbacks they need.
     */
    open fun onRelease() {}
}
