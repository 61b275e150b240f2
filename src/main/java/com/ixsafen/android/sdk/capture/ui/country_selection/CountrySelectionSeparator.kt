/*
 * Carries a separator type as a BaseAdapterItem; data-class equality compares only that type.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

data class CountrySelectionSeparator(val type: CountrySelectionSeparatorType) : BaseAdapterItem()
