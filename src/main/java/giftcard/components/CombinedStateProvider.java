/*
 * Assembles a state source for GiftCardStoreViewModel from five inputs: gift cards from
 * giftCardService, the activation relay passed through GiftCardStateSwitcher and
 * ActivationConsumer, the selection and filter relays joined with SelectionCombiner, the account
 * state mapped by AccountStateMapper, and stateFlow paired with a dispatcher.
 * GiftCardStateCombiner receives all five, and the result is wrapped with GiftCardStateMapper.
 * Every get() call builds a new chain.
 */
package giftcard.components;

import Hl.Z_2;

import Lk.M_2;

import combiners.GiftCardStateCombiner;
import flows.GiftCardStateSwitcher;

public final class CombinedStateProvider implements Fk.q_2 {
    public final GiftCardStoreViewModel component;

    public CombinedStateProvider(GiftCardStoreViewModel giftCardStoreViewModel) {
        this.component = giftCardStoreViewModel;
    }

    @Override
    public final Object get() {
        GiftCardStoreViewModel component = this.component;
        Bk.f_2 selection = Bk.f_2.g(component.selectionRelay.g(), component.filterRelay.g(), SelectionCombiner.INSTANCE);
        // The same scheduler object is applied to both the selection chain and the activation
        // chain.
        Rk.b_2 scheduler = Yk.a_2.b;
        Bk.f_2 distinctSelection = selection.w(scheduler).m();
        SelectionConsumer selectionConsumer = SelectionConsumer.INSTANCE;
        Hk.a_2.j_2 emptyConsumer = Hk.a_2.d;
        Hk.a_2.i_2 emptyAction = Hk.a_2.c;
        Lk.k_2 selectionUpdates = distinctSelection.o(selectionConsumer, emptyConsumer, emptyAction);
        Bk.f_2 activation = component.activationRelay.g().w(scheduler).D(new GiftCardStateSwitcher(component)).o(new ActivationConsumer<>(component), emptyConsumer, emptyAction).y(ActivationState.INACTIVE);
        Lk.H_2 accountState = component.accountService.get().observeAccountState().v(AccountStateMapper.INSTANCE);
        Ql.c_2 dispatcher = Z_2.a;
        Bk.f_2 state = A.d_2.b(component.stateFlow, dispatcher);
        Bk.f_2 combined = Bk.f_2.c(component.giftCardService.get().observeGiftCards(), activation, selectionUpdates, accountState, state, new GiftCardStateCombiner(component));
        GiftCardStateMapper stateMapper = new GiftCardStateMapper(0, component);
        return new M_2<>(combined, stateMapper);
    }
}
