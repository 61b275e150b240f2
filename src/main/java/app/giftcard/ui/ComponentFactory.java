/*
 * Builds each GiftCardStoreViewModel from the providers in holder. Each provider is wrapped in
 * DoubleCheck.lazy, so a service is first obtained when the view model first asks for it, then
 * reused by that view model.
 */
package app.giftcard.ui;

public final class ComponentFactory implements GiftCardStoreViewModel.Factory {
    public final ServiceProviders holder;

    public ComponentFactory(ServiceProviders holder) {
        this.holder = holder;
    }

    @Override
    public final GiftCardStoreViewModel create() {
        return new GiftCardStoreViewModel(dagger.internal.DoubleCheck.lazy(this.holder.giftCardProductServiceProvider), dagger.internal.DoubleCheck.lazy(this.holder.sessionServiceProvider), dagger.internal.DoubleCheck.lazy(this.holder.ticketServiceProvider), dagger.internal.DoubleCheck.lazy(this.holder.accountServiceProvider), dagger.internal.DoubleCheck.lazy(this.holder.hintSchedulerProvider), dagger.internal.DoubleCheck.lazy(this.holder.appExecutorProvider));
    }
}
