package common

/**
 * A list of items as reported to the analytics reporters.
 */
class ItemList<T>(val items: List<T>)
