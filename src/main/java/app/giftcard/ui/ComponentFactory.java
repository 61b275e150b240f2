package app.giftcard.ui;

public final class ComponentFactory implements GiftCardStoreViewModel.Factory {
    public final ServiceProviders holder;

    public ComponentFactory(ServiceProviders holder) {
        this.holder = holder;
    }

    @Override
    public final GiftCardStoreViewModel create() {
        // Argument order must match the GiftCardStoreViewModel constructor: product, session,
        // ticket, account, hint, executor. Each provider is passed through mi.b_2.a.
        return new GiftCardStoreViewModel(mi.b_2.a(this.holder.giftCardProductServiceProvider), mi.b_2.a(this.holder.sessionServiceProvider), mi.b_2.a(this.holder.ticketServiceProvider), mi.b_2.a(this.holder.accountServiceProvider), mi.b_2.a(this.holder.hintSchedulerProvider), mi.b_2.a(this.holder.appExecutorProvider));
    }
}
