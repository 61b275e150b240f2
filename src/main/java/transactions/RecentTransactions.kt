package transactions

/** A booking of the card as the overview lists it. */
data class RecentTransaction(val id: String, val title: String, val amount: String, val onClick: () -> Unit)

/** The card's latest bookings, and the way to all of them. */
data class RecentTransactions(val items: List<RecentTransaction>, val onShowAll: () -> Unit)

/** The recent bookings section of the pay overview. */
data class RecentTransactionsListItem(val transactions: RecentTransactions)
