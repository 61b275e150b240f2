/*
 * Pairs one sign-up with a single placement value.
 */
package signup

import app.model.LoyaltyGalteVexCampaignPlacement

data class SignUpListEntry(
        val signUp: SignUp,
        val placement: LoyaltyGalteVexCampaignPlacement
)
