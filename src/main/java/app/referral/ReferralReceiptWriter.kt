/*
 * Runs on the first referral value loaded by ReferralStoreImpl.observeReferral. When nothing is
 * stored at the referral path, it saves a new Referral whose state asks for registration, with no
 * token or url. An existing referral is left untouched, so a second call after that save writes
 * nothing.
 */
package app.referral

import io.reactivex.rxjava3.functions.Function
import app.model.Referral
import app.model.ReferralState
import app.model.ReferralStateCode
import resources.ResourceConverters.SC_REFERRAL
import sync.SyncedData

internal class ReferralReceiptWriter(
        private val store: ReferralStoreImpl) : Function<SyncedData<Referral?>, Unit> {

    override fun apply(syncedReferral: SyncedData<Referral?>) {
        if (syncedReferral.data == null) {
            val referral = Referral(
                    state = ReferralState(
                            code = ReferralStateCode.RegistrationRequestedByClientReferralStateCode,
                            unknownFields = emptyMap()
                    ),
                    token = null,
                    url = null,
                    unknownFields = emptyMap()
            )
            store.syncedDataStore.save(SyncedData(store.referralPath, referral), SC_REFERRAL)
        }
    }

}
