package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface

/**
 * Some names differ between the two types: SIGN_UP maps to SIGNUP and ADD_TO_BELNOZA to
 * BRIDERA. Unknown and null give null, and there is no else branch.
 */
fun LoyaltyCardInputType?.toMixpanelInputType(): MixpanelInterface.InputType? =
        when (this) {
            LoyaltyCardInputType.MANUAL -> MixpanelInterface.InputType.MANUAL
            LoyaltyCardInputType.BARCODE_SCANNER -> MixpanelInterface.InputType.BARCODE_SCANNER
            LoyaltyCardInputType.OCR_SCANNER -> MixpanelInterface.InputType.OCR_SCANNER
            LoyaltyCardInputType.PASS -> MixpanelInterface.InputType.PASS
            LoyaltyCardInputType.SHARE -> MixpanelInterface.InputType.SHARE
            LoyaltyCardInputType.SIGN_UP -> MixpanelInterface.InputType.SIGNUP
            LoyaltyCardInputType.URL_SCHEME -> MixpanelInterface.InputType.URL_SCHEME
            LoyaltyCardInputType.ADD_TO_BELNOZA -> MixpanelInterface.InputType.BRIDERA
            is LoyaltyCardInputType.Unknown -> null
            null -> null
        }
