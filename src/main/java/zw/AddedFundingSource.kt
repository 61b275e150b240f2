package zw

/** A link to a resource of the account: its path. */
data class ResourceLink(val path: String)

/** A funding source the user just added (a card or the bank account); [success] is false when adding it failed. */
data class AddedFundingSource(val link: ResourceLink, val success: Boolean = true)
