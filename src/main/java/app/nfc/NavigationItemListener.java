/*
 * A single class plays two roles, chosen by what target holds. As a navigation bar listener it
 * forwards item selection to MainActivity.selectNavigationItem. As an h_2, its b method first
 * emits the current NFC state, then registers a broadcast receiver for adapter state changes and
 * hands the emitter an NfcReceiverDisposable that unregisters that receiver. Each role casts
 * target to its own type, so calling the other role's method throws ClassCastException.
 */
package app.nfc;

import android.content.Context;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import de.belnoza.ui.main.MainActivity;
import logging.Logger;
import o60.l_2;
import x40.h_2;

public final class NavigationItemListener implements h_2, NavigationBarView.OnItemSelectedListener {
    // Either the MainActivity or the NFC state service, depending on the interface in use
    public final Object target;

    public NavigationItemListener(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return MainActivity.selectNavigationItem((MainActivity) this.target, menuItem);
    }

    @Override
    public final void b(h50.f_2.a_2 emitter) {
        CategoryListViewModel categoryListViewModel = (CategoryListViewModel) this.target;
        // A null target is reported under "this$0" before the NFC adapter is looked up.
        if (categoryListViewModel == null) {
            l_2.q("this$0");
            throw null;
        }
        Context context = categoryListViewModel.context;
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
        // getDefaultAdapter returns null on a device without NFC. A missing adapter and a
        // switched-off one both map to Disabled.
        BackPressedReference overlayType = (defaultAdapter == null || !defaultAdapter.isEnabled()) ? BackPressedReference.Disabled.INSTANCE : BackPressedReference.Enabled.INSTANCE;
        Logger.log("NfcStateService: " + (defaultAdapter != null && defaultAdapter.isEnabled() ? "NFC is available on device and enabled" : "NFC is available on device but disabled"));
        // The current state is emitted before the receiver is registered, so a subscriber gets a
        // value even if no broadcast ever arrives.
        emitter.d(overlayType);
        CategoryListAction categoryListAction = new CategoryListAction(emitter);
        ActivityViewModelFactory activityViewModelFactory = new ActivityViewModelFactory(categoryListAction);
        Logger.log("NfcStateService: start scanning");
        // The receiver is registered on the view model's context and listens only for the adapter
        // state-change action.
        context.registerReceiver(activityViewModelFactory, new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
        // The disposable holds the same receiver instance, because unregisterReceiver must be
        // given the object that was registered.
        emitter.h(new NfcReceiverDisposable(categoryListViewModel, activityViewModelFactory));
    }
}
