package display

/**
 * Where the details of a pay transaction were opened from.
 */
enum class DisplaySource {
    TRANSACTIONS_LIST,
    TRANSACTIONS_LIST_SEARCH,
    PAY_OVERVIEW,
    SPENDING_INSIGHTS_BIGGEST_EXPENSES
}
