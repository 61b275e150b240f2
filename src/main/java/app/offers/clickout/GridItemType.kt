package app.offers.clickout

/**
 * Content types of the clickout grid; items are only recomposed into slots of the same type.
 */
enum class GridItemType {
    HEADER,
    PRODUCT,
    BANNER
}
