/*
 * Handles clicks for the account login screens and a developer notification screen, selecting the
 * action by kind and casting target to the matching type. Kinds 0 and 1 fire the primary option of
 * an AuthOptionsFragment listener or a SignUpEpoxyModel, kind 2 triggers a test pass assistant
 * notification for a random saved card, and any other kind treats the click as a back press on an
 * AccountLoginActivity.
 */
package accountlogin;

import androidx.activity.ComponentActivity;

import app.cardlist.models.SignUpEpoxyModel;
import app.cardtype.ApplicationScope;
import app.cardtype.CoroutineBuilders;
import app.pass.PassPlus;
import app.pass.PassRepository;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity;

import devtools.PassAssistantNotificationJob;

import geofence.Fence;
import geofence.Location2;

import android.view.View;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                AuthOptionsListener listener = ((AuthOptionsFragment)target).listener;
                if (listener != null) {
                    listener.onPrimaryOptionClicked();
                }
                break;
            }

            case 1:
                ((SignUpEpoxyModel)target).onPrimaryClick.invoke();
                break;

            case 2: {
                DevNotificationsActivity activity = (DevNotificationsActivity)target;
                PassRepository passService = activity.passService;
                // Waits on the calling thread for the first value from getPasses() before deciding
                // what to do.
                Object passes = passService.getPasses().firstOrError().blockingGet();
                List list = (List) passes;
                // With no cards there is nothing to build the notification from, so the user gets
                // a toast instead.
                if (list.isEmpty()) {
                    Toast.makeText(activity, "Only works with cards in your card list!", Toast.LENGTH_LONG).show();
                } else {
                    // nextInt(size) yields 0 to size minus 1, so with three cards any of indexes
                    // 0, 1 or 2 may be picked.
                    PassPlus pass = (PassPlus) list.get(new Random().nextInt(list.size()));
                    Fence fence = new Fence("pass_assistant", "123", new Location2(1.0, 1.0), 100, 3000L);
                    // The job is launched in ApplicationScope.INSTANCE rather than in a scope
                    // owned by this activity.
                    CoroutineBuilders.launch(ApplicationScope.INSTANCE, null, null, new PassAssistantNotificationJob(activity, fence, pass, null), 3);
                }
                break;
            }

            default: {
                ComponentActivity activity = (AccountLoginActivity)target;
                activity.onBackPressed();
                break;
            }
        }
    }
}
