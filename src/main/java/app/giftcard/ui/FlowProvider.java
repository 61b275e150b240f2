/*
 * Builds the gift card store's state stream when get is called, reading the view model's subjects
 * and services at that moment. Search query and filter go through SearchStateMapper and
 * SearchStateObserver, and reload triggers through LoadProductsMapper and ErrorStateHandler.
 * Account events go through ProductItemMapper, and a daily hint is scheduled for
 * HintRoute.GiftCardStore. These, with the view model's stateFlow and the product service's
 * products, feed StoreStateCombiner, and ErrorStateMapper is applied to the result.
 */
package app.giftcard.ui;

import app.net.f1_2;

import d70.w0_2;

import app.hints.HintRoute;
import app.hints.HintScheduler;

/**
 * Combines the view model's sources into one stream of store state.
 */
public final class FlowProvider implements b50.q_2 {
    public final GiftCardStoreViewModel viewModel;

    public FlowProvider(GiftCardStoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object get() {
        GiftCardStoreViewModel viewModel = this.viewModel;
        // get cannot produce a stream without the view model; a null field ends in a throw.
        if (viewModel == null) {
            o60.l_2.q("this$0");
            throw null;
        }
        x40.f_2 searchFlow = x40.f_2.e(viewModel.searchQuery.j(), viewModel.searchFilter.j(), SearchStateMapper.INSTANCE);
        n50.b_2 scheduler = u50.a_2.b;
        h50.j_2 distinctSearch = searchFlow.u(scheduler).m();
        SearchStateObserver searchObserver = SearchStateObserver.INSTANCE;
        d50.a_2.j_2 emptyConsumer = d50.a_2.d;
        d50.a_2.i_2 emptyAction = d50.a_2.c;
        h50.k_2 observedSearch = new h50.k_2<>(distinctSearch, searchObserver, emptyConsumer, emptyAction);
        x40.f_2 productsFlow = viewModel.reloadTrigger.j().u(scheduler).C(new LoadProductsMapper(viewModel));
        ErrorStateHandler stateHandler = new ErrorStateHandler(viewModel);
        x40.f_2 inactive = new h50.k_2<>(productsFlow, stateHandler, emptyConsumer, emptyAction).x(LoadState.INACTIVE);
        x40.f_2 accountEvents = viewModel.accountService.get().observeAccount();
        ProductItemMapper productMapper = ProductItemMapper.INSTANCE;
        h50.h0_2 productObservable = new h50.h0_2<>(accountEvents, productMapper);
        Object hintScheduler = viewModel.hintScheduler.get();
        o60.l_2.e(hintScheduler, "get(...)");
        x40.f_2 hintFlow = HintScheduler.HintSchedulerDefaults.scheduleDaily((HintScheduler) hintScheduler, HintRoute.GiftCardStore.INSTANCE);
        m70.c_2 dispatcher = w0_2.a;
        x40.f_2 stateFlow = f1_2.i(viewModel.stateFlow, dispatcher);
        // Six inputs are handed to StoreStateCombiner together, with the product service's
        // products first.
        x40.f_2 combined = x40.f_2.g(viewModel.giftCardProductService.get().observeProducts(), inactive, observedSearch, productObservable, hintFlow, stateFlow, new StoreStateCombiner(viewModel));
        ErrorStateMapper errorMapper = new ErrorStateMapper(viewModel);
        return new h50.m0_2<>(combined, errorMapper);
    }
}
