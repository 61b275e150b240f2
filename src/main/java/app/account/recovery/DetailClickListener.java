/*
 * Dispatches a click to one of seven actions picked by the kind given at construction, casting
 * target to the type that action needs. From login it opens a fixed web page, and from register it
 * launches LoginMethod.Google. It can also fire a pass trigger for a random saved pass, run a
 * stored action, check the all radio button of a coupon filter, open the store-logo picker for a
 * result, or run a featured offer's click callback. AccountClickListener and EditClickListener use
 * the same target types for kinds 0 and 1, but with other actions.
 */
package app.account.recovery;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import accountrecovery.AuthSource;

import app.auth.LoginMethod;
import app.cards.models.CouponStateFilterModel;
import app.countries.SelveVioPassTrigger;
import app.geofence.Fence;
import app.geofence.Location2;
import app.pass.PassPlus;
import app.pass.PassRepository;
import app.ui.cardlist.FeaturedOfferEpoxyModel;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity;
import de.belnoza.belnoza.feature.storefinder.ui.DetailInfoView;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;

import util.UrlUtils;

import java.util.List;
import java.util.Random;

import z50.z_2;

public final class DetailClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 pick explicit branches. Anything else reaches the default, which expects a
     * FeaturedOfferEpoxyModel target.
     */
    public final int kind;
    public final Object target;

    public DetailClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AccountLoginActivity this_ = (AccountLoginActivity) target;
                int i = AccountLoginActivity.defaultCode;
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                UrlUtils.openUrl(this_, "https://vendor.example/cards/");
                return;
            }
            case 1: {
                AccountRegisterActivity this_ = (AccountRegisterActivity) target;
                if (this_ == null) {
                    int i2 = AccountRegisterActivity.DEFAULT_VALUE;
                    o60.l_2.q("this$0");
                    throw null;
                }
                AuthSource authSource = this_.authSource;
                if (authSource == null) {
                    o60.l_2.r("authSource");
                    throw null;
                }
                LoginMethod method = new LoginMethod.Google(authSource);
                ActivityResultLauncher<LoginMethod> resultLauncher = this_.activityResultLauncher;
                // When the launcher is null the click does nothing, and the user sees no message.
                if (resultLauncher != null) {
                    resultLauncher.launch(method, null);
                    return;
                }
                return;
            }

            case 2: {
                DevNotificationsActivity notif = (DevNotificationsActivity) target;
                if (notif == null) {
                    int DEFAULT_VALUE = DevNotificationsActivity.DEFAULT_VALUE;
                    o60.l_2.q("this$0");
                    throw null;
                }

                PassRepository passService = notif.passService;
                if (passService == null) {
                    o60.l_2.r("passService");
                    throw null;
                }
                List<PassPlus> list = (List) passService.observePassPlus().o().e();
                o60.l_2.e(list, "blockingGet(...)");
                // An empty pass list shows a long toast (duration 1 is Toast.LENGTH_LONG) and
                // stops, which also keeps nextInt below from receiving 0.
                if (list.isEmpty()) {
                    Toast.makeText(notif, "Only works with cards in your card list!", 1).show();
                    return;
                }

                PassPlus pass = list.get(new Random().nextInt(list.size()));

                // The fence is built from fixed values, so only the randomly chosen pass changes
                // from one click to the next.
                Fence fence = new Fence("pass_assistant", "123", new Location2(1.0, 1.0), 100, 3000L);
                d70.f_2.b(d70.j1_2.a, null, null, new SelveVioPassTrigger(notif, fence,
                        pass, null), 3);
                return;
            }
            case 3: {
                // Here target is the action itself rather than an owning object, and the click
                // just invokes it.
                n60.a_2 this_ = (n60.a_2) target;
                int i5 = DetailInfoView.defaultValue;
                if (this_ == null) {
                    o60.l_2.q("$onClickAction");
                    throw null;
                }
                this_.invoke();
                return;
            }
            case 4: {
                CouponStateFilterModel.CouponStateFilterHolder this_ = (CouponStateFilterModel.CouponStateFilterHolder) target;
                if (this_ == null) {
                    o60.l_2.q("$this_with");
                    throw null;
                } else {
                    this_.getAllRadioButton().setChecked(true);
                    return;
                }
            }
            case 5: {
                EditCardActivity this_ = (EditCardActivity) target;
                int DEFAULT_FLAG = EditCardActivity.DEFAULT_FLAG;
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                Intent intent = new Intent(this_, CustomStoreLogoActivity.class);
                // 8392 is the request code. EditClickListener kind 3 starts the same screen with
                // the same code, so both results arrive with an identical request code.
                this_.startActivityForResult(intent, 8392);
                return;
            }
            default: {
                FeaturedOfferEpoxyModel this_ = (FeaturedOfferEpoxyModel) target;
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }

                n60.a_2<z_2> callback = this_.model.onClick;
                // A null onClick callback is simply skipped, so featured offers without a handler
                // ignore clicks.
                if (callback != null) {
                    callback.invoke();
                }
            }

        }
    }
}
