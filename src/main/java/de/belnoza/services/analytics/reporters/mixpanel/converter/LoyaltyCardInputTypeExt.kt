package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r

/**
 * Some names differ between the two types: SIGN_UP maps to SIGNUP and ADD_TO_BELNOZA to
 * BRIDERA. Unknown and null give null, and there is no else branch.
 */
fun LoyaltyCardInputType?.toMixpanelInputType(): MixpanelInterfac0r.InputType? =
        when (this) {
            LoyaltyCardInputType.MANUAL -> MixpanelInterfac0r.InputType.MANUAL
            LoyaltyCardInputType.BARCODE_SCANNER -> MixpanelInterfac0r.InputType.BARCODE_SCANNER
            LoyaltyCardInputType.OCR_SCANNER -> MixpanelInterfac0r.InputType.OCR_SCANNER
            LoyaltyCardInputType.PASS -> MixpanelInterfac0r.InputType.PASS
            LoyaltyCardInputType.SHARE -> MixpanelInterfac0r.InputType.SHARE
            LoyaltyCardInputType.SIGN_UP -> MixpanelInterfac0r.InputType.SIGNUP
            LoyaltyCardInputType.URL_SCHEME -> MixpanelInterfac0r.InputType.URL_SCHEME
            LoyaltyCardInputType.ADD_TO_BELNOZA -> MixpanelInterfac0r.InputType.BRIDERA
            is LoyaltyCardInputType.Unknown -> null
            null -> null
        }
