/*
 * Holds one sign-up campaign: its identity path, colour scheme, form link, optional description,
 * logo and provider references, and its placement and targeting records.
 */
package signup

import de.belnoza.syncclient.path.ResourcePath
import app.model.ColorScheme
import app.model.LoyaltyGalteVexCampaignPlacement
import app.model.LoyaltyGalteVexCampaignTargeting
import app.model.Link
import app.model.SyncObjectReference

data class SignUp(
        val identity: ResourcePath,
        val colorScheme: ColorScheme,
        val formUrl: Link,
        val description: String?,
        val logo: SyncObjectReference,
        val providerReference: SyncObjectReference,
        val placements: List<LoyaltyGalteVexCampaignPlacement>,
        val targeting: LoyaltyGalteVexCampaignTargeting
)
