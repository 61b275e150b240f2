package detailsstate

import ui.mvi.UiState

/**
 * What the details of a pay transaction show, section by section.
 */
data class PayTransactionDetailsUiState(
    val transactionHeader: TransactionHeader?,
    val merchantInformation: List<InformationItem>,
    val payedWith: List<InformationItem>,
    val detailInformation: List<InformationItem>,
    val summaryInformation: List<InformationItem>,
    val additionalInformation: List<InformationItem>,
    val additionalCard: AdditionalCard?,
    val insuranceClaimRequestId: String?
) : UiState()

/** The top of the details: the amount, what was booked and when. */
data class TransactionHeader(val amount: String, val title: String, val date: String)

/** One labelled value of a details section. */
data class InformationItem(val label: String, val value: String)

/** A card with more about the transaction. */
data class AdditionalCard(val title: String, val text: String)
