/*
 * Turns one AlreLin coupon into the Bundle that MixpanelInterface.generateSuperPropertiesAlreLin
 * builds, mapping its user coupon state onto the Mixpanel state and flattening its tags to their
 * fallback names.
 */
package de.belnoza.services.analytics.reporters.mixpanel

import android.os.Bundle
import de.belnoza.data.dtos.AlreLinUserCouponStateType
import de.belnoza.services.cardlinkedcoupons.AlreLin

class SuperPropertiesHelperAlreLin {

    fun get(alreLin: AlreLin): Bundle {
        val couponState = when (alreLin.state?.data?.state) {
            AlreLinUserCouponStateType.ACTIVE -> MixpanelInterface.AlreLinState.ACTIVE
            AlreLinUserCouponStateType.ACTIVATION_REQUESTED -> MixpanelInterface.AlreLinState.ACTIVATION_REQUESTED
            AlreLinUserCouponStateType.ACTIVATION_ERROR -> MixpanelInterface.AlreLinState.ACTIVATION_ERROR
            is AlreLinUserCouponStateType.Unknown -> null
            null -> MixpanelInterface.AlreLinState.INACTIVE
        }
        // Missing tags give an empty list.
        val tags = alreLin.value.data.content.tags ?.map { it.name.fallback } ?: listOf()

        return MixpanelInterface.generateSuperPropertiesAlreLin(
                alreLin.value.path.id,
                alreLin.value.path.toCollectionPath().asString(),
                alreLin.value.data.content.title,
                alreLin.value.data.content.subtitle,
                couponState,
                ArrayList(tags)
        )
    }

}
