package quatevo

import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel

internal class ViewModelSubscriptionAction(
    private val viewModel: CardDetailCouponsViewModel
) : () -> Unit {

    /**
     * Creates the coupon service logger for the card first. It then combines the current points
     * and coupon states, reporting a logout on success and logging failures.
     */
    override fun invoke() {
        viewModel.apply {
            alreLinService
                .get()
                .createLogger(card)

            val points = pointsService.get()
            val coupons = alreLinService.get()
            val single = Bk.s_2.o(points.getState(card).p(), coupons.getState(card).p(), Ji.c_2.a)
                .l(Yk.a_2.b)
                .i(Ak.a_2.a())
            val disposable = Vk.a_2.c(
                single,
                LogoutFailureLogger.instance,
                LogoutReporter(this)
            )
            Kl.g0_2.l(disposables, disposable)
        }
    }
}
