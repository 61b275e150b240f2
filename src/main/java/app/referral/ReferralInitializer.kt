/*
 * Seeds the referral record on first use. When the loaded SyncedData has no data, it saves a new
 * Referral at the repository's referralPath in the client-requested registration state, with no
 * card registration and no extensions.
 */
package app.referral

import app.sync6.SyncedData
import dto.json.ExtensionKeys
import io.reactivex.rxjava3.functions.Function
import app.model.Referral
import app.model.ReferralState
import app.model.ReferralStateCode

internal class ReferralInitializer(
        private val repository: ReferralRepositoryImpl
) : Function<SyncedData<Referral>, Unit> {
    override fun apply(syncedReferral: SyncedData<Referral>) {
        // Existing data is left as it is, whatever its state, so running this again does not
        // overwrite it.
        if (syncedReferral.data == null) {
            repository.syncedDataStore.saveData(SyncedData(repository.referralPath,
                    Referral(
                            state = ReferralState(ReferralStateCode.ReferralStateCodeRegistrationRequestedByClient, emptyList()),
                            cardRegistration = null,
                            dtoExtensionEntries = null,
                            extensions = listOf())), ExtensionKeys.referral)
        }
    }
}
