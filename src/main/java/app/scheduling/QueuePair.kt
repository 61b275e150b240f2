/*
 * Holds two separate CategoryListViewModel instances named inbound and outbound.
 */
package app.scheduling

internal class QueuePair {

    val inbound = CategoryListViewModel()
    val outbound = CategoryListViewModel()
}
