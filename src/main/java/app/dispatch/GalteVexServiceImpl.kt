/*
 * Reads the sign-up campaign collection from the synced store and turns each stored campaign into
 * a SignUp, dropping those without a required field. observeSignUp is built on getAll, so a single
 * campaign is picked from the full, already filtered list and follows its changes.
 */
package app.dispatch

import app.model.LoyaltyGalteVexCampaign
import app.model.LoyaltyGalteVexCampaignTargeting
import app.sync5.SyncedDataStoreApi
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import app.sync6.SyncedData
import de.belnoza.syncclient.path.CollectionPath
import dto.json.GalteVexCampaignCodecs
import io.reactivex.rxjava3.core.Flowable
import signup.SignUp

/**
 * The sign-up campaigns from the synced store. A campaign lacking its colours, form link, logo or
 * provider cannot be shown and is left out.
 */
class GalteVexServiceImpl(
    private val syncStore: SyncedDataStoreApi,
) : GalteVexService {

    override fun getAll(): Flowable<List<SignUp>> =
        syncStore.loadCollection(CollectionPath(CAMPAIGNS), GalteVexCampaignCodecs.LOYALTY_GALTEVEX_CAMPAIGNS)
            .map { campaigns -> campaigns.mapNotNull(::toSignUp) }

    /**
     * Each subscription loads the whole collection again and emits again on every change; the
     * first SignUp whose identity equals the path is wrapped by Option.of.
     */
    override fun observeSignUp(identity: ResourcePath): Flowable<Option<SignUp>> =
        getAll().map { signUps -> Option.of(signUps.firstOrNull { it.identity == identity }) }

    private fun toSignUp(synced: SyncedData<LoyaltyGalteVexCampaign>): SignUp? {
        val campaign = synced.data
        // Each `?: return null` leaves toSignUp itself. For example, a campaign whose colour
        // scheme has a null colorPrimary yields null, and mapNotNull drops it. Placements default
        // to an empty list and targeting to a default-constructed one.
        return SignUp(
            identity = synced.path,
            colorScheme = campaign.color_scheme?.takeIf { it.colorPrimary != null } ?: return null,
            formUrl = campaign.form_url?.takeIf { it.uri != null } ?: return null,
            description = campaign.description,
            logo = campaign.logo ?: return null,
            providerReference = campaign.loyalty_card_provider_reference ?: return null,
            placements = campaign.placements.orEmpty(),
            targeting = campaign.targeting ?: LoyaltyGalteVexCampaignTargeting(),
        )
    }

    companion object {
        /**
         * Name of the synced collection that getAll reads; changing it reads a different
         * collection.
         */
        const val CAMPAIGNS = "loyalty-galtevex-campaigns"
    }
}
