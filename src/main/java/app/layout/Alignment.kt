package app.layout

import ui.units.n_2

/**
 * Helps position children within their parent layout.
 */
fun interface Alignment {

    /**
     * Calculates the offset of content of the given [size] inside the [space] that needs to be filled.
     *
     * @param size the size of the content, width in the upper and height in the lower 32 bits
     * @param space the size of the space to be filled (other might be positioned outside of the parent on purpose)
     * @param layoutDirection the layout direction to take into account for mirroring different edge aligned alignments.
     */
    fun align(size: Long, space: Long, layoutDirection: n_2): Long

    /**
     * One-axis variant for scopes that align only vertically; it needs no layout direction because
     * top and bottom never mirror.
     */
    interface Vertical {
        /**
         * Returns the top offset of content of [size] within [space]; it is negative when the
         * content is larger than the space and the bias is above -1.
         */
        fun align(size: Int, space: Int): Int
    }

    /**
     * One-axis variant for horizontal-only scopes; it takes the layout direction because start and
     * end swap in right-to-left layouts.
     */
    interface Horizontal {
        /**
         * Returns the start offset of content of [size] within [space], after mirroring the bias
         * for right-to-left layouts.
         */
        fun align(size: Int, space: Int, layoutDirection: n_2): Int
    }

    /**
     * The presets are bias pairs: -1 is start or top, 0 is center, and 1 is end or bottom. For
     * content of 20 in a space of 100, biases -1, 0 and 1 give offsets 0, 40 and 80. Start and End
     * follow the layout direction, so End is at 0 in right-to-left layouts.
     */
    companion object {

        /**
         * Positions the content to the top and the start of the container.
         */
        val TopStart: BiasAlignment =
            BiasAlignment(
                horizontalBias = -1f,
                verticalBias = -1f
            )

        /**
         * Positions the content to the center of the container.
         */
        val Center: BiasAlignment =
            BiasAlignment(
                horizontalBias = 0f,
                verticalBias = 0f
            )

        /**
         * Positions the content to the bottom and the end of the container.
         */
        val BottomEnd: BiasAlignment =
            BiasAlignment(
                horizontalBias = 1f,
                verticalBias = 1f
            )

        /**
         * Positions the content to the bottom and in the center horizontally.
         */
        val BottomCenter: BiasAlignment =
            BiasAlignment(
                horizontalBias = 0f,
                verticalBias = 1f
            )

        /**
         * Positions the content to the bottom and the start of the container.
         */
        val BottomStart: BiasAlignment =
            BiasAlignment(
                horizontalBias = -1f,
                verticalBias = 1f
            )

        /**
         * Positions the content to the center and the start of the container.
         */
        val CenterStart: BiasAlignment =
            BiasAlignment(
                horizontalBias = -1f,
                verticalBias = 0f
            )

        /**
         * Positions the content to the center and the end of the container.
         */
        val CenterEnd: BiasAlignment =
            BiasAlignment(
                horizontalBias = 1f,
                verticalBias = 0f
            )

        /**
         * Positions the content to the top and in the center horizontally.
         */
        val TopCenter: BiasAlignment =
            BiasAlignment(
                horizontalBias = 0f,
                verticalBias = -1f
            )

        /**
         * Positions the content to the top and the end of the container.
         */
        val TopEnd: BiasAlignment =
            BiasAlignment(
                horizontalBias = 1f,
                verticalBias = -1f
            )

        /**
         * Positions the content in the vertical center of the container.
         */
        val CenterVertically: BiasAlignment.Vertical =
            BiasAlignment
                .Vertical(
                    bias = 0f
                )

        /**
         * Positions the content at the top of the container.
         */
        val Top: BiasAlignment.Vertical =
            BiasAlignment
                .Vertical(
                    bias = -1f
                )

        /**
         * Positions the content at the bottom of the container.
         */
        val Bottom: BiasAlignment.Vertical =
            BiasAlignment
                .Vertical(
                    bias = 1f
                )

        /**
         * Positions the content in the horizontal center of the container.
         */
        val CenterHorizontally: BiasAlignment.Horizontal =
            BiasAlignment
                .Horizontal(
                    bias = 0f
                )

        /**
         * Positions the content at the start of the container.
         */
        val Start: BiasAlignment.Horizontal =
            BiasAlignment
                .Horizontal(
                    bias = -1f
                )

        /**
         * Positions the content at the end of the container.
         */
        val End: BiasAlignment.Horizontal =
            BiasAlignment
                .Horizontal(
                    bias = 1f
                )
    }
}
