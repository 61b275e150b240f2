/*
 * Pairs a request title with its click handler. toString labels it Request.
 */
package support.requests

data class SupportRequestItem(val title: String, val onClick: () -> Unit) {
    override fun toString(): String = "Request(title=$title, onClick=$onClick)"
}
