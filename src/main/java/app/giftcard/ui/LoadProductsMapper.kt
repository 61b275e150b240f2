package app.giftcard.ui

import app.sync5.SyncJobId

class LoadProductsMapper(private val viewModel: GiftCardProductsViewModel) :
    b50.n_2<SyncJobId, x40.f_2<RefreshState>> {

    override fun apply(it: SyncJobId): x40.f_2<RefreshState> {
        val uri = it.simpleEntityId
        // Without a connection, a single ERROR is emitted and no sync of the URI starts.
        return if (!viewModel.networkChecker.get().isConnected()) {
            x40.f_2.t<RefreshState>(RefreshState.ERROR)
        } else {
            h50.h0_2(
                h50.k_2(
                    viewModel.giftCardService.get().sync(uri),
                    OnlineRedemptionLinkHandler,
                    d50.a_2.d,
                    d50.a_2.c
                ),
                RedemptionInfoHandler
            )
                .m()
        }
    }

}
