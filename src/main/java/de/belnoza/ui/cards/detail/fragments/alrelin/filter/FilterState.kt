/*
 * Holds one filter choice and its outcome: the chosen coupon state, the offered and enabled
 * categories, the result count and whether each filter is active; it is parcelable for saving.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterState(
    val couponsState: SelectedCouponState = SelectedCouponState.ALL,
    val categories: List<String> = emptyList(),
    val categoriesEnabled: List<String> = emptyList(),
    val numberOfResults: Int = 0,
    val isActiveCategories: Boolean = false,
    val isActiveCouponState: Boolean = false
) : Parcelable
