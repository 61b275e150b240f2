package app.countries

/**
 * Combines an item list with a mapper to create an indexed getter.
 */
public class IndexedItemMapper(
    items: y60.b_2<Any?>,
    mapper: ItemMapper,
) : (Int) -> Any? {
    public val mapper: (Any?) -> Any? = mapper
    public val items: List<Any?> = items

    /**
     * Throws IndexOutOfBoundsException for an index outside items, before the mapper runs.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
