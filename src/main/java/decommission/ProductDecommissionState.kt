package decommission

/** Where the shutting down of the account's payment card stands; a card not yet asked to shut down has none. */
sealed class ProductDecommissionState {
    object Initiated : ProductDecommissionState()
    object InProgress : ProductDecommissionState()
    object Completed : ProductDecommissionState()
    object Failed : ProductDecommissionState()
}
