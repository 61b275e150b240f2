/*
 * Routes a click to one of four actions, chosen by the kind passed at construction, with target as
 * the object that action works on. Kind 0 sends the login screen back and kind 1 opens the login
 * screen from the register screen, carrying its auth source. Kind 2 fires a card trigger for a
 * randomly picked loyalty card, and every other kind runs the store location's click action. The
 * kind and the target's type must agree, because each branch casts target before using it.
 */
package app.account.recovery;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import accountrecovery.AuthSource;

import app.countries.SelveVioCardTrigger;
import app.geofence.Fence;
import app.geofence.Location2;
import app.loyalty.LoyaltyCardPlus;
import app.loyalty.LoyaltyCardService;
import app.storefinder.ui.StoreCardModel;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity;

import java.util.List;
import java.util.Random;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Any value other than 0, 1 or 2 falls to the default branch, so an
     * unexpected kind casts target to StoreCardModel and throws ClassCastException if target is
     * anything else.
     */
    public final int kind;
    public final Object target;

    public AccountClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AccountLoginActivity this_ = (AccountLoginActivity) target;
                int i = AccountLoginActivity.defaultCode;
                // A null target is not tolerated: the branch ends in throw null and never reaches
                // onBackPressed.
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                this_.onBackPressed();
                return;
            }
            case 1: {
                AccountRegisterActivity this_ = (AccountRegisterActivity) target;
                if (this_ == null) {
                    int DEFAULT_VALUE = AccountRegisterActivity.DEFAULT_VALUE;
                    o60.l_2.q("this$0");
                    throw null;
                }
                AuthSource authSource = this_.authSource;
                if (authSource == null) {
                    o60.l_2.r("authSource");
                    throw null;
                }
                // The auth source travels as the auth_source extra. EditClickListener kind 0 does
                // the same in the opposite direction, from login to register.
                Intent putExtra = new Intent(this_, AccountLoginActivity.class).putExtra("auth_source", authSource);
                o60.l_2.e(putExtra, "putExtra(...)");
                this_.startActivity(putExtra);
                return;
            }
            case 2: {
                DevNotificationsActivity this_ = (DevNotificationsActivity) target;
                int DEFAULT_VALUE = DevNotificationsActivity.DEFAULT_VALUE;
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }

                LoyaltyCardService loyaltyCardService = this_.loyaltyCardService;
                if (loyaltyCardService == null) {
                    o60.l_2.r("loyaltyCardService");
                    throw null;
                }

                Object result = loyaltyCardService.observeAllCards().o().e();

                o60.l_2.e(result, "blockingGet(...)");
                List<LoyaltyCardPlus> list = (List) result;

                if (list.isEmpty()) {
                    Toast.makeText(this_, "Only works with cards in your card list!", 1).show();
                    return;
                }

                // nextInt(size) picks an index from 0 to size - 1, for example 0, 1 or 2 for three
                // cards. The empty check above keeps size from being 0, where nextInt would throw.
                LoyaltyCardPlus card = list.get(new Random().nextInt(list.size()));

                Fence fence = new Fence("card_assistant", "123", new Location2(1.0, 1.0), 100, 3000L);

                d70.f_2.b(d70.j1_2.a, null, null, new SelveVioCardTrigger(this_, fence,
                        card, null), 3);

                return;
            }

            default: {
                StoreCardModel this_ = (StoreCardModel) target;
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                this_.storeLocation.onClick.invoke();
            }
        }
    }
}
