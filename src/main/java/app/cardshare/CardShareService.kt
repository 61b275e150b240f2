package app.cardshare

import Bk.s_2
import Pk.p_2
import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import priderel.LoyaltyCardPlus

/**
 * canShare returns false for custom providers, and share() rejects those by throwing.
 */
interface CardShareService {

    fun share(card: LoyaltyCardPlus): p_2<ShareResult>

    fun fetch(shareId: String): s_2<CardShareResult>

    fun canShare(provider: WrappedProvider): Boolean
}
