/*
 * A support request row: its title and the action run on click.
 */
package customersupport.requests.ui

data class CustomerSupportRequestItem(
    val title: String,
    val onClick: () -> Unit
) {
    override fun toString(): String = "Request(title=$title, onClick=$onClick)"
}
